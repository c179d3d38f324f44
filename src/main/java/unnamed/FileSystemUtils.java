/*
 * Okio file helpers that rethrow failures from exists, sink, list, metadata and delete unchecked
 * through sneakyThrow, so callers need not declare IOException. touch creates an empty file only
 * when none exists, by opening and closing a sink. deleteRecursively empties a directory depth
 * first but leaves the directory itself.
 */
package unnamed;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.FileSystem;
import okio.Path;

public abstract class FileSystemUtils {

    public static void touch(FileSystem fileSystem, Path path) {
        try {
            if (!fileSystem.exists(path)) {
                Closeable closeable = fileSystem.sink(path);
                try {
                    closeable.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void deleteRecursively(FileSystem fileSystem, Path path) {
        try {
            List<Path> children;
            try {
                children = fileSystem.list(path);
            } catch (FileNotFoundException unused) {
                // A directory that is not there counts as already emptied, so the call returns
                // without error.
                return;
            }
            IOException tempException = null;
            // Keeps going after a child fails and throws only the first IOException once every
            // child has been tried; with two failures, the earlier one is reported.
            for (Path child : children) {
                try {
                    if (fileSystem.metadata(child).isDirectory()) {
                        // A subdirectory is emptied before its own delete, since a non-empty
                        // directory cannot be removed.
                        deleteRecursively(fileSystem, child);
                    }
                    fileSystem.delete(child);
                } catch (IOException e) {
                    if (tempException == null) {
                        tempException = e;
                    }
                }
            }
            if (tempException != null) {
                throw tempException;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
