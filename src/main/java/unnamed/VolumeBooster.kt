package unnamed

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer

/** Software gain applied to the audio output (16-bit PCM, clipped to the sample range); 1 leaves the volume unchanged. */
class VolumeBooster : BaseAudioProcessor() {
    @Volatile var gain: Float = 1.0f

    // Other encodings pass through untouched.
    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat =
        if (inputAudioFormat.encoding == C.ENCODING_PCM_16BIT) inputAudioFormat else AudioProcessor.AudioFormat.NOT_SET

    override fun queueInput(inputBuffer: ByteBuffer) {
        val output = replaceOutputBuffer(inputBuffer.remaining())
        val gain = gain
        while (inputBuffer.hasRemaining()) {
            output.putShort((inputBuffer.short * gain).coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort())
        }
        output.flip()
    }
}
