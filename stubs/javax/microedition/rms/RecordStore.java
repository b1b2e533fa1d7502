/*
 * Stand-in for the BlackBerry device API: a record store kept on disk, one file per store,
 * in the folder that the system property rms.dir names (rms in the working folder by default).
 * Record ids count from 1 and are never reused after a delete.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class RecordStore {
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore store = new RecordStore(new File(System.getProperty("rms.dir", "rms"), name));
		if (store.file.exists()) {
			store.load();
		} else if (create) {
			store.save();
		} else {
			throw new RecordStoreNotFoundException(name);
		}
		return store;
	}

	/**
	 * The body is empty here, while the device API closes the store once the number of closes
	 * matches the opens and then rejects calls on it.
	 */
	public void closeRecordStore() {
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		load();
		int id = nextId++;
		records.put(id, Arrays.copyOfRange(data, offset, offset + length));
		save();
		return id;
	}

	public void deleteRecord(int id) throws RecordStoreException {
		load();
		if (records.remove(id) == null) {
			throw new RecordStoreException("No record " + id);
		}
		save();
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		load();
		if (!records.containsKey(id)) {
			throw new RecordStoreException("No record " + id);
		}
		// A zero-length record comes back as an empty array here, where the device API returns
		// null.
		return records.get(id).clone();
	}

	/**
	 * Filter, comparator and keepUpdated are ignored here, unlike the device API, which applies
	 * them.
	 */
	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated)
			throws RecordStoreException {
		load();
		final Integer[] ids = records.keySet().toArray(new Integer[0]);
		return new RecordEnumeration() {
			private int next = 0;

			public boolean hasNextElement() {
				return next < ids.length;
			}

			public int nextRecordId() throws RecordStoreException {
				if (next >= ids.length) {
					throw new RecordStoreException("No more records");
				}
				return ids[next++];
			}

			public byte[] nextRecord() throws RecordStoreException {
				return getRecord(nextRecordId());
			}
		};
	}

	/** Reads the store again, so that every RecordStore opened on it sees the same records. */
	private void load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			records.clear();
			nextId = in.readInt();
			for (int count = in.readInt(); count > 0; count--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(file + ": " + e);
		}
	}

	private void save() throws RecordStoreException {
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> record : records.entrySet()) {
				out.writeInt(record.getKey());
				out.writeInt(record.getValue().length);
				out.write(record.getValue());
			}
		} catch (IOException e) {
			throw new RecordStoreException(file + ": " + e);
		}
	}
}
