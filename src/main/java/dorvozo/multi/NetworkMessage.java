package dorvozo.multi;

import dorvozo.agents.Crate;

/**
 * This class defines the messages that the <code>NetworkClientHandler</code>
 * and the <code>NetworkServerHandler</code> interchange between each other.
 * It defines them as bytes with their first <b>n</b> bits representing
 * the playernum that the message is referring to and the last <b>n</b>
 * bits of the byte representing the actual action/message.
 *
 */
public class NetworkMessage {

    public static final byte LEFT = 0; // Left movement
    public static final byte RIGHT = 1; // Right movement
    public static final byte UP = 2; // Up movement
    public static final byte DOWN = 3; // Down movement
    public static final byte FIRE = 4;  // Fire the ship's cannon
    public static final byte ITEM = 5; // A crate was randomly generated
    public static final byte USEITEM = 6; // Use item that the player is holding
    public static final byte INVALID = 7; // An invalid action was performed
    public byte playernum; // Player number the action is performed on
    public byte action;
    public Crate crate;
    /**
     * The low four bits hold the action and the high four the player number, so each must fit in 0
     * to 15.
     */
    public static final byte ACTION_MASK = 0xF;

    /**
     * Encodes the message into a byte. First four bits represent the playernum
     * and the last four bits represent the action.
     *
     * @param playernum the player number to act upon
     * @param action the action
     * @return a byte encoding both playernum and action
     */
    public static byte encodeMessage(byte playernum, byte action) {
        // Example: player 1 with FIRE (4) encodes as 0x14, which is 20. action is not masked, so a
        // value above 15 would overlap the player bits.
        byte message = (byte) (playernum << 4 | action); // Put playernum in the first 4 bits
        return message;
    }

    /**
     * Decodes a byte message from the network into a Message compliant with
     * our current scheme
     * @param message the message sent by the recipient
     * @return the decoded message
     */
    public static NetworkMessage decodeMessage(byte message) {
        NetworkMessage result = new NetworkMessage();
        // The shift keeps the sign of the byte, so player numbers 8 to 15 decode as negative
        // values.
        result.playernum = (byte) (message >> 4);
        result.action = (byte) (message & ACTION_MASK);
        return result;
    }

    /**
     * Checks that encodeMessage and decodeMessage round-trip a message.
     */
    public static void main(String[] args) {
        // Prints "1 4" when the round trip works.
        byte b = NetworkMessage.encodeMessage((byte) 1, NetworkMessage.FIRE);
        NetworkMessage nm = NetworkMessage.decodeMessage(b);
        System.out.println(nm.playernum + " " + nm.action);
    }
}
