/*
 * Serializes each group's chosen preference values into a sorted byte record and sends the group
 * only when the CRC32 of that record differs from the checksum saved in the old state. It then
 * writes every current checksum to the new state. Restore parses the same record format, writes
 * back only the keys that are still in the group's set, and saves the checksums of what it
 * restored, so the next backup skips groups that are unchanged. The type character written before
 * each value is what lets restore pick the matching SharedPreferences setter.
 */
package unnamed;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.CRC32;

/**
 * A key/value backup agent for settings kept in SharedPreferences. {@link #getBackupMap} names the
 * groups: each group is the preferences file of that name, and its {@link BackupKeySet} the keys
 * of the file that are backed up. A group is one backup entity; it is sent again only when its
 * saved values changed since the last backup. On restore, only the keys of a known group are
 * written back.
 */
public abstract class BackupAgentBase extends BackupAgent {
    /**
     * One char per value type, written before each value; readGroup throws IOException on any char
     * it does not know, so these values must stay as they are for backups already made.
     */
    private static final char TYPE_BOOLEAN = 'Z';
    private static final char TYPE_INT = 'I';
    private static final char TYPE_LONG = 'J';
    private static final char TYPE_FLOAT = 'F';
    private static final char TYPE_STRING = 'S';
    private static final char TYPE_STRING_SET = 'T';

    /** The groups to back up: the preferences file name to the keys of it that are saved. */
    protected abstract Map getBackupMap();

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
            throws IOException {
        Map<String, Long> oldChecksums = readState(oldState);
        Map<String, Long> newChecksums = new TreeMap<>();
        // Copied into a TreeMap so that groups are handled, and listed in the state, in name
        // order.
        Map<String, BackupKeySet> groups = new TreeMap<>((Map<String, BackupKeySet>) getBackupMap());
        for (Map.Entry<String, BackupKeySet> group : groups.entrySet()) {
            // Keys and set items are sorted in writeGroup, so equal values always give equal bytes
            // and therefore equal checksums.
            byte[] bytes = writeGroup(getSharedPreferences(group.getKey(), MODE_PRIVATE), group.getValue());
            CRC32 crc = new CRC32();
            crc.update(bytes);
            long checksum = crc.getValue();
            newChecksums.put(group.getKey(), checksum);
            Long old = oldChecksums.get(group.getKey());
            // A group with no old checksum (a first backup, or a state that could not be read) is
            // always sent. Example: old state {a=5}, new checksums a=5 and b=7, so only b is sent.
            if (old == null || old.longValue() != checksum) {
                data.writeEntityHeader(group.getKey(), bytes.length);
                data.writeEntityData(bytes, bytes.length);
            }
        }
        // The state lists every group, whether sent or not; a group that leaves the map drops out
        // of the state and is sent in full if it comes back.
        writeState(newState, newChecksums);
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException {
        Map<String, BackupKeySet> groups = (Map<String, BackupKeySet>) getBackupMap();
        Map<String, Long> checksums = new TreeMap<>();
        while (data.readNextHeader()) {
            String group = data.getKey();
            BackupKeySet keys = groups.get(group);
            int size = data.getDataSize();
            // Entities of unknown groups, and entities with negative sizes, are skipped without
            // being read.
            if (keys == null || size < 0) {
                data.skipEntityData();
                continue;
            }
            byte[] bytes = new byte[size];
            data.readEntityData(bytes, 0, size);
            // A malformed record makes readGroup throw, which ends the whole restore with that
            // IOException.
            readGroup(getSharedPreferences(group, MODE_PRIVATE), keys, bytes);
            CRC32 crc = new CRC32();
            crc.update(bytes);
            // Recorded so that the next backup sends this group only if its values then differ
            // from what was restored.
            checksums.put(group, crc.getValue());
        }
        writeState(newState, checksums);
    }

    /** The backed-up keys that are set in the file, with their values, sorted by key. */
    private static byte[] writeGroup(SharedPreferences prefs, BackupKeySet keys) throws IOException {
        Map<String, Object> values = new TreeMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Null values are left out, and keys outside the group are never saved.
            if (keys.contains(entry.getKey()) && entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Format: the count, then for each key its UTF name, a type char and the value; a string
        // set is written as its size followed by its items.
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                out.writeChar(TYPE_BOOLEAN);
                out.writeBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                out.writeChar(TYPE_INT);
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeChar(TYPE_LONG);
                out.writeLong((Long) value);
            } else if (value instanceof Float) {
                out.writeChar(TYPE_FLOAT);
                out.writeFloat((Float) value);
            } else if (value instanceof Set) {
                out.writeChar(TYPE_STRING_SET);
                // Items are sorted so that the same set always gives the same bytes.
                Set<String> set = new TreeSet<>((Set<String>) value);
                out.writeInt(set.size());
                for (String item : set) {
                    out.writeUTF(item);
                }
            } else {
                // Any other type is saved as its String.valueOf text and restored as a String.
                out.writeChar(TYPE_STRING);
                out.writeUTF(String.valueOf(value));
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** Writes back the values of the group's keys; values of other keys are left out. */
    private static void readGroup(SharedPreferences prefs, BackupKeySet keys, byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        SharedPreferences.Editor editor = prefs.edit();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = in.readUTF();
            char type = in.readChar();
            Object value;
            switch (type) {
                case TYPE_BOOLEAN:
                    value = in.readBoolean();
                    break;
                case TYPE_INT:
                    value = in.readInt();
                    break;
                case TYPE_LONG:
                    value = in.readLong();
                    break;
                case TYPE_FLOAT:
                    value = in.readFloat();
                    break;
                case TYPE_STRING_SET:
                    Set<String> set = new HashSet<>();
                    for (int n = in.readInt(); n > 0; n--) {
                        set.add(in.readUTF());
                    }
                    value = set;
                    break;
                case TYPE_STRING:
                    value = in.readUTF();
                    break;
                default:
                    throw new IOException("Unknown value type " + type + " for key " + key);
            }
            // The value is read even for keys that are not in the group, so the stream stays
            // aligned, and is then dropped.
            if (!keys.contains(key)) {
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        // commit writes synchronously before onRestore goes on; keys in the file that are not in
        // the record are left as they were.
        editor.commit();
    }

    /** The checksum of each group's last sent values; empty for a first backup. */
    private static Map<String, Long> readState(ParcelFileDescriptor state) {
        Map<String, Long> checksums = new HashMap<>();
        // No old state means no old checksums, so every group is sent.
        if (state == null) {
            return checksums;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(state.getFileDescriptor()));
            // Reads the count written by writeState, then the name and checksum pairs; an end of
            // file part-way through keeps the pairs read so far.
            for (int n = in.readInt(); n > 0; n--) {
                String group = in.readUTF();
                checksums.put(group, in.readLong());
            }
        } catch (EOFException e) {
            // No state yet: every group is sent.
        } catch (IOException e) {
            // A state that cannot be read is dropped whole, so every group is sent again.
            checksums.clear();
        }
        return checksums;
    }

    private static void writeState(ParcelFileDescriptor state, Map<String, Long> checksums) throws IOException {
        // Nothing is saved when there is no state descriptor.
        if (state == null) {
            return;
        }
        DataOutputStream out = new DataOutputStream(new FileOutputStream(state.getFileDescriptor()));
        out.writeInt(checksums.size());
        for (Map.Entry<String, Long> entry : checksums.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeLong(entry.getValue());
        }
        // Flushed but not closed, which leaves the descriptor with its owner.
        out.flush();
    }
}
