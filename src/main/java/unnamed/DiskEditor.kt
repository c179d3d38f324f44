/*
 * Tracks one edit of a cache entry under the cache's lock: newFile marks an index as written and
 * creates its dirty file, commit ends the edit, and both throw once the editor is closed.
 */
package unnamed

import okio.Path

class DiskEditor(val owner: DiskCache, val entry: DiskEntry) {
    var closed = false

    val written = BooleanArray(2)

    fun commit(success: Boolean) {
        synchronized(owner.lock) {
            if (closed) {
                throw IllegalStateException("editor is closed")
            }

            // An editor that is no longer the entry's current one skips completeEdit but is still
            // marked closed.
            if (entry.currentEditor == this) {
                owner.completeEdit(this, success)
            }
            closed = true
        }
    }

    fun newFile(index: Int): Path {
        synchronized(owner.lock) {
            if (closed) {
                throw IllegalStateException("editor is closed")
            }

            written[index] = true

            val dirtyFile = entry.dirtyFiles[index]
            FileSystemUtils.touch(owner.fileSystem, dirtyFile)
            return dirtyFile
        }
    }

}
