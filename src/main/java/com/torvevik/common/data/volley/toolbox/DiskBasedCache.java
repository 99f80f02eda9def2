/*
 * Stores each cache entry in one file under the root directory, named from hashes of the key's two
 * halves. Each file holds, in order, the etag (empty for null), server date, ttl, softTtl, a
 * header count with key/value pairs, then the data length and bytes. get reads that exact sequence
 * back, so put and get must change together. After each put, if the directory's total size exceeds
 * the limit, files are deleted oldest-modified first. All public methods are synchronized on the
 * instance.
 */
package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个 key 一个文件，总大小超过上限时先删除最早写入的文件
 * Cache implementation that caches files directly onto the hard disk in the specified directory.
 */
public class DiskBasedCache implements Cache {
    /**
     * 5 * 1024 * 1024 = 5242880 bytes.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    private final File mRootDirectory;
    private final int mMaxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    public DiskBasedCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        // A missing file is a cache miss and returns null.
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            Entry entry = new Entry();
            String etag = in.readUTF();
            // put stores a null etag as the empty string, so an empty etag also reads back as
            // null.
            entry.etag = etag.length() == 0 ? null : etag;
            entry.serverDate = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            // Headers come back as a plain HashMap, so lookups on them are case-sensitive, unlike
            // the TreeMap that BasicNetwork builds.
            Map<String, String> headers = new HashMap<String, String>();
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            // The length prefix sizes the array. If the file is shorter, readFully throws
            // EOFException, which the catch treats like any other corrupt file.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // Any read failure deletes the file, so a truncated or corrupt entry is discarded and
            // the lookup becomes a miss.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // Creates the root directory first so the FileOutputStream can open a file inside it.
        initialize();
        File file = getFileForKey(key);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            // responseHeaders and data must be non-null. A null there throws NullPointerException,
            // which the IOException catch does not handle.
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
            out.close();
        } catch (IOException e) {
            // On a write failure, the partially written file is removed so no half-written entry
            // is left behind.
            close(out);
            file.delete();
        }
        // Runs after every put, including one whose write failed.
        pruneIfNeeded();
    }

    @Override
    public synchronized void initialize() {
        if (!mRootDirectory.exists()) {
            mRootDirectory.mkdirs();
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // Rewrites the entry with softTtl 0, and with ttl 0 when fullExpire is set. A missing key
        // does nothing. The rewrite also updates the file's modification time, which moves it
        // later in pruning order.
        Entry entry = get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void pruneIfNeeded() {
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // The total counts every file in the directory, not only files this cache wrote.
        if (total <= mMaxCacheSizeInBytes) {
            return;
        }
        // Sorts oldest modification first. Since only put writes files, lastModified reflects the
        // last write, not the last read.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: with a limit of 100 and files of 60 (oldest) and 50, the total is 110. The 60
        // is deleted, leaving 50, and the loop stops.
        for (File file : files) {
            if (total <= mMaxCacheSizeInBytes) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }

    /**
     * 文件名由 key 的两半的 hashCode 组成
     */
    private File getFileForKey(String key) {
        // Example: key "abcd" splits into "ab" and "cd", and the file name is the decimal hashCode
        // of each half joined together, which may include minus signs. For an odd length, the
        // second half gets the extra character.
        int firstHalfLength = key.length() / 2;
        String fileName = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        fileName += String.valueOf(key.substring(firstHalfLength).hashCode());
        return new File(mRootDirectory, fileName);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            // Close errors are ignored. Callers use this where data was already read or a failure
            // is already being handled.
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
