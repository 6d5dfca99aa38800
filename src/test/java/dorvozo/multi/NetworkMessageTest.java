/*
 * Checks that a message byte holds the player number in its high bits and the action in its low
 * bits, and that decoding gets both back.
 */
package dorvozo.multi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkMessageTest {

	@Test
	public void playerInHighBitsActionInLowBits() {
		byte b = NetworkMessage.encodeMessage((byte) 2, NetworkMessage.INVALID);
		// Player 2 sits in the high bits as 0x20 and INVALID in the low bits as 7, which together
		// make 0x27.
		assertEquals(0x27, b);
		NetworkMessage nm = NetworkMessage.decodeMessage(b);
		assertEquals(2, nm.playernum);
		assertEquals(NetworkMessage.INVALID, nm.action);

		// Player 0 with ITEM must decode back to both values.
		nm = NetworkMessage.decodeMessage(NetworkMessage.encodeMessage((byte) 0, NetworkMessage.ITEM));
		assertEquals(0, nm.playernum);
		assertEquals(NetworkMessage.ITEM, nm.action);
	}
}
