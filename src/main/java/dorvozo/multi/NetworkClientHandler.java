package dorvozo.multi;

import dorvozo.DorvoZo;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.resources.Resources;
import dorvozo.synchronization.SyncVar;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Client thread that receives messages from the server and dispatches them
 * to the executor of the ship they refer to.
 *
 */
public class NetworkClientHandler extends Thread {

	private Socket s;
	private DorvoZo game;
	private DataOutputStream dos;
	private DataInputStream dis;
	private MessageQueue actions;
	private static ArrayList<Ship> ships = null;
	private static ArrayList<NetworkClientExecution> clientExecutors;
	/**
	 * Starts in WAIT. The first two bytes from the server are the player count and this client's
	 * index, and after that every byte is a game message.
	 */
	private int state = WAIT;
	private int total;
	private int playerindex;
	private static final int WAIT = 0;
	private static final int GAME = 1;
	private boolean initialized = false;
	private int msgCtr = 1;

	/**
	 * This class is used to receive messages and add them to the message queue
	 * @param game the running game
	 * @param s the Socket of the server
	 * @throws IOException 
	 */
	public NetworkClientHandler(DorvoZo game, Socket s) throws IOException {
		this.s = s;
		this.dos = new DataOutputStream(s.getOutputStream());
		this.dis = new DataInputStream(s.getInputStream());
		this.game = game;
		actions = new MessageQueue();
		ships = game.getShips();
		clientExecutors = new ArrayList<NetworkClientExecution>();

	}

	/**
	 * Send a message to the server
	 * @param action the action that the player is attempting to perform
	 * @throws IOException 
	 */
	public synchronized void sendAction(byte action) throws IOException {
		dos.writeByte(NetworkMessage.encodeMessage((byte) playerindex, action));
	}

	/**
	 * total is set only in the WAIT step, so before the start information arrives this loop starts
	 * nothing.
	 */
	public void startNetworkExecutions() {
		for (int i = 0; i < total; i++) {
			clientExecutors.get(i).start();
		}
	}

	@Override
	public void run() {
		byte message = 0;
		while (true) {
			try {
				switch (state) {
					case WAIT:
						System.out.println("Waiting for other players...");
						// Wait for query
						message = dis.readByte();
						total = message;
						// Get starting conditions
						playerindex = dis.readByte();

						game.initMultiplayerGameEngine(total, playerindex);
						// Waits for the game to load its ships, since executor i is built from
						// ships.get(i) for i from 0 to total-1. Afterwards one GAMESTART permit is
						// released.
						SyncVar.GAMESHIPLOADED.acquire();
						for (int i = 0; i < total; i++) {
							NetworkClientExecution ne = new NetworkClientExecution(ships.get(i), false);
							clientExecutors.add(ne);
						}
						SyncVar.GAMESTART.release(1);
						state = GAME;
						break;
					case GAME:
						// Once game starts, cannot pass here unless game is initialized
						if (!initialized) {
							SyncVar.GAMEINITIALIZED.acquire();
							initialized = true;
						}
						message = dis.readByte();
						NetworkMessage nm = NetworkMessage.decodeMessage(message);
						// Player number 0 carries server events. ITEM is followed by two doubles
						// and an int, and they must be read in that order to keep the stream
						// aligned.
						if (nm.playernum == 0) {
							switch (nm.action) {
								case NetworkMessage.ITEM:
									double x = dis.readDouble(); // x-axis of crate
									double y = dis.readDouble(); // y-axis of crate
									int type = dis.readInt(); // the type of item
									nm.crate = new Crate(Resources.itemImages[type], x, y, type);
									game.addCrate(nm.crate);
									break;
							}
						} else {
							
							// Player numbers start at 1, so player n goes to executor n-1. A
							// number outside 1 to total throws, is printed below, and the loop
							// reads the next byte.
							clientExecutors.get(nm.playernum - 1).queue(nm);
						}
						
						break;

				}

			} catch (Exception ex) {
				System.out.println("Error with message " + message);
				System.out.println("Error in network client manager: " + ex);
                                
				ex.printStackTrace();
				// A closed or broken connection ends this thread; other errors skip one message.
				if (ex instanceof IOException) {
					break;
				}
			}

		}
	}
}
