/*
 * Works in a fixed order: readJournal replays the journal into lruEntries, processJournal totals
 * size and drops unfinished edits, and rebuildJournal writes a compact journal and opens
 * journalWriter. After that, edit, Editor.set and completeEdit write values, get reads them, and
 * remove and trimToSize evict. Of these, edit, completeEdit, get and remove append journal lines.
 * The synchronized methods share lruEntries, size and journalWriter under the cache's monitor,
 * which the static completeEdit takes explicitly.
 */
package app.file.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of string values on disk (valueCount values per key, one file each:
 * key.0, key.1, ...). A journal records CLEAN entries (with their value lengths), DIRTY edits and
 * REMOVE lines; readJournal + processJournal restore the index, rebuildJournal writes a compact
 * one. Entries are dropped least recently used first once the total size exceeds maxSize.
 * HttpDiskCache opens and drives it.
 */
public final class DiskLruCache {
    /**
     * readJournal throws unless the header lines equal this, appVersion and valueCount, so
     * changing any of them makes an existing journal unreadable.
     */
    static final String MAGIC = "app.file.util.DiskLruCache";

    public final File directory;
    public final File journalFile;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    /**
     * Null until rebuildJournal runs and again after close; while it is null, the index still
     * changes but no journal lines are written.
     */
    public Writer journalWriter;
    /**
     * Total of the counted entry lengths; trimToSize evicts while it exceeds maxSize.
     */
    private long size;
    /**
     * Access order: each get or put moves the key to the end, so iteration starts at the least
     * recently used entry.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    public DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public final class Entry {
        public final String key;
        public final long[] lengths;
        public boolean readable;
        public Editor currentEditor;

        Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        /**
         * The key is the file name: key abc with index 1 gives abc.1, and abc.1.tmp while dirty.
         */
        public File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        public File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }

    public final class Editor {
        public final Entry entry;
        public boolean hasErrors;
        final boolean[] written;

        Editor(Entry entry) {
            this.entry = entry;
            this.written = new boolean[valueCount];
        }

        /**
         * A null value is written as empty text. A failed write sets hasErrors and leaves
         * written[index] false, which makes completeEdit drop the edit of an entry not yet
         * readable.
         */
        public void set(int index, String value) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(entry.getDirtyFile(index)), StandardCharsets.UTF_8)) {
                w.write(value == null ? "" : value);
                written[index] = true;
            } catch (IOException e) {
                hasErrors = true;
            }
        }
    }

    public final class Snapshot {
        public final String key;
        private final String[] values;

        Snapshot(String key, String[] values) {
            this.key = key;
            this.values = values;
        }

        public String getString(int index) {
            return values[index];
        }
    }

    /**
     * Later lines for a key override earlier ones; a NumberFormatException from a length is
     * rethrown as IOException.
     */
    public void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), StandardCharsets.UTF_8))) {
            String magic = reader.readLine();
            String version = reader.readLine();
            String count = reader.readLine();
            if (!MAGIC.equals(magic) || !String.valueOf(appVersion).equals(version) || !String.valueOf(valueCount).equals(count)) {
                throw new IOException("unexpected journal header");
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 2) throw new IOException("bad journal line: " + line);
                String key = parts[1];
                switch (parts[0]) {
                    case "REMOVE":
                        lruEntries.remove(key);
                        break;
                    case "DIRTY": {
                        Entry entry = lruEntries.get(key);
                        if (entry == null) {
                            entry = new Entry(key);
                            lruEntries.put(key, entry);
                        }
                        // Marks the entry as mid-edit; a later CLEAN or REMOVE clears it,
                        // otherwise processJournal deletes its files.
                        entry.currentEditor = new Editor(entry);
                        break;
                    }
                    case "CLEAN": {
                        // Exactly valueCount lengths must follow the key; for example, with
                        // valueCount 2 the line CLEAN k 10 20 splits into four parts.
                        if (parts.length != 2 + valueCount) throw new IOException("bad journal line: " + line);
                        Entry entry = lruEntries.get(key);
                        if (entry == null) {
                            entry = new Entry(key);
                            lruEntries.put(key, entry);
                        }
                        entry.readable = true;
                        entry.currentEditor = null;
                        for (int i = 0; i < valueCount; i++) entry.lengths[i] = Long.parseLong(parts[2 + i]);
                        break;
                    }
                    case "READ":
                        // The lookup only moves the key to most recently used, restoring access
                        // order.
                        lruEntries.get(key);
                        break;
                    default:
                        throw new IOException("bad journal line: " + line);
                }
            }
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }
    }

    /**
     * Counts the size of clean entries and drops entries left mid-edit.
     */
    public void processJournal() throws IOException {
        size = 0;
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (long length : entry.lengths) size += length;
            } else {
                // This edit was left open in the journal, so both its clean and dirty files are
                // deleted and the entry is dropped through the iterator.
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    deleteIfExists(entry.getCleanFile(t));
                    deleteIfExists(entry.getDirtyFile(t));
                }
                i.remove();
            }
        }
    }

    /**
     * Writes journal.tmp first, so the old journal stays whole until the new one is complete.
     * Entries go out in access order, which keeps their LRU order on replay, and READ and REMOVE
     * lines drop out.
     */
    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) journalWriter.close();
        File tmp = new File(directory, "journal.tmp");
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8))) {
            writer.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    writer.write("DIRTY " + entry.key + "\n");
                } else {
                    writer.write("CLEAN " + entry.key + lengthsOf(entry) + "\n");
                }
            }
        }
        // The old journal is deleted first because File.renameTo does not reliably replace an
        // existing file.
        if (journalFile.exists() && !journalFile.delete()) throw new IOException("cannot replace journal");
        if (!tmp.renameTo(journalFile)) throw new IOException("cannot write journal");
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true), 8192);
    }

    private String lengthsOf(Entry entry) {
        StringBuilder b = new StringBuilder();
        for (long length : entry.lengths) b.append(' ').append(length);
        return b.toString();
    }

    /**
     * Returns null for an unknown or unpublished key, or when any value file is missing. Otherwise
     * every value is read whole under the lock, and the READ line is appended without a flush.
     */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) return null;
        String[] values = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (!file.isFile()) return null;
            values[i] = read(file);
        }
        if (journalWriter != null) journalWriter.append("READ ").append(key).append('\n');
        return new Snapshot(key, values);
    }

    /**
     * Returns null while another edit of the key is open, and a new key's entry stays unreadable
     * until it is published. DIRTY is flushed at once, so a crash mid-edit leaves a line that
     * processJournal cleans up.
     */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        if (journalWriter != null) {
            journalWriter.write("DIRTY " + key + "\n");
            journalWriter.flush();
        }
        return editor;
    }

    /**
     * Publishes (success) or drops the values of an edit.
     */
    public static void completeEdit(DiskLruCache cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            Entry entry = editor.entry;
            // For an entry not yet readable, success needs every value written. A readable entry
            // may update only some values, and indexes without a dirty file keep their clean file.
            if (success && !entry.readable) {
                for (int i = 0; i < cache.valueCount; i++) {
                    if (!editor.written[i] || !entry.getDirtyFile(i).exists()) {
                        success = false;
                        break;
                    }
                }
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.getDirtyFile(i);
                if (success && dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    deleteIfExists(clean);
                    if (!dirty.renameTo(clean)) throw new IOException("cannot publish " + clean);
                    long old = entry.lengths[i];
                    entry.lengths[i] = clean.length();
                    // For example, an old length of 10 and a new 25-byte file raise size by 15.
                    cache.size = cache.size - old + entry.lengths[i];
                } else {
                    deleteIfExists(dirty);
                }
            }
            entry.currentEditor = null;
            // A failed edit of a readable entry keeps its old values and is logged as CLEAN again;
            // a failed first edit removes the entry and logs REMOVE.
            if (entry.readable || success) {
                entry.readable = true;
                if (cache.journalWriter != null) cache.journalWriter.write("CLEAN " + entry.key + cache.lengthsOf(entry) + "\n");
            } else {
                cache.lruEntries.remove(entry.key);
                if (cache.journalWriter != null) cache.journalWriter.write("REMOVE " + entry.key + "\n");
            }
            if (cache.journalWriter != null) cache.journalWriter.flush();
            // Publishing may push size over maxSize, so eviction runs after every completed edit.
            cache.trimToSize();
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        // An entry under edit cannot be removed; otherwise its lengths are taken off size and
        // zeroed.
        if (entry == null || entry.currentEditor != null) return false;
        for (int i = 0; i < valueCount; i++) {
            deleteIfExists(entry.getCleanFile(i));
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        lruEntries.remove(key);
        if (journalWriter != null) journalWriter.append("REMOVE ").append(key).append('\n');
        return true;
    }

    private void trimToSize() throws IOException {
        // Evicts the first entry in access order with no open edit until size fits. For example,
        // with maxSize 100, size 130 and an eldest entry of 40 bytes, one removal leaves 90. Stops
        // if all entries are under edit.
        while (size > maxSize && !lruEntries.isEmpty()) {
            String eldest = null;
            for (Map.Entry<String, Entry> e : lruEntries.entrySet()) {
                if (e.getValue().currentEditor == null) {
                    eldest = e.getKey();
                    break;
                }
            }
            if (eldest == null || !remove(eldest)) break;
        }
    }

    public synchronized void flush() throws IOException {
        trimToSize();
        if (journalWriter != null) journalWriter.flush();
    }

    public synchronized void close() throws IOException {
        // Iterates over a copy because completeEdit may remove entries; each open edit is aborted,
        // dropping new entries and keeping the old values of readable ones.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) completeEdit(this, entry.currentEditor, false);
        }
        if (journalWriter != null) {
            journalWriter.close();
            journalWriter = null;
        }
    }

    /**
     * Deletes the files in dir (recursively).
     */
    public static void deleteContents(File dir) throws IOException {
        // A null listing (not a directory, or unreadable) means nothing to delete. Subdirectories
        // are emptied first, and a failed delete is an error only if the file still exists.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            if (!file.delete() && file.exists()) throw new IOException("failed to delete " + file);
        }
    }

    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) throw new IOException("failed to delete " + file);
    }

    private static String read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
