/* Stand-in for the BlackBerry device API: an order for enumerateRecords; the client passes none. */
package javax.microedition.rms;

public interface RecordComparator {
}
