/* Stand-in for the BlackBerry device API: a record store failure. */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	/**
	 * Only the message constructor exists, unlike the device class, which also has one with no
	 * arguments.
	 */
	public RecordStoreException(String message) {
		super(message);
	}
}
