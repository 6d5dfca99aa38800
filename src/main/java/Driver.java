/*
 * Starts a local GAMEMODE_DEATHMATCH game with items among four BeBot-driven ships through
 * DorvoZo.begin; the ships alternate between green and blue sprites.
 */
import dorvozo.DorvoZo;
import dorvozo.bot.BeBot;
import dorvozo.resources.Resources;

public class Driver {
        public static void main(String[] args) throws Exception {
                DorvoZo main = new DorvoZo();
                main.setGamemode(Resources.GAMEMODE_DEATHMATCH);
                main.setHasItems(true);
                for (int i = 0; i < 4; i++) {
                        main.attach(new BeBot());
                }
                main.begin();
        }

}
