/*
 * Starts one concurrent async task per addon in the caller's scope, each running a
 * DebridResultMapper built from the same inputs, then waits for all tasks and joins their lists
 * into one flat list. Every task gets the same AtomicInteger counter and limit.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AddonFetchAllLambda(
    val addons: ArrayList<Addon>,
    val transform: (Any?, Any?, Any?) -> Any?,
    val counter: AtomicInteger,
    val limit: Int,
    val providers: List<Any?>,
    val onResult: (Any?) -> Any?,
    val request: SubtitleRepository,
    val mediaType: String,
    val mediaId: String,
    val title: String,
    val query: String,
    val timestamp: Long?,
    val language: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Any?> {
        val list = ArrayList(addons.map { addon ->
            scope.async(
                block = DebridResultMapper(
                    addon, transform, counter, limit, providers, onResult, request,
                    mediaType, mediaId, title, query, timestamp, language, null,
                )
            )
        })
        // The result keeps addon order. awaitAll fails as soon as any task fails, so one failing
        // addon fails the whole call.
        return list.awaitAll().flatten()
    }
}
