/*
 * A checked exception that carries only the given message.
 */
package dorvozo.exceptions;

public class OutOfThisWorldException extends Exception{

	public OutOfThisWorldException(String cataclysm){
		super(cataclysm);
	}
}
