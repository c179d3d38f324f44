package unnamed

import androidx.annotation.OptIn
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.WrappingMediaSource
import androidx.media3.exoplayer.upstream.Allocator

/**
 * Wraps a [MediaSource] so that every [MediaPeriod] it creates is wrapped in a
 * [DelayedMediaPeriod] that reads its delay from [audioDelayUsProvider].
 */
@OptIn(UnstableApi::class)
class AudioDelayMediaSource(
    mediaSource: MediaSource,
    private val audioDelayUsProvider: () -> Long
) : WrappingMediaSource(mediaSource) {

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        // The child builds the period; only the returned wrapper reads the delay provider.
        val period = mediaSource.createPeriod(id, allocator, startPositionUs)
        return DelayedMediaPeriod(period, audioDelayUsProvider)
    }

    /**
     * The child's timeline is passed up unchanged.
     */
    override fun onChildSourceInfoRefreshed(timeline: Timeline) {
        refreshSourceInfo(timeline)
    }

    /**
     * Only periods returned by createPeriod may come here; any other kind fails the cast.
     */
    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The child source only knows the period it created, not our wrapper.
        mediaSource.releasePeriod((mediaPeriod as DelayedMediaPeriod).wrapped)
    }
}
