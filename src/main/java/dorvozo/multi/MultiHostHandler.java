package dorvozo.multi;

import dorvozo.DorvoZo;

import java.io.IOException;
import java.net.ServerSocket;

public class MultiHostHandler {
	private DorvoZo game;
	private ServerSocket ss;

	public MultiHostHandler(DorvoZo game, int port) throws IOException{
		this.game = game;
		ss = new ServerSocket(port);
	}
    
    /**
     * Blocks until all players have connected
     * @param players number of players to wait for
     * @throws IOException 
     */
	public void waitForPlayers(int players) throws IOException{
		System.out.println("Waiting for players....");
		// accept blocks, so this returns only after every player has connected. Each connection's
		// handler thread starts as soon as it is accepted.
		for(int i = 0; i < players; i++){
			(new NetworkServerHandler(game, ss.accept())).start();
			System.out.println("Player " + (i+1) + " has connected.");
		}
		// Every player is in, so the port is freed; the players' own connections stay open.
		ss.close();
	}

}
