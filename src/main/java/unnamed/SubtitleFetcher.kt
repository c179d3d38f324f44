package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/** Where subtitle files are fetched. */
object SubtitleFetcher {
    /** Subtitle downloads are network reads. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val client: OkHttpClient = OkHttpClient()
}
