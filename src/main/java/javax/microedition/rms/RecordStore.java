/*
 * Keeps each store wholly in memory as a list of byte arrays and rewrites its whole file after
 * every add or set. Opening reads the file into a new list, so two opens of one name give separate
 * objects, each writing its own records. Existence checks, reads, writes and deletes of files all
 * run under the class lock. Records are never removed, so ids always run densely from 1 to
 * getNumRecords.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briviro.core.xiangqi.JavaApplicationManager;

/**
 * A named store of numbered records (ids from 1), kept as one file in the JAM's RMS directory.
 * Every change is written at once, so the records survive a restart.
 */
public class RecordStore {

	private final File file;
	// Record id n is at index n - 1.
	private final List<byte[]> records;

	private RecordStore(File file, List<byte[]> records) {
		this.file = file;
		this.records = records;
	}

	private static File storeFile(String name) {
		// The directory comes from initRMS, which must have run first.
		return new File(JavaApplicationManager.getInstance().getRMSDir(), name + ".rms");
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException {
		File file = storeFile(recordStoreName);
		synchronized (RecordStore.class) {
			// An existing file is read whatever createIfNecessary says.
			if (file.exists()) {
				return new RecordStore(file, read(file));
			}
			if (!createIfNecessary) {
				throw new RecordStoreNotFoundException(recordStoreName);
			}
			RecordStore store = new RecordStore(file, new ArrayList<byte[]>());
			// Writing at once creates the file with a count of 0, so the empty store exists for
			// the next open.
			store.write();
			return store;
		}
	}

	public static void deleteRecordStore(String recordStoreName) throws RecordStoreException {
		File file = storeFile(recordStoreName);
		synchronized (RecordStore.class) {
			if (!file.exists()) {
				throw new RecordStoreNotFoundException(recordStoreName);
			}
			// File.delete reports failure by returning false rather than throwing.
			if (!file.delete()) {
				throw new RecordStoreException("Cannot delete " + recordStoreName);
			}
		}
	}

	public int getNumRecords() {
		return records.size();
	}

	/**
	 * A copy of the record's data.
	 */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		// Cloned so callers cannot change the stored record.
		return record(recordId).clone();
	}

	/**
	 * Returns the new record's id.
	 */
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		// The slice is copied, so later changes to data do not reach the store. The new id is the
		// list size afterwards, e.g. 3 for the third record.
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		write();
		return records.size();
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		// Called only to check the id; an invalid one throws before anything changes.
		record(recordId);
		records.set(recordId - 1, Arrays.copyOfRange(newData, offset, offset + numBytes));
		write();
	}

	/**
	 * Every change is already in the file.
	 */
	public void closeRecordStore() throws RecordStoreException {
	}

	private byte[] record(int recordId) throws RecordStoreException {
		if (recordId < 1 || recordId > records.size()) {
			throw new RecordStoreException("Invalid record id " + recordId);
		}
		return records.get(recordId - 1);
	}

	/**
	 * The file holds the record count, then each record's length and bytes.
	 */
	private static List<byte[]> read(File file) throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// Counts and lengths are big-endian ints, as write stores them.
			int count = in.readInt();
			List<byte[]> records = new ArrayList<byte[]>(count);
			for (int i = 0; i < count; i++) {
				byte[] data = new byte[in.readInt()];
				// readFully throws EOFException on a truncated file, which is reported as
				// RecordStoreException.
				in.readFully(data);
				records.add(data);
			}
			return records;
		} catch (IOException e) {
			throw new RecordStoreException("Cannot read " + file + ": " + e);
		}
	}

	private void write() throws RecordStoreException {
		// The class lock keeps a write from interleaving with an open, delete or other write.
		synchronized (RecordStore.class) {
			// FileOutputStream truncates the file, so the whole store is written again each time.
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
				out.writeInt(records.size());
				for (byte[] data : records) {
					out.writeInt(data.length);
					out.write(data);
				}
			} catch (IOException e) {
				throw new RecordStoreException("Cannot write " + file + ": " + e);
			}
		}
	}
}
