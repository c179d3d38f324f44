/*
 * ExoPlayer's load callbacks bump atomic counters and replace the latest-load record, and each
 * bandwidth estimate overwrites one volatile field. snapshot reads these together with the
 * player's current video format. The rebuffer, dropped-frame and underrun counts come from the
 * caller, because the tracker keeps no count of those three itself.
 */
package unnamed

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.util.concurrent.atomic.AtomicLong

/**
 * Counts the loads, loaded bytes and bandwidth of one player (as its analytics listener) and
 * takes the snapshots that the startup summary logs.
 */
class PlaybackStatsTracker : AnalyticsListener {
    /** The video format in play: MIME type, codecs, size, frame rate and bitrate (-1 when unknown). */
    data class VideoInfo(
        val mimeType: String?,
        val codecs: String?,
        val width: Int,
        val height: Int,
        val frameRate: Float,
        val bitrate: Int,
    )

    /**
     * One reading for the startup summary. Each counter is read separately, so a load can finish
     * between two reads.
     */
    data class Snapshot(
        val isPlaying: Boolean,
        val videoInfo: VideoInfo?,
        val bandwidth: Long?,
        val loadsStarted: Long,
        val loadsFinished: Long,
        val bytesLoaded: Long,
        val rebufferCount: Int,
        val droppedFrames: Int,
        val audioUnderruns: Int,
    )

    /**
     * loadsStarted counts every load begun, and loadsFinished only completions. A failed or
     * cancelled load leaves started ahead of finished, for example 5 started and 4 finished after
     * one error.
     */
    private val loadsStarted = AtomicLong(0L)
    private val loadsFinished = AtomicLong(0L)
    /**
     * Sums bytes of completed loads only; onLoadError adds nothing here.
     */
    private val bytesLoaded = AtomicLong(0L)

    /**
     * Null until the first estimate arrives. Each estimate replaces the last one and is not
     * averaged.
     */
    @Volatile
    private var bandwidth: Long? = null

    /** The latest finished or failed load, as a playback issue report carries it (header names only). */
    @Volatile
    var lastLoad: PlaybackIssueLoadInput? = null
        private set

    /**
     * Keeps only the URI's host and scheme and the response header names, never header values or
     * the path.
     */
    private fun recordLoad(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        val spec = loadEventInfo.dataSpec
        lastLoad = PlaybackIssueLoadInput(
            loadEventInfo.uri.host, loadEventInfo.uri.scheme, mediaLoadData.dataType.toString(),
            mediaLoadData.trackType.toString(), spec.httpMethodString, spec.position, spec.length,
            loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded, loadEventInfo.responseHeaders.keys.toList(),
        )
    }

    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        loadsStarted.incrementAndGet()
    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        loadsFinished.incrementAndGet()
        bytesLoaded.addAndGet(loadEventInfo.bytesLoaded)
        recordLoad(loadEventInfo, mediaLoadData)
    }

    /**
     * A failed or cancelled load still becomes lastLoad, but counts neither as finished nor toward
     * bytesLoaded.
     */
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: java.io.IOException,
        wasCanceled: Boolean,
    ) {
        recordLoad(loadEventInfo, mediaLoadData)
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        bandwidth = bitrateEstimate
    }

    /**
     * videoInfo is null while the player reports no video format, for example when no video track
     * is selected.
     */
    fun snapshot(player: ExoPlayer, isPlaying: Boolean, rebufferCount: Int, droppedFrames: Int, audioUnderruns: Int): Snapshot {
        val format = player.videoFormat
        val videoInfo = format?.let {
            VideoInfo(it.sampleMimeType, it.codecs, it.width, it.height, it.frameRate, it.bitrate)
        }
        return Snapshot(
            isPlaying, videoInfo, bandwidth, loadsStarted.get(), loadsFinished.get(), bytesLoaded.get(),
            rebufferCount, droppedFrames, audioUnderruns,
        )
    }

    fun log(summary: String) {
        Log.i("PlayerViewModel", summary)
    }
}
