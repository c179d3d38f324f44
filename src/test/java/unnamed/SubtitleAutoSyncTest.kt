package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import com.sysalin.tv.domain.model.Subtitle
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Automatic subtitle sync: with the setting on, an addon subtitle whose lines run 3.7 s early
 * against the stream's own text cues gets a 3.7 s subtitle delay when it is chosen.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitleAutoSyncTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aShiftedSubtitleGetsItsOffsetCorrected() {
        // Forty lines with uneven gaps and lengths, as the stream's text track gives them.
        val lines = ArrayList<LongArray>()
        var start = 8_000L
        for (i in 0 until 40) {
            val length = 900L + (i * 104_729L) % 1_200L
            lines += longArrayOf(start, start + length)
            start += length + 400L + (i * 7_919L) % 2_300L
        }
        fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)
        val srt = lines.withIndex().joinToString("") { (i, line) ->
            "${i + 1}\n${time(line[0] - 3_700)} --> ${time(line[1] - 3_700)}\nLine $i\n\n"
        }
        server.enqueue(MockResponse().setBody(srt))
        server.start()

        AutoSyncToggleAction(appGraphContext(), mutableStateOf<Any?>(false), 0).invoke()
        val vm = appGraph().viewModel<PlayerViewModel2>(SavedStateHandle(mapOf("title" to "Film"))).playerSession
        vm.currentCues = lines.mapIndexed { i, line ->
            CuesWithTiming(listOf(Cue.Builder().setText("Line $i").build()), line[0] * 1_000, (line[1] - line[0]) * 1_000)
        }
        vm.selectAddonSubtitle(Subtitle("en-1", server.url("/film.en.srt").toString(), "en", "Subs"))

        waitFor { vm.uiState.value.subtitleDelayMs != 0 }
        assertEquals(3_700, vm.uiState.value.subtitleDelayMs)
    }
}
