/*
 * Runs DorvoZoFacade.begin on its own thread, clicks the start screen's "Start game" button, then
 * checks that one facade move call shifts the ship by exactly one tile.
 */
package dorvozo;

import static org.junit.Assert.assertEquals;

import dorvozo.agents.ShipLogic;
import dorvozo.bot.Bot;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FacadeTest {

	@Test
	public void facadeStartsFromTheStartScreenAndSteersItsShip() throws Exception {
		DorvoZoFacade facade = new DorvoZoFacade();
		// begin runs on a separate thread so this thread stays free to find and click the button
		// on the start screen that begin waits behind.
		Thread begin = new Thread(facade::begin);
		begin.start();
		AbstractButton start = (AbstractButton) KeyboardTest.find(InitScreen.class,
				c -> c instanceof AbstractButton && "Start game".equals(((AbstractButton) c).getText()));
		SwingUtilities.invokeAndWait(start::doClick);
		begin.join(10000);
		// The facade's bot field is private, so reflection reaches it to get the ShipLogic whose
		// tile coordinates the moves should change.
		Field bot = DorvoZoFacade.class.getDeclaredField("bot");
		bot.setAccessible(true);
		ShipLogic ship = ((Bot) bot.get(facade)).getShip();
		int x = ship.getX(), y = ship.getY();
		facade.moveShipRight();
		facade.moveShipDown();
		// No frames are run between the calls and the checks, so each facade call must move the
		// ship a whole tile at once: x grows by 1 and y grows by 1.
		assertEquals(x + 1, ship.getX());
		assertEquals(y + 1, ship.getY());
	}
}
