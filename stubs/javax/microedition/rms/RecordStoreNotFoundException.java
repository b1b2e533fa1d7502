/* Stand-in for the BlackBerry device API: the record store does not exist. */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	/**
	 * Only the message constructor exists, unlike the device class, which also has one with no
	 * arguments.
	 */
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
