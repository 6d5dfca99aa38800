/*
 * Checks that the host and client network handlers survive dropped connections. A client handler
 * must end its thread when the host closes, and the host's static broadcasts must still reach a
 * working client after earlier clients' sockets are closed. Each handler is paired with a real
 * local socket on a free port.
 */
package dorvozo.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dorvozo.DorvoZo;
import dorvozo.agents.Crate;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class BrokenConnectionsTest {

	@Test
	public void aClientStopsReadingWhenTheHostCloses() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs do not clash.
		try (ServerSocket server = new ServerSocket(0);
				Socket socket = new Socket("127.0.0.1", server.getLocalPort())) {
			NetworkClientHandler handler = new NetworkClientHandler(new DorvoZo(), socket);
			handler.start();
			// Closing the host's end at once makes the client handler's read end. Its thread must
			// then finish within 5 s.
			server.accept().close();
			handler.join(5000);
			assertFalse(handler.isAlive());
		}
	}

	/** Clients 0, 1 and 2 break before the start, an action and a crate; client 3 gets them all. */
	@Test
	public void broadcastsGoOnPastABrokenClient() throws Exception {
		DorvoZo game = new DorvoZo();
		try (ServerSocket server = new ServerSocket(0)) {
			Socket[] hostSides = new Socket[4];
			Socket[] clients = new Socket[4];
			for (int i = 0; i < 4; i++) {
				clients[i] = new Socket("127.0.0.1", server.getLocalPort());
				hostSides[i] = server.accept();
				// Each NetworkServerHandler registers itself, so the static broadcasts below reach
				// all four without any handler being started.
				new NetworkServerHandler(game, hostSides[i]);
			}
			// Reads from the last client time out after 5 s, so a broadcast that stops at a broken
			// client fails the test instead of hanging it.
			clients[3].setSoTimeout(5000);
			DataInputStream last = new DataInputStream(clients[3].getInputStream());

			// Before each broadcast, one more client's host socket is closed. Client 3 must still
			// receive every message in full.
			hostSides[0].close();
			NetworkServerHandler.broadcastStart();
			// Client 3 must read two bytes, each of value 3.
			assertEquals(3, last.readByte());
			assertEquals(3, last.readByte());

			hostSides[1].close();
			NetworkServerHandler.broadcastAction((byte) 3, NetworkMessage.LEFT);
			assertEquals(NetworkMessage.encodeMessage((byte) 3, NetworkMessage.LEFT), last.readByte());

			hostSides[2].close();
			BufferedImage[] image = { new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB) };
			// A crate message is one byte for player 0 with ITEM, then x and y as doubles and the
			// item type as an int. Here that is 40.0, 60.0 and 2.
			NetworkServerHandler.generateCrate(new Crate(image, 40, 60, 2));
			assertEquals(NetworkMessage.encodeMessage((byte) 0, NetworkMessage.ITEM), last.readByte());
			assertEquals(40.0, last.readDouble(), 0.0);
			assertEquals(60.0, last.readDouble(), 0.0);
			assertEquals(2, last.readInt());
			for (Socket client : clients)
				client.close();
		}
	}
}
