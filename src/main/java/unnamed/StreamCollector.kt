/*
 * Collects ResultState emissions from a stream lookup and tries to settle on one Stream. Each
 * success stores its data in latestResult, and while completed is false it picks a stream either
 * in fallback mode through pickStream or through selectStream. A non-null pick is handed to
 * setResult together with completed, streamOut and params. Progress results go to loadState, Idle
 * is ignored, and any other state throws.
 */
package unnamed

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class StreamCollector(
    val latestResult: Ref.ObjectRef<Any?>,
    val completed: Ref.BooleanRef,
    val useFallback: Ref.BooleanRef,
    val settings: PlayerSettings,
    val loadState: Ref.ObjectRef<Any?>,
    val manualStreamList: ArrayList<*>,
    val autoSelectFilter: StreamSelectionMode,
    val episodeNumber: String?,
    val codecFilterMode: SourceFilter,
    val manualBlacklistMode: Set<*>,
    val aggregationMode: Set<*>,
    val profileId: PlayerViewModel,
    val isPremiumUser: Boolean,
    val streamOut: Ref.ObjectRef<Any?>,
    val params: CompletableDeferred<*>
) : FlowCollector<ResultState> {

    override suspend fun emit(value: ResultState) {
        if (value is SuccessResult) {
            val data = value.data
            // latestResult is updated even after completion, so it holds the newest data.
            latestResult.element = data
            // This check means later successes make no new pick once completed is true.
            if (!completed.element) {
                val stream: Stream?
                if (useFallback.element) {
                    stream = StreamResolveCoroutine.pickStream(
                        manualStreamList, autoSelectFilter, episodeNumber, codecFilterMode,
                        manualBlacklistMode, aggregationMode, settings, profileId, isPremiumUser, data as List<*>
                    )
                } else {
                    val autoSelect = settings.autoSelect
                    // With autoSelect off, or with no preferredQuality, the pick is null and
                    // nothing is completed.
                    if (autoSelect) {
                        val list = data as List<*>
                        val preferredQuality = profileId.preferredQuality
                        if (preferredQuality != null && autoSelect) {
                            // The addon groups are flattened, and their streams are concatenated
                            // in order into one list for selectStream.
                            val addonStreams = StreamUtils.flattenAddonStreams(list, manualStreamList) as Iterable<*>
                            val streams = ArrayList<Stream>()
                            for (addon in addonStreams) {
                                streams.addAll((addon as AddonStreams).streams)
                            }
                            val manualSet = manualStreamList.toSet()
                            stream = StreamUtils.selectStream(
                                streams, autoSelectFilter, episodeNumber, codecFilterMode, manualSet,
                                manualBlacklistMode, aggregationMode, preferredQuality, true, true
                            )
                        } else {
                            stream = null
                        }
                    } else {
                        stream = null
                    }
                }

                // A null pick leaves completed unchanged, so a later success can still try again.
                if (stream != null) {
                    StreamResolveCoroutine.setResult(completed, streamOut, params, stream)
                }
            }
        } else if (value is ProgressResult) {
            loadState.element = value
        } else if (value != Idle) {
            // Any other ResultState subtype ends the collection with an exception.
            throw NoWhenBranchMatchedException()
        }
    }
}
