package dorvozo.multi;

import dorvozo.DorvoZo;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * Server-side handler for one client connection. It queues the client's
 * actions to the ship executors and provides static methods to broadcast
 * actions, the start information and generated crates to all clients.
 *
 */
public class NetworkServerHandler extends Thread {

	private Socket s;
	private static DorvoZo game;
	private DataOutputStream dos;
	private DataInputStream dis;
	/**
	 * Shared by all handlers and the static broadcasts. Streams are added in connection order, and
	 * broadcastStart numbers players by this order, starting at 1. Each loop over it sees a snapshot,
	 * so a stream removed meanwhile does not end the loop.
	 */
	private static CopyOnWriteArrayList<DataOutputStream> outputstreams =
	new CopyOnWriteArrayList<DataOutputStream>();
	private static int total;
	private static int msgCounter = 1;
	private static ArrayList<NetworkClientExecution> clientExecutors = new ArrayList<NetworkClientExecution>();
	/**
	 * Serializes writes so that broadcasts cannot interleave on a stream. A crate message is four
	 * writes that must stay together.
	 */
	private static Semaphore mutex = new Semaphore(1);
	/**
	 * Maps each client stream to the player index sent to it by broadcastStart. Until its entry
	 * exists, that client's messages are ignored.
	 */
	private static ConcurrentHashMap<DataOutputStream, Integer> playerIndices =
	new ConcurrentHashMap<DataOutputStream, Integer>();

	/**
	 * This class is used to receive messages and broadcast them to clients
	 * @param game the running game
	 * @param s the Socket of the client
	 * @throws IOException
	 */
	public NetworkServerHandler(DorvoZo game, Socket s) throws IOException {
		this.s = s;
		dos = new DataOutputStream(s.getOutputStream());
		dis = new DataInputStream(s.getInputStream());
		// game is static, so the handler built last sets it for all of them.
		NetworkServerHandler.game = game;

		outputstreams.add(dos);
	}

        /**
         * Initializes the server's individual client executors
         * @param count the number of players
         */
	public static void initClients(int count) {
		// Needs a constructed handler, because it reads the static game, and the game's ships must
		// already exist. Executor i drives ship i, which is player i+1.
		total = count;
		ArrayList<Ship> ships = game.getShips();
		for (int i = 0; i < total; i++) {
			NetworkClientExecution ne = new NetworkClientExecution(ships.get(i), true);
			ne.start();
			clientExecutors.add(ne);
		}
	}

        /**
         * The Client Handler's execution thread.
         * This thread only receives messages from the clients and queue them
         * to its client executor (NetworkClientExecution).
         */
	@Override
	public void run() {
		byte message;
		try {
			while (true) {
				message = dis.readByte();
				NetworkMessage nm = NetworkMessage.decodeMessage(message);
				// Drops messages from a client that has no number yet, that names another player's
				// number, or that is outside 1 to the executor count. A client therefore only
				// queues actions for its own ship.
				Integer assigned = playerIndices.get(dos);
				if (assigned == null || nm.playernum != assigned.intValue()
						|| nm.playernum < 1 || nm.playernum > clientExecutors.size()) {
					continue;
				}
				clientExecutors.get(nm.playernum - 1).queue(nm);
			}
		} catch (Exception ex) {
			// On any read error, the client is dropped from broadcasts and its index is forgotten,
			// its socket is closed and this thread ends.
			outputstreams.remove(dos);
			playerIndices.remove(dos);
			try {
				s.close();
			} catch (IOException closeEx) {
				// already closed
			}
			System.out.println("Error in network server manager: " + ex);
		}
	}


	/*****************Server externals*****************/

	/**
	 * Broadcast a message to this handler's clients
	 * @param playerindex the player to be acted upon
	 * @param action the action to perform
	 */
	public static synchronized void broadcastAction(byte playerindex, byte action) {
		// Every connected client gets the same byte, including the client of the acting player.
		byte message = NetworkMessage.encodeMessage(playerindex, action);
		for (DataOutputStream dos : outputstreams) {
			try {
                                mutex.acquire();
				try {
					msgCounter++;
					dos.writeByte(message);
				} finally {
					mutex.release();
				}
			} catch (Exception ex) {
				outputstreams.remove(dos);
				System.out.println("Cannot broadcast to one socket: " + ex);
			}
		}
	}

	/**
	 * Send information on client start.
	 * Information sent:
         * <ol>
         * <li> The total number of players on this match
         * <li> The playerindex of the client
         * </ol>
	 */
	public static void broadcastStart() {
		// Sends each client the player count and then its index. ctr advances only after a
		// successful send.
		int ctr = 1;
		for (DataOutputStream dos : outputstreams) {

			try {
				mutex.acquire();
				try {
					playerIndices.put(dos, ctr);
					dos.writeByte(outputstreams.size());
					dos.writeByte(ctr);
				} finally {
					mutex.release();
				}

				ctr++;
			} catch (Exception ex) {
				outputstreams.remove(dos);
				System.out.println("Cannot broadcast to one socket: " + ex);
			}
		}
	}


	/**
	 * Function called by the  game Engine to generate the crate.
     *
     * This crate is broadcasted to the clients.
     * Information encoded on the message:
     * <ol>
     * <li> The coordinates of the crate (<i>double</i>)
     * <li> The type of item this crate holds
     * </ol>
     * @param c The crate to be sent.
	 */
	public static void generateCrate(Crate c) {

		// send x,y
		byte message = NetworkMessage.encodeMessage((byte) 0, NetworkMessage.ITEM);
		// Player 0 with ITEM, then x and y as doubles and the item type as an int, in the order
		// the client reads them. Each client's whole message is written under the mutex.
		for (DataOutputStream dos : outputstreams) {
			try {
                                mutex.acquire();
				try {
					dos.writeByte(message);
					dos.writeDouble(c.getX());
					dos.writeDouble(c.getY());
					dos.writeInt(c.getItemType());
				} finally {
					mutex.release();
				}

			} catch (Exception ex) {
				outputstreams.remove(dos);
				System.out.println("Cannot broadcast to one socket: " + ex);
			}
		}
	}
}
