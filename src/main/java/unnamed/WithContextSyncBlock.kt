package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

/** The blocks that run under withContext, one branch per index. */
class WithContextSyncBlock(
    private val index: Int,
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (index) {
        // Reads the subtitle file at the url [first], in language [second], as text.
        1 -> SubtitleFetcher.client.newCall(Request.Builder().url(first as String).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Subtitle download failed (${second as String}): HTTP ${response.code}")
            response.body?.string()
        }
        else -> throw IllegalStateException("WithContextSyncBlock: no branch $index")
    }
}
