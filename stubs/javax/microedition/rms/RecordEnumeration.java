/* Stand-in for the BlackBerry device API: walks a record store's records in id order. */
package javax.microedition.rms;

/**
 * Forward walking only. The device interface also has reset, numRecords, destroy and
 * previous-record methods.
 */
public interface RecordEnumeration {
	boolean hasNextElement();

	int nextRecordId() throws RecordStoreException;

	byte[] nextRecord() throws RecordStoreException;
}
