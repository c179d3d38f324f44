package unnamed

import android.content.Context
import android.widget.FrameLayout

/**
 * The view the mpv engine plays into. The engine itself is a stand-in (see `is.xyz.mpv.MPV`), so
 * this view keeps what the player tells it (stream, pause, speed, delays, tracks, subtitle layout)
 * and hands it to the observers it was given; it renders no picture.
 */
class ProgressHolder(context: Context) : FrameLayout(context) {
    var streamUrl: String? = null
        private set
    var streamHeaders: Map<String, String> = emptyMap()
        private set
    var paused: Boolean = true
        private set
    var playbackSpeed: Float = 1f
        private set
    var audioGain: Float = 1f
        private set
    var renderOptions: Map<String, String> = emptyMap()
        private set
    var resizeMode: Int = 0
        private set
    var trackOverrides: Map<String, Int> = emptyMap()
        private set
    var preferredAudioLanguage: String? = null
        private set
    var preferredSubtitleLanguage: String? = null
        private set
    var subtitleSizePercent: Int = 100
        private set
    var subtitleVerticalOffset: Int = 0
        private set
    var subtitleScale: Float = 1f
        private set
    var subtitleLiftFraction: Double = 0.0
        private set
    var subtitleStyle: StyleSettings? = null
        private set
    var subtitleDelayMs: Long = 0L
        private set
    var audioDelayMs: Int = 0
        private set
    var externalAudioRoute: Boolean = false
        private set
    var decoderMode: DecoderMode = DecoderMode.AUTO_SAFE
        private set
    private var position: Long = 0L
    private var duration: Long = 0L

    private val observers = mutableListOf<PlayerObserver>()

    fun setRenderOptions(options: Map<String, String>) { renderOptions = options }
    fun setResizeMode(mode: Int) { resizeMode = mode }
    var aspectMode: AspectMode = AspectMode.FIT
        private set
    fun setAspectMode(mode: AspectMode) { aspectMode = mode }
    fun setPreferredLanguages(audio: String?, subtitle: String?) {
        preferredAudioLanguage = audio
        preferredSubtitleLanguage = subtitle
    }

    /** A new stream starts from its beginning. */
    fun loadStream(url: String, headers: Map<String, String>) {
        streamUrl = url
        streamHeaders = headers
        position = 0L
        duration = 0L
    }

    fun setPlaybackSpeed(speed: Float) { playbackSpeed = speed }
    fun setAudioGain(gain: Float) { audioGain = gain }
    fun setTrackOverrides(overrides: Map<String, Int>) { trackOverrides = overrides }
    fun setSubtitleLayout(sizePercent: Int, verticalOffset: Int) {
        subtitleSizePercent = sizePercent
        subtitleVerticalOffset = verticalOffset
    }
    fun setSubtitleScale(scale: Float) { subtitleScale = scale }
    fun setSubtitleLiftFraction(fraction: Double) { subtitleLiftFraction = fraction }
    fun applyStyleSettings(style: StyleSettings) { subtitleStyle = style }
    fun applySubtitleStyle(style: SubtitleStyle) = applyStyleSettings(style)
    fun setSubtitleDelayMs(delayMs: Long) { subtitleDelayMs = delayMs }
    fun setExternalAudioRoute(external: Boolean) { externalAudioRoute = external }
    fun setAudioDelayMs(delayMs: Int) { audioDelayMs = delayMs }
    fun setDecoderMode(mode: DecoderMode) { decoderMode = mode }
    fun setPaused(paused: Boolean) { this.paused = paused }
    fun seekTo(positionMs: Long) { position = positionMs.coerceAtLeast(0L) }

    /** The playback position and the stream's duration, in milliseconds (0 while unknown). */
    fun positionMs(): Long = position
    fun durationMs(): Long = duration
    fun positionSeconds(): Double = position / 1000.0

    /** A stream is loaded. */
    fun isLoaded(): Boolean = streamUrl != null

    /** Playing: a stream is loaded and not paused. */
    fun isPlaying(): Boolean = streamUrl != null && !paused

    /** Observers of the engine's events and log; each player session adds its own. */
    fun addObserver(observer: PlayerObserver) { observers.add(observer) }
    fun clearObservers() { observers.clear() }

    /** Playback ends: the stream is dropped and the view pauses. */
    fun stop() {
        streamUrl = null
        paused = true
        position = 0L
    }
}
