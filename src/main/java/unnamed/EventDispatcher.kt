/*
 * Packs two captured values and a case number into one object that can act as a listener-set
 * event, a consumer, a cancel listener or a window-insets listener. Each callback casts the two
 * stored values to the types it expects and passes them, along with the callback's own argument,
 * to a static helper. Only invoke reads kind. The other callbacks ignore it, so the caller must
 * build the object with values that fit the callback it will actually use.
 */
package unnamed

import android.view.View
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import `is`.xyz.mpv.Utils
import kotlin.jvm.internal.Ref

class EventDispatcher(val primary: Any, val secondary: Any, val kind: Int) : ListenerSet.Event<Any>, Consumer<Any>, CancelListener, OnApplyWindowInsetsListener {
    override fun invoke(listener: Any) {
        // kind picks the type of the second value: 0 is playback parameters, 1 is metadata, 2 is
        // device info and 3 is media metadata. Any other value, including a negative one, is
        // treated as media load data.
        when (kind) {
            0 -> {
                // Every branch expects an EventTime as the first value. A wrong type throws
                // ClassCastException before any listener is called.
                val eventTime = primary as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.I(eventTime, secondary as PlaybackParameters, listener as AnalyticsListener)
            }
            1 -> {
                val eventTime = primary as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.E(eventTime, secondary as Metadata, listener as AnalyticsListener)
            }
            2 -> {
                val eventTime = primary as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.w(eventTime, secondary as DeviceInfo, listener as AnalyticsListener)
            }
            3 -> {
                val eventTime = primary as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.B(eventTime, secondary as MediaMetadata, listener as AnalyticsListener)
            }
            else -> {
                val eventTime = primary as AnalyticsListener.EventTime
                DefaultAnalyticsCollector.r0(eventTime, secondary as MediaLoadData, listener as AnalyticsListener)
            }
        }
    }

    /**
     * This works only if the object was built with an ads media source and an ad playback state.
     * Otherwise the casts throw.
     */
    override fun accept(value: Any) {
        HlsInterstitialsAdsLoader.b(
            primary as AdsMediaSource,
            secondary as AdPlaybackState,
            value as HlsInterstitialsAdsLoader.Listener,
        )
    }

    override fun onCancel() {
        val transition = primary as Transition
        val action = secondary as Runnable
        // The transition is cancelled before the stored action runs, so the action always sees it
        // already cancelled.
        transition.cancel()
        action.run()
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsSnapshot,
    ): WindowInsetsSnapshot {
        // The helper's result replaces the incoming insets as this listener's return value.
        return Utils.b(
            primary as Ref.ObjectRef<*>,
            secondary as View,
            view,
            insets,
        )
    }
}
