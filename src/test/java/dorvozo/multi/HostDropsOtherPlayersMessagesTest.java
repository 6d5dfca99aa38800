/*
 * Checks that the host applies a client's action only to that client's own ship. One client
 * connects, is told it is player 1 of 2, and then sends LEFT for player 2 and for player 1. Only
 * the first ship may move.
 */
package dorvozo.multi;

import static org.junit.Assert.assertEquals;

import dorvozo.DorvoZo;
import dorvozo.TestGames;
import dorvozo.agents.Ship;
import dorvozo.bot.Netbot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class HostDropsOtherPlayersMessagesTest {

	@Test
	public void aClientOnlyMovesItsOwnShip() throws Exception {
		// Row 1 "0X00Y" puts the first ship at x = 20 and the second at x = 80, with water to the
		// left of the first.
		DorvoZo game = TestGames.start(new String[] { "", "0X00Y" }, new Netbot(), new Netbot());
		try (ServerSocket server = new ServerSocket(0);
				Socket client = new Socket("127.0.0.1", server.getLocalPort())) {
			new NetworkServerHandler(game, server.accept()).start();
			// Two players are set up, and the one connected client must read the two start bytes 1
			// and 1.
			NetworkServerHandler.initClients(2);
			NetworkServerHandler.broadcastStart();
			DataInputStream in = new DataInputStream(client.getInputStream());
			assertEquals(1, in.readByte());
			assertEquals(1, in.readByte());

			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			// LEFT for player 2 is sent first, so dropping it must not stop the host from applying
			// the LEFT for player 1 that follows.
			out.writeByte(NetworkMessage.encodeMessage((byte) 2, NetworkMessage.LEFT));
			out.writeByte(NetworkMessage.encodeMessage((byte) 1, NetworkMessage.LEFT));
			Ship mine = game.getShips().get(0);
			Ship theirs = game.getShips().get(1);
			// This waits up to 200 frames for the first ship to reach x = 0. Twenty more frames
			// then give any wrongly applied move time to shift the second ship from 80.
			for (int i = 0; i < 200 && mine.getX() != 0; i++)
				TestGames.run(game, 1);
			TestGames.run(game, 20);
			assertEquals(0.0, mine.getX(), 0.0);
			assertEquals(80.0, theirs.getX(), 0.0);
		}
	}
}
