/*
 * Runs one background step for a catalog preview, with variant choosing the work. Variant 0
 * fetches ratings. Variants 1, 2, 3 and 6 wait for the first non-null meta. Variant 4 waits for
 * the first watch-progress value. Any other variant, including negatives, goes to
 * MetaRatingsHelper.loadRatings.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlin.text.substringBefore

// Background task for a catalog item; variant selects which lookup runs.
class MetaPreviewLoader(
    val owner: HomeCatalogViewModel,
    val preview: MetaPreview,
    val variant: Int,
) {
    suspend fun run(): Any? {
        return when (variant) {
            0 -> fetchRatings()
            1, 2, 3, 6 -> observeMeta()
            4 -> observeWatchProgress()
            else -> MetaRatingsHelper.loadRatings(owner, preview)
        }
    }

    /**
     * A null fetch result adds the id to owner.rowErrorKeys. Any other exception is swallowed and
     * yields Unit.
     */
    private suspend fun fetchRatings(): Any {
        return try {
            val meta = preview.toMeta()
            val result = owner.mdbListRepository.fetchRatings(meta, preview.id, preview.apiType)
            result?.let { MetaRatingsHelper.applyRatings(owner, preview.id, it.ratings) }
                ?: owner.rowErrorKeys.add(preview.id)
        } catch (error: CancellationException) {
            // Cancellation is rethrown before the general catch, so a cancelled caller stops
            // instead of carrying on.
            throw error
        } catch (ignored: Exception) {
            Unit
        }
    }

    private suspend fun observeMeta(): Any {
        owner.metaRepository.observeMeta(preview.apiType, preview.id).first { it != null }
        return Unit
    }

    private suspend fun observeWatchProgress(): Any {
        // An id such as "abc:1" becomes "abc". An id without ":" is used whole.
        val contentId = preview.id.substringBefore(":")
        owner.watchProgressRepository.observe(contentId).first()
        return Unit
    }
}
