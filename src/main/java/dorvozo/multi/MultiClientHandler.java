/*
 * Holds a server address and, when connect is called, opens a socket to it and wraps it in a
 * NetworkClientHandler.
 */
package dorvozo.multi;

import dorvozo.DorvoZo;

import java.io.IOException;
import java.net.Socket;

public class MultiClientHandler {

    private DorvoZo game;
    private int port;
    private String ip;
    private NetworkClientHandler clientHandler;

    public MultiClientHandler(DorvoZo game, String ip, int port) throws IOException {
        this.game = game;
        this.ip = ip;
        this.port = port;
    }

    public void connect() throws IOException {
        Socket s = new Socket(ip, port);
        clientHandler = new NetworkClientHandler(game, s);
    }

    /**
     * Returns null until connect has succeeded.
     */
    public NetworkClientHandler getClientHandler() {
        return clientHandler;
    }
}
