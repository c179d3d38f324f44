/*
 * Callable with two behaviours, picked by the constructor and stored in variant; invoke casts the
 * shared fields back to what that constructor received. Variant 0 adds settings entries to a
 * LazyListScope: a header always, then a capability warning and an options entry only while
 * streamsState holds true. Variant 1 receives a chosen Stream and records its position in the
 * current stream list into postExitHomeRouteHold when found. It then launches TrailerLaunch on the
 * stored CoroutineScope with the remaining fields.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsSectionBuilder : Function1<Any?, Any?> {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats every non-zero value
     * like 1.
     */
    @JvmField
    val variant: Int
    /**
     * Holds a PlaybackSettingsState for variant 0 and, for variant 1, the CoroutineScope the
     * launch runs in.
     */
    @JvmField
    val localContext: Any?
    @JvmField
    val streamsState: nh4<Any?>
    /**
     * Variant 0 passes it to the header, warning and options; variant 1 writes the matched stream
     * index into it.
     */
    @JvmField
    val postExitHomeRouteHold: nh4<Any?>
    @JvmField
    val launchedTrailerAutoItem: Any?
    @JvmField
    val updateMultiAudioState: nh4<Any?>
    /**
     * Holds a PlayerSettings for variant 0 and an Android Context for variant 1.
     */
    @JvmField
    val enableAudioAutoDetect: Any?
    @JvmField
    val enableDebugLogging: Boolean
    @JvmField
    val enableStreamAutoDetect: Any?
    @JvmField
    val requestDebugSummary: Any?
    @JvmField
    val streamSource: Function1<*, *>
    /**
     * Holds a Function0 handed to the capability warning in variant 0 and an nh4 handed to
     * TrailerLaunch in variant 1.
     */
    @JvmField
    val profileRefreshInProgress: Any?
    @JvmField
    val thisUpdate: Any?

    constructor(
        localContext: PlaybackSettingsState,
        streamsState: nh4<Any?>,
        launchedTrailerAutoItem: w62,
        enableDebugLogging: Boolean,
        postExitHomeRouteHold: nh4<Any?>,
        enableAudioAutoDetect: PlayerSettings,
        enableStreamAutoDetect: Function0<*>,
        requestDebugSummary: Function0<*>,
        profileRefreshInProgress: Function0<*>,
        updateMultiAudioState: nh4<Any?>,
        streamSource: Function1<*, *>,
        thisUpdate: Function1<*, *>,
    ) {
        variant = 0
        this.localContext = localContext
        this.streamsState = streamsState
        this.launchedTrailerAutoItem = launchedTrailerAutoItem
        this.enableDebugLogging = enableDebugLogging
        this.postExitHomeRouteHold = postExitHomeRouteHold
        this.enableAudioAutoDetect = enableAudioAutoDetect
        this.enableStreamAutoDetect = enableStreamAutoDetect
        this.requestDebugSummary = requestDebugSummary
        this.profileRefreshInProgress = profileRefreshInProgress
        this.updateMultiAudioState = updateMultiAudioState
        this.streamSource = streamSource
        this.thisUpdate = thisUpdate
    }

    constructor(
        localContext: CoroutineScope,
        streamsState: nh4<Any?>,
        postExitHomeRouteHold: nh4<Any?>,
        launchedTrailerAutoItem: DetailViewModel,
        updateMultiAudioState: nh4<Any?>,
        enableAudioAutoDetect: Context,
        enableDebugLogging: Boolean,
        enableStreamAutoDetect: nh4<Any?>,
        requestDebugSummary: nh4<Any?>,
        streamSource: Function1<*, *>,
        profileRefreshInProgress: nh4<Any?>,
        thisUpdate: nh4<Any?>,
    ) {
        variant = 1
        this.localContext = localContext
        this.streamsState = streamsState
        this.postExitHomeRouteHold = postExitHomeRouteHold
        this.launchedTrailerAutoItem = launchedTrailerAutoItem
        this.updateMultiAudioState = updateMultiAudioState
        this.enableAudioAutoDetect = enableAudioAutoDetect
        this.enableDebugLogging = enableDebugLogging
        this.enableStreamAutoDetect = enableStreamAutoDetect
        this.requestDebugSummary = requestDebugSummary
        this.streamSource = streamSource
        this.profileRefreshInProgress = profileRefreshInProgress
        this.thisUpdate = thisUpdate
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                val localContext = this.localContext as PlaybackSettingsState
                val launchedTrailerAutoItem = this.launchedTrailerAutoItem as w62
                val enableAudioAutoDetect = this.enableAudioAutoDetect as PlayerSettings
                val enableStreamAutoDetect = this.enableStreamAutoDetect as Function0<*>
                val requestDebugSummary = this.requestDebugSummary as Function0<*>
                val profileRefreshInProgress = this.profileRefreshInProgress as Function0<*>
                val thisUpdate = this.thisUpdate as Function1<*, *>
                val scope = arg as LazyListScope
                // The header is registered before the check below, so it is added whatever
                // streamsState holds. In this variant streamsState must hold a Boolean.
                val header = GeneralAfrHeader(
                    localContext,
                    streamsState,
                    launchedTrailerAutoItem,
                    enableDebugLogging,
                    postExitHomeRouteHold,
                )
                // Each entry is registered with its own fixed string key, and its content object
                // is wrapped by hx0 with a distinct number.
                ie3.U(scope, "general_afr_header", hx0(-1560051547, header, true), 2)
                // The warning and options rows are only shown while the state holds true.
                if (streamsState.value as Boolean) {
                    val warning = AfrCapabilityWarning(
                        enableAudioAutoDetect,
                        launchedTrailerAutoItem,
                        enableStreamAutoDetect,
                        requestDebugSummary,
                        profileRefreshInProgress,
                        updateMultiAudioState,
                        postExitHomeRouteHold,
                    )
                    ie3.U(scope, "general_afr_capability_warning", hx0(-92279062, warning, true), 2)
                    val options = AfrOptions(
                        enableAudioAutoDetect,
                        streamSource,
                        thisUpdate,
                        localContext,
                        updateMultiAudioState,
                        postExitHomeRouteHold,
                    )
                    ie3.U(scope, "general_afr_options", hx0(-1090738029, options, true), 2)
                }
                Unit
            }
            else -> {
                val localContext = this.localContext as CoroutineScope
                val launchedTrailerAutoItem = this.launchedTrailerAutoItem as DetailViewModel
                val enableAudioAutoDetect = this.enableAudioAutoDetect as Context
                val enableStreamAutoDetect = this.enableStreamAutoDetect as LaunchContext
                val requestDebugSummary = this.requestDebugSummary as LaunchContext
                val profileRefreshInProgress = this.profileRefreshInProgress as nh4<Any?>
                val thisUpdate = this.thisUpdate as nh4<Any?>
                val stream = arg as Stream
                // Position of the chosen stream in the current list, or -1 when it is not there.
                val iterator = (streamsState.value as StreamsUiState).streams.iterator()
                // Here streamsState must hold a StreamsUiState, unlike the Boolean it holds in
                // variant 0.
                var index = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        // Example: a three-stream list with no match ends with index -1 after
                        // three misses.
                        index = -1
                        break
                    }
                    val candidate = iterator.next() as Stream
                    // All four fields must match, so a stream with the same url but a different
                    // addonName does not count. The first match stops the scan with its index.
                    if (candidate.url == stream.url &&
                        candidate.infoHash == stream.infoHash &&
                        candidate.ytId == stream.ytId &&
                        candidate.addonName == stream.addonName
                    ) {
                        break
                    }
                    index++
                }
                // With no match the hold state keeps its old value, yet the launch below still
                // runs.
                if (index >= 0) {
                    postExitHomeRouteHold.value = index
                }
                val scope = localContext
                // TrailerLaunch receives the scope itself as well as the stream and the remaining
                // fields, with null as its last argument.
                scope.launch(
                    block = TrailerLaunch(
                        launchedTrailerAutoItem,
                        stream,
                        updateMultiAudioState,
                        enableAudioAutoDetect,
                        enableDebugLogging,
                        enableStreamAutoDetect,
                        requestDebugSummary,
                        streamSource,
                        scope,
                        profileRefreshInProgress,
                        thisUpdate,
                        null,
                    ) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
        }
    }
}
