/*
 * Sends each action as a NetworkMessage code through the client handler instead of moving the ship
 * directly. For a bot, each move then acquires the ship's response lock and afterwards polls every
 * 10 ms until the ship stops, so the caller blocks; for a non-bot, moves return right after
 * sending. Fire and useItem only send. IOException and InterruptedException are logged at SEVERE
 * and not rethrown, so the caller cannot tell that an action failed.
 */
package dorvozo.agents;

import dorvozo.multi.MultiClientHandler;
import dorvozo.multi.NetworkMessage;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides the logic for AI
 */
public class ShipNetworkControlLogic extends ShipLogic {
    
    private MultiClientHandler clientHandler;
    /**
     * Chooses whether move methods wait for the ship after sending.
     */
    private boolean bot = false;
    

    public ShipNetworkControlLogic(Ship ship,MultiClientHandler clientHandler,boolean bot) {
        super(ship);        
        this.clientHandler = clientHandler;
        this.bot = bot;
    }
    
    public void moveLeft() {
        try {
            clientHandler.getClientHandler().sendAction(NetworkMessage.LEFT);
            if(bot)
            {
                // Blocks until the ship's response lock can be acquired. Each bot move acquires it
                // once and this class never releases it, so every move depends on a release made
                // elsewhere.
                ship.getResponselock().acquire();
                while (ship.isMoving()) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    public void moveRight() {
         try {
            clientHandler.getClientHandler().sendAction(NetworkMessage.RIGHT);
            if(bot)
            {
                ship.getResponselock().acquire();
                while (ship.isMoving()) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    public void moveUp() {
          try {
            clientHandler.getClientHandler().sendAction(NetworkMessage.UP);
            if(bot)
            {
                ship.getResponselock().acquire();
                while (ship.isMoving()) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        }       
    }
    
    public void moveDown() {
        try {
            clientHandler.getClientHandler().sendAction(NetworkMessage.DOWN);
            if(bot)
            {
                ship.getResponselock().acquire();
                while (ship.isMoving()) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        }       
    }
    
    /**
     * Sends only, with no waiting, even for a bot.
     */
    public void useItem() {
       try {
           clientHandler.getClientHandler().sendAction(NetworkMessage.USEITEM);
       } catch (IOException ex) {
           Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
       }
    }
    
    public void fire() {
        try {
            clientHandler.getClientHandler().sendAction(NetworkMessage.FIRE);
        } catch (IOException ex) {
            Logger.getLogger(ShipNetworkControlLogic.class.getName()).log(Level.SEVERE, null, ex);
        }      
    }
    
    
}
