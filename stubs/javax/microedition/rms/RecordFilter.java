/* Stand-in for the BlackBerry device API: a filter for enumerateRecords; the client passes none. */
package javax.microedition.rms;

public interface RecordFilter {
}
