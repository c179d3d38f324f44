package unnamed

import androidx.media3.exoplayer.DefaultLoadControl

/**
 * ExoPlayer's manual buffering: how many connections load a stream at once (0 or less means the default of 50), and
 * the load control's durations and memory cap that the memory pane's sliders set (ExoPlayer's own defaults until
 * changed; a cap of 0 or less is unset).
 */
data class BufferConfig(
    val maxConnections: Int = 0,
    val minBufferMs: Int = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    val maxBufferMs: Int = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    val initialBufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    val rebufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
    val backBufferMs: Int = DefaultLoadControl.DEFAULT_BACK_BUFFER_DURATION_MS,
    val memoryCapMb: Int = 0,
)
