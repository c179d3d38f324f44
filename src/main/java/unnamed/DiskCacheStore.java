/*
 * Wraps a DiskCacheJournal so callers can drop cached entries by any string key. Keys are hashed
 * to SHA-256 hex before they reach the journal.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import okio.ByteString;
import okio.FileSystem;
import okio.Path;

public final class DiskCacheStore implements DiskCache {
    public final FileSystem fileSystem;
    public final DiskCacheJournal cache;

    public DiskCacheStore(long maxSize, Path path, FileSystem fileSystem, EmptyCoroutineContext context) {
        this.fileSystem = fileSystem;
        this.cache = new DiskCacheJournal(fileSystem, path, context, maxSize);
    }

    public final boolean remove(String key) {
        boolean removed;
        DiskCacheJournal journal = this.cache;
        // Hashing turns a key of any length or character set into a fixed 64-character lowercase
        // hex string.
        String hex = ByteString.Companion.encodeUtf8(key).sha256().hex();
        // All journal state is read and changed under journal.lock. A closed cache throws here
        // instead of returning false, and initialize() runs before entries is read.
        synchronized (journal.lock) {
            if (journal.closed) {
                throw new IllegalStateException("cache is closed");
            }
            DiskCacheJournal.validateKey(hex);
            journal.initialize();
            CacheEntry entry = (CacheEntry) journal.entries.get(hex);
            if (entry != null) {
                journal.removeEntry(entry);
                // Removing an entry can bring size back within maxSize. When it does, trimFailed
                // is cleared.
                if (journal.size <= journal.maxSize) {
                    journal.trimFailed = false;
                }
                removed = true;
            } else {
                removed = false;
            }
        }
        return removed;
    }
}
