package unnamed

import androidx.compose.runtime.mutableStateOf
import com.sysalin.tv.domain.model.Subtitle
import java.nio.ByteBuffer
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Automatic subtitle sync in a real player run: with the setting on, the player reads the
 * stream's embedded text track (a Matroska film whose subtitle track has forty lines), and an
 * addon subtitle whose lines run 3.7 s early against that track gets a 3.7 s delay when chosen.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitleAutoSyncRunTest {
    // Forty lines with uneven gaps and lengths (start, end in ms).
    private val lines = ArrayList<LongArray>().apply {
        var start = 8_000L
        for (i in 0 until 40) {
            val length = 900L + (i * 104_729L) % 1_200L
            add(longArrayOf(start, start + length))
            start += length + 400L + (i * 7_919L) % 2_300L
        }
    }

    @get:Rule val player = PlayerStreams { path ->
        when (path) {
            "/film.mkv" -> MockResponse().setBody(Buffer().write(film()))
            "/film.en.srt" -> MockResponse().setBody(srt(-3_700))
            else -> null
        }
    }

    @Test
    fun theStreamsEmbeddedTextTrackIsTheReference() {
        AutoSyncToggleAction(appGraphContext(), mutableStateOf<Any?>(false), 0).invoke()
        val vm = player.open("streamUrl" to player.url("/film.mkv"), "title" to "Film").playerSession
        vm.onActivityAvailable(null)
        waitFor { vm.exoPlayer != null }
        // The whole film has been read, its text track with it.
        awaitEngine { vm.exoPlayer!!.bufferedPercentage == 100 }

        vm.selectAddonSubtitle(Subtitle("en-1", player.url("/film.en.srt"), "en", "Subs"))
        awaitEngine { vm.uiState.value.subtitleDelayMs != 0 }
        assertEquals(3_700, vm.uiState.value.subtitleDelayMs)
    }

    private fun srt(shiftMs: Long): String {
        fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)
        return lines.withIndex().joinToString("") { (i, line) -> "${i + 1}\n${time(line[0] + shiftMs)} --> ${time(line[1] + shiftMs)}\nLine $i\n\n" }
    }

    /** A Matroska film: one second of 8 kHz 16-bit silence (track 1) and the forty lines as an SRT track (track 2), one cluster each. */
    private fun film(): ByteArray {
        fun element(id: Long, vararg data: ByteArray): ByteArray {
            val body = data.fold(ByteArray(0)) { all, part -> all + part }
            val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
            return idBytes + byteArrayOf(1) + ByteBuffer.allocate(8).putLong(body.size.toLong()).array().copyOfRange(1, 8) + body
        }
        fun uint(id: Long, value: Long) = element(id, ByteBuffer.allocate(8).putLong(value).array().copyOfRange(4, 8))
        fun text(id: Long, value: String) = element(id, value.toByteArray())
        fun float(id: Long, value: Double) = element(id, ByteBuffer.allocate(8).putDouble(value).array())
        val audio = element(
            0xAE, uint(0xD7, 1), uint(0x73C5, 1), uint(0x83, 2), text(0x86, "A_PCM/INT/LIT"),
            element(0xE1, float(0xB5, 8000.0), uint(0x9F, 1), uint(0x6264, 16)),
        )
        val subtitles = element(0xAE, uint(0xD7, 2), uint(0x73C5, 2), uint(0x83, 0x11), text(0x86, "S_TEXT/UTF8"), text(0x22B59C, "eng"))
        val cues = lines.mapIndexed { i, line ->
            element(
                0x1F43B675, uint(0xE7, line[0]),
                element(0xA0, element(0xA1, byteArrayOf(0x82.toByte(), 0, 0, 0), "Line $i".toByteArray()), uint(0x9B, line[1] - line[0])),
            )
        }
        return element(0x1A45DFA3, text(0x4282, "matroska")) + element(
            0x18538067,
            element(0x1549A966, uint(0x2AD7B1, 1_000_000), float(0x4489, lines.last()[1] + 1_000.0)),
            element(0x1654AE6B, audio, subtitles),
            element(0x1F43B675, uint(0xE7, 0), element(0xA3, byteArrayOf(0x81.toByte(), 0, 0, 0x80.toByte()), ByteArray(16_000))),
            *cues.toTypedArray(),
        )
    }
}
