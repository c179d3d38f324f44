/*
 * Exposes a file on an Okio FileSystem as a Body; the file is opened lazily and closed together
 * with an optional extra resource. One lock guards both the closed flag and the cached buffered
 * source. The first source() call opens the file, and later calls return that same BufferedSource
 * until close.
 */
package unnamed;

import kotlin.Unit;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class PathBackedSource implements Body {
    public final Path path;
    public final FileSystem fileSystem;
    public final String label;
    public final AutoCloseable closeable;
    public final Object lock;
    public boolean closed;
    public BufferedSource bufferedSource;

    public PathBackedSource(Path path, FileSystem fileSystem, String label, AutoCloseable autoCloseable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.label = label;
        this.closeable = autoCloseable;
        this.lock = new Object();
    }

    @Override
    public final FileSystem getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public final Path getPath() {
        Path path;
        synchronized (this.lock) {
            if (!this.closed) {
                path = this.path;
            } else {
                throw new IllegalStateException("closed");
            }
        }
        return path;
    }

    @Override
    public final SourceMetadata getMetadata() {
        // Always returns null, so no metadata is supplied.
        return null;
    }

    @Override
    public final BufferedSource source() {
        BufferedSource bufferedSource;
        synchronized (this.lock) {
            if (!this.closed) {
                bufferedSource = this.bufferedSource;
                if (bufferedSource == null) {
                    BufferedSource buffer = Okio.buffer(this.fileSystem.source(this.path));
                    this.bufferedSource = buffer;
                    bufferedSource = buffer;
                }
            } else {
                throw new IllegalStateException("closed");
            }
        }
        return bufferedSource;
    }

    @Override
    public final void close() {
        // Marks the source closed first, so getPath and source calls that get the lock afterwards
        // fail. It then closes the buffered source, if one was opened, and then the extra
        // closeable. Checked exceptions from either close are discarded, while a RuntimeException
        // propagates at once. A repeated close repeats the close calls on the same objects.
        synchronized (this.lock) {
            this.closed = true;
            BufferedSource bufferedSource = this.bufferedSource;
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                }
            }
            AutoCloseable autoCloseable = this.closeable;
            if (autoCloseable != null) {
                try {
                    autoCloseable.close();
                } catch (RuntimeException e2) {
                    throw e2;
                } catch (Exception e3) {
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
