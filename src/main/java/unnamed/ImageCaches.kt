package unnamed

import android.content.Context
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import okio.Path.Companion.toOkioPath

/** The image loader's caches, each built the first time the loader needs it. */
object ImageCaches {
    fun memoryCache(context: Context): MemoryCache = DispatchLambda2(context, 11).invoke() as MemoryCache

    fun diskCache(context: Context): DiskCache =
        DiskCache.Builder().directory(context.cacheDir.resolve("image_cache").toOkioPath()).build()
}
