/*
 * Tests that a player session keeps its picture settings across playbacks and matches the
 * display's refresh rate to the video, with every request served a generated MP4. Each test opens
 * a fresh session through the rule. The aspect test relies on the stored preference outliving the
 * first session. The frame-rate test must store the setting and register the display's modes
 * before the session starts and is handed the activity.
 */
package unnamed

import android.app.Activity
import android.view.Display
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDisplayManager
import java.nio.ByteBuffer

/**
 * The player's picture: the aspect mode chosen in the player is kept for the next playback,
 * and with frame-rate matching on the display is asked for the mode of the video's frame rate.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerPictureTest {
    /**
     * Answers every path with the same 23.976 fps MP4, so the requested path does not matter.
     */
    @get:Rule val player = PlayerStreams { MockResponse().setHeader("Content-Type", "video/mp4").setBody(Buffer().write(filmAt23976())) }

    private fun screen(): PlayerViewModel = player.open("streamUrl" to player.url("/film.mp4"), "title" to "Film").playerSession

    /** A cycled aspect mode is stored on the device and a later player starts with it. */
    @Test
    fun theChosenAspectModeIsKeptForTheNextPlayback() {
        val first = screen()
        // This is the entry after the current one in declaration order, wrapping around: with N
        // modes and the last one current, (N - 1 + 1) % N gives index 0.
        val next = AspectMode.entries[(AspectMode.entries.indexOf(first.uiState.value.aspectMode) + 1) % AspectMode.entries.size]
        first.cycleAspectMode()
        val preferences = appGraph().playerPreferences.get() as PlayerPreferences
        // The stored preference is written asynchronously, so this polls until it holds the new
        // mode's name.
        waitFor { runBlocking { preferences.aspectMode().first() } == next.name }
        val second = screen()
        waitFor { second.uiState.value.aspectMode == next }
    }

    /** With frame-rate matching on, a 23.976 fps film asks the display for its 23.976 Hz mode before it plays. */
    @Test
    fun frameRateMatchingSwitchesTheDisplayToTheFilmsRate() {
        val store = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        // Written before the session opens, so the player reads seamless-only matching from the
        // start.
        runBlocking { PlayerSettingsDataStore.dataStoreOf(store).edit { it[store.frameRateKey] = FrameRateResult.SEAMLESS_ONLY.name } }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val display = activity.windowManager.defaultDisplay
        val current = display.mode
        // Every supported mode keeps the current resolution, so only the refresh rate tells them
        // apart.
        val (width, height) = current.physicalWidth to current.physicalHeight
        // With both 24 Hz and 23.976 Hz offered, the expected id current.modeId + 2 holds only if
        // the exact rate is chosen.
        ShadowDisplayManager.setSupportedModes(
            display.displayId,
            Display.Mode(current.modeId, width, height, 60f),
            Display.Mode(current.modeId + 1, width, height, 24f),
            Display.Mode(current.modeId + 2, width, height, 23.976f),
        )
        val vm = screen()
        vm.onActivityAvailable(activity)
        // Waits only for the engine to exist; by then the preferred mode is already expected on
        // the window.
        waitFor { vm.exoPlayer != null }
        assertEquals(current.modeId + 2, activity.window.attributes.preferredDisplayModeId)
        assertEquals(23.976f, vm.uiState.value.displayModeInfo!!.refreshRate)
    }
}

/** An MP4 with one H.263 video track of 24 frames over 1.001 s: 23.976 frames a second. */
internal fun filmAt23976(): ByteArray {
    fun box(type: String, vararg data: ByteArray): ByteArray {
        val body = data.fold(ByteArray(0)) { all, part -> all + part }
        // Each box is a 4-byte big-endian size that counts its own 8-byte header, then the
        // 4-character type, then the body.
        return ByteBuffer.allocate(8).putInt(8 + body.size).put(type.toByteArray()).array() + body
    }
    fun ints(vararg values: Int) = ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()
    val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    val frames = 24
    fun moov(chunkOffset: Int) = box(
        "moov",
        box("mvhd", ints(0, 0, 0, 1000, 1001, 0x10000), byteArrayOf(1, 0), ByteArray(10), matrix, ByteArray(24), ints(2)),
        box(
            "trak",
            box("tkhd", ints(3, 0, 0, 1, 0, 1001, 0, 0, 0, 0), matrix, ints(176 shl 16, 144 shl 16)),
            box(
                "mdia",
                box("mdhd", ints(0, 0, 0, 24000, 24024), byteArrayOf(0x55, 0xC4.toByte(), 0, 0)),
                box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13)),
                box(
                    "minf",
                    box("vmhd", ints(1), ByteArray(8)),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                    box(
                        "stbl",
                        box(
                            "stsd", ints(0, 1),
                            box(
                                "H263", ByteArray(6), byteArrayOf(0, 1), ByteArray(16), byteArrayOf(0, 176.toByte(), 0, 144.toByte()),
                                ints(0x480000, 0x480000, 0), byteArrayOf(0, 1), ByteArray(32), byteArrayOf(0, 0x18, -1, -1),
                            ),
                        ),
                        box("stts", ints(0, 1, frames, 1001)),
                        box("stsc", ints(0, 1, 1, frames, 1)),
                        box("stsz", ints(0, 10, frames)),
                        box("stco", ints(0, 1, chunkOffset)),
                    ),
                ),
            ),
        ),
    )
    val ftyp = box("ftyp", "isom".toByteArray(), ints(0x200), "isom".toByteArray())
    // The moov size does not depend on the offset value, so measuring it with 0 is exact. The
    // extra 8 skips the mdat header, so the chunk offset points at the first sample byte.
    val offset = ftyp.size + moov(0).size + 8
    return ftyp + moov(offset) + box("mdat", ByteArray(10 * frames))
}
