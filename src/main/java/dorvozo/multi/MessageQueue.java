package dorvozo.multi;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageQueue {

    private LinkedBlockingQueue<NetworkMessage> queue;

    public MessageQueue() {
      queue = new LinkedBlockingQueue<NetworkMessage>();
    }

    /**
     * Removes the first element of queue, waiting until one is available
     *
     */
    public synchronized NetworkMessage consume() {
        // Polling and waiting both hold this object's monitor, so the notifyAll from queueMessage
        // cannot slip in between an empty poll and wait(). An interrupt is logged and the wait
        // continues.
        NetworkMessage nm = queue.poll();
      while (nm == null) {
        try {
          wait();
          nm = queue.poll();
        } catch (InterruptedException ex) {
          Logger.getLogger(NetworkClientHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      return nm;
    }

    /**
     * Adds a NetworkMessage to the queue.
     *
     * @param message the message to add
     */
    public synchronized void queueMessage(NetworkMessage message) {
      queue.add(message);
      this.notifyAll();
    }
  
}
