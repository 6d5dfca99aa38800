/*
 * Hosts a networked GAMEMODE_FREEFLOAT game with items and waits for two players before the engine
 * starts.
 */
import dorvozo.DorvoZo;
import dorvozo.resources.Resources;

public class Host {

        public static void main(String[] args) throws Exception {
                DorvoZo main = new DorvoZo();
                main.setGamemode(Resources.GAMEMODE_FREEFLOAT);
                main.setHasItems(true);
                main.host(2);
        }

}
