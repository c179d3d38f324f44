package unnamed

import com.sysalin.tv.domain.model.CollectionFolder

/** A collection folder's cover picture: the image URL set on the folder, if any. */
object FolderCovers {
    @JvmStatic
    fun coverImageUrl(folder: CollectionFolder): String? = folder.coverImageUrl
}
