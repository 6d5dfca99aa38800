/*
 * One worker thread per ship, which applies that ship's network messages in arrival order. The
 * host calls the public move methods. A client calls the underscore variants and works with the
 * ship's two semaphores. It acquires the movement lock before a move or INVALID. After processing,
 * it releases the response lock, and for INVALID also the movement lock, each only when no permit
 * is left.
 */
package dorvozo.multi;

import dorvozo.agents.Ship;

public class NetworkClientExecution extends Thread {

    private MessageQueue queue;
    private int playerindex;
    private Ship ship;
    /**
     * Decides which move methods run and whether the semaphores are used at all.
     */
    private boolean host = false;

    public NetworkClientExecution(Ship s, boolean host) {
        queue = new MessageQueue();
        this.ship = s;
        this.host = host;
    }

    public void queue(NetworkMessage message) {
        queue.queueMessage(message);
    }

    public void run() {
        while (true) {
            // Blocks until queue adds a message.
            NetworkMessage nm = queue.consume();

            // On client side, lock ship movement
            if (!host) {
                switch (nm.action) {
                    case NetworkMessage.LEFT:
                    case NetworkMessage.RIGHT:
                    case NetworkMessage.UP:
                    case NetworkMessage.DOWN:
                    case NetworkMessage.INVALID:
                        // Blocks until a permit exists. If acquire throws, the exception is
                        // printed and control falls into default, so the message is still
                        // processed without the permit.
                        try {
                            ship.getMovementlock().acquire();
                            break;
                        } catch (Exception ex) {
                            System.out.println(ex.toString());
                        }
                    default:
                        break;

                }
            }

            // Process message
            switch (nm.action) {
                case NetworkMessage.LEFT:
                    if (host) {
                        ship.moveLeft();
                    } else {
                        ship._moveLeft();
                    }
                    break;
                case NetworkMessage.RIGHT:
                    if (host) {
                        ship.moveRight();
                    } else {
                        ship._moveRight();
                    }
                    break;
                case NetworkMessage.UP:
                    if (host) {
                        ship.moveUp();
                    } else {
                        ship._moveUp();
                    }
                    break;
                case NetworkMessage.DOWN:
                    if (host) {
                        ship.moveDown();
                    } else {
                        ship._moveDown();
                    }
                    break;
                case NetworkMessage.FIRE:
                    ship.fire();
                    break;
                case NetworkMessage.USEITEM:
                    // ITEM and INVALID match no case here and leave the ship unchanged.
                    ship.useItem();
            }

        // Client side stuff
            if (!host) {
                switch (nm.action) {
                    case NetworkMessage.LEFT:
                    case NetworkMessage.RIGHT:
                    case NetworkMessage.UP:
                    case NetworkMessage.DOWN:
                    case NetworkMessage.INVALID:

                        // Releasing only at zero permits keeps this lock from rising above one
                        // permit here, however many replies arrive.
                        if (ship.getResponselock().availablePermits() == 0) {
                            ship.getResponselock().release();
                        }

                        break;
                    default:
                        break;
                }
                if (nm.action == NetworkMessage.INVALID) {
                    // For INVALID the movement permit taken above is returned; moves leave it held
                    // here.
                    if (ship.getMovementlock().availablePermits() == 0) {
                        ship.getMovementlock().release();
                    }
                }
            }
        }
    }
}
