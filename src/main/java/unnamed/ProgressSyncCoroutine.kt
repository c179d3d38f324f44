/*
 * Saves a watch progress and refreshes TV recommendation surfaces. The content id is first
 * replaced by a key resolved from the content, video and profile index. Completed progress is
 * saved at most once per view model and then refreshes leanback channels. Other progress is saved
 * as a normal or crash save and then updates the watch-next entry. Errors from the recommendation
 * calls are swallowed.
 */
package unnamed

import android.content.pm.PackageManager
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressSyncCoroutine(
    private val repository: PlayerViewModel,
    private val progress: WatchProgress,
    private val forceSync: Boolean
) {
    suspend fun run() {
        val store = repository.watchProgressRepository as WatchProgressStore
        val key = store.resolveKey(
            progress.contentId,
            progress.videoId,
            repository.profileIndex
        )
        // This local copy shadows the property, so every later use of progress carries the
        // resolved key.
        val progress = this.progress.copy(contentId = key)
        if (progress.isCompleted())
        {
            if(!repository.isCompletionMarked) {
                // The flag is set before the save, so later completed calls on the same view model
                // skip saving.
                repository.isCompletionMarked = true
                
                store.saveCompletion(
                    progress,
                    repository.profileIndex,
                    false
                    )
            }

            try {
                val manager = repository.tvRecommendationManager
                // The channels are refreshed only on devices that report the leanback feature, and
                // the work runs on the IO dispatcher.
                if (manager.context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                    withContext(Dispatchers.IO) {
                        manager.updateLeanbackChannels(progress.contentId)
                    }
                }
            } catch (e: Throwable) {
                // Failures here are ignored.
            }
        }else{
            // forceSync is passed through as the crash-save flag.
            store.saveProgress(
                progress,
                repository.profileIndex,
                isCrashSave = forceSync
            )

            try {
                val manager = repository.tvRecommendationManager
                manager.updateWatchNext(progress)
            } catch (e: Throwable) {
                // Failures here are ignored.
            }
        }
    }
}
