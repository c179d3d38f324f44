package unnamed

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysalin.tv.domain.model.WatchProgress
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * The enriched continue-watching items of the active profile, kept in a file so that the TV
 * channel and the next start can show them at once. [CwEnrichCacheWriter] writes it.
 */
class CwEnrichmentCache(
    val context: Context,
    val profileManager: ProfileManager,
) {
    @Volatile
    var lastHash: Int = 0

    @Volatile
    var lastWriteTime: Long = 0L

    /** Bumped after each successful write. */
    val revision = MutableStateFlow(0)

    val mutex = Mutex()

    val serializer = Gson()

    /** The cached items; empty when nothing is cached or the file can't be read. */
    fun readItems(): List<WatchProgress> {
        val file = cacheFile(this)
        if (!file.exists()) return emptyList()
        return try {
            serializer.fromJson<List<WatchProgress>>(file.readText(), object : TypeToken<List<WatchProgress>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            Log.w("CwEnrichCache", "Failed to read in-progress cache: ${e.message}")
            emptyList()
        }
    }

    /** The reader's name for [serializer]. */
    val gson: Gson get() = serializer

    /** The cached in-progress items of the active profile. */
    fun inProgressFile(): File = cacheFile(this)

    /** The cached next-up episodes of the active profile. */
    fun nextUpFile(): File =
        File(context.filesDir, "cw_nextup_cache_${profileManager.activeProfileId.value}.json")

    companion object {
        @JvmStatic
        fun cacheFile(cache: CwEnrichmentCache): File =
            File(cache.context.filesDir, "cw_enrich_cache_${cache.profileManager.activeProfileId.value}.json")

        /** Writes through a temporary file, so a reader never sees half a file. */
        @JvmStatic
        fun writeFile(cache: CwEnrichmentCache, file: File, json: String) {
            val tmp = File(file.parentFile, file.name + ".tmp")
            tmp.writeText(json)
            if (!tmp.renameTo(file)) {
                file.writeText(json)
                tmp.delete()
            }
        }
    }
}
