import dorvozo.DorvoZo;
import dorvozo.bot.HumanPlayer;
import dorvozo.resources.Resources;

public class Client {

        public static void main(String[] args) throws Exception {
                DorvoZo main = new DorvoZo();
                main.setGamemode(Resources.GAMEMODE_FREEFLOAT); // selects the game mode
                main.setHasItems(false); // the player can choose between having
                                         // items or not.

                main.attach(new HumanPlayer());
                // The host's address is the first argument. The port has to match the one
                // DorvoZo.host listens on, which is fixed at 1234.
                main.connect(args.length > 0 ? args[0] : "192.168.1.111", 1234);
        }

}
