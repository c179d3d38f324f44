package com.sysalin.tv.core.torrent

import android.content.Context
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class TorrentService(
    val context: Context,
    val settings: TorrentSettings,
) {
    // The engine's status stays unset (its stand-in, TorrentStartup, reports none).
    /** The folder that the engine keeps torrent data in (TorrentStartup downloads into it). */
    val cacheDir: File = File(context.cacheDir, "torrent")

    private val cachedBytes = MutableStateFlow(sizeOf(cacheDir))

    /** Bytes held in the torrent cache. */
    val cacheState: StateFlow<Long> = cachedBytes

    /** The running session's status line, or null when none runs. */
    val state: StateFlow<String?> = MutableStateFlow(null)

    /** Deletes the cache folder with all it holds; answers what that freed. */
    suspend fun clearCache(): TorrentCacheClearResult = withContext(Dispatchers.IO) {
        val freed = sizeOf(cacheDir)
        val deleted = cacheDir.deleteRecursively()
        cachedBytes.value = sizeOf(cacheDir)
        if (!deleted) throw IOException("Could not delete $cacheDir")
        TorrentCacheClearResult(freed - cachedBytes.value)
    }

    private fun sizeOf(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
