package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R
import com.sysalin.tv.core.torrent.TorrentProfile
import com.sysalin.tv.domain.model.Stream
import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okio.Buffer
import okio.BufferedSource

@Composable
fun PartyCodeRow(code: String, showLabel: Boolean, modifier: Modifier = Modifier, size: Float = 48f) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the label cross-fades when showLabel flips. CodeText below sits outside
        // AnimatedContent and does not animate.
        AnimatedContent(
            targetState = showLabel,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "partyCodeLabel",
            content = partyCodeLabelContent
        )
        CodeText(code, size = size)
    }
}

fun addStreamLaunchParams(
    playerViewModel: PlayerViewModel,
    stream: Stream,
    isTorrent: Boolean
) {
    // Every key is set on each call, with "" for absent values. A value left from an earlier
    // stream is always overwritten.
    mapOf(
        "streamUrl" to if (isTorrent) {
            "torrent://${stream.effectiveInfoHash}"
        } else {
            playerViewModel.getStreamUrl()
        },
        // Torrent playback carries no request headers
        "headers" to urlEncode(
            (if (isTorrent) emptyMap<String, String>() else playerViewModel.getHeaders())
                .takeIf { it.isNotEmpty() }
                ?.mapValues { JsonPrimitive(it.value) }
                ?.let { JsonObject(it) }
                ?.toString()
        ),
        "videoId" to (playerViewModel.getVideoId() ?: ""),
        "season" to (playerViewModel.getSeason()?.toString() ?: ""),
        "episode" to (playerViewModel.getEpisode()?.toString() ?: ""),
        "episodeTitle" to urlEncode(playerViewModel.getEpisodeTitle()),
        "streamName" to urlEncode(stream.name ?: stream.addonName),
        "bingeGroup" to (stream.behaviorHints?.bingeGroup ?: ""),
        "filename" to urlEncode(stream.behaviorHints?.filename),
        "videoHash" to (stream.behaviorHints?.videoHash ?: ""),
        "videoSize" to (stream.behaviorHints?.videoSize?.toString() ?: ""),
        "addonName" to urlEncode(stream.addonName),
        "addonLogo" to urlEncode(stream.addonLogo),
        "streamDescription" to urlEncode(stream.description),
        "infoHash" to (stream.effectiveInfoHash ?: ""),
        "fileIdx" to (stream.effectiveFileIdx?.toString() ?: ""),
        "sources" to urlEncode(
            stream.sources?.map { JsonPrimitive(it) }?.let { JsonArray(it) }?.toString()
        ),
        "audioDelayMs" to (stream.behaviorHints?.audioDelayMs?.toString() ?: ""),
        "audioDelayLanguage" to urlEncode(stream.behaviorHints?.audioDelayLanguage),
        "startFromBeginning" to "false",
    ).forEach { (key, value) ->
        playerViewModel.getLaunchParams().set(key, value)
    }
}

/**
 * URLEncoder turns spaces into "+" and a literal "+" into "%2B", so this replace only touches
 * spaces. Example: "a b+c" becomes "a%20b%2Bc". A null value gives "".
 */
fun urlEncode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8").replace("+", "%20")

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // The Unit key runs this once per entry into composition, not on recomposition. Effects run
    // after the composition is applied, so DialogContent has attached the requester by then.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    AppDialog(onDismiss, title, message) {
        DialogContent(focusRequester, confirmLabel, onConfirm, onDismiss)
    }
}

@Composable
fun PrioritySelectionDialog(priority: Int, onPrioritySelected: (Int) -> Unit, onDismiss: () -> Unit) {
    val smartTitle = stringResource(R.string.debrid_priority_smart)
    val smartDescription = stringResource(R.string.debrid_priority_smart_desc)
    val cachedTitle = stringResource(R.string.debrid_priority_cached)
    val cachedDescription = stringResource(R.string.debrid_priority_cached_desc)
    val noneTitle = stringResource(R.string.debrid_priority_none)
    val noneDescription = stringResource(R.string.debrid_priority_none_desc)
    // Option values 0, 1 and 2 are what onPrioritySelected receives and what priority is matched
    // against. Reordering the list changes only the display order, not these codes.
    UiSettings.singleSelectDialog(
        title = stringResource(R.string.debrid_stream_selection_priority),
        options = listOf(
            ChoiceItem(0, smartTitle, smartDescription),
             ChoiceItem(1, cachedTitle, cachedDescription),
            ChoiceItem(2, noneTitle, noneDescription)
        ),
        selectedValue = priority,
        onSelect = onPrioritySelected,
        onDismiss = onDismiss,
        close = stringResource(R.string.cancel),
        maxWidth = 420,
        maxHeight = 320,
    )
}

/**
 * With no else branch, a new TorrentProfile constant fails to compile here until it gets a label.
 */
fun TorrentProfile.profileLabelRes(): Int = when (this) {
    TorrentProfile.Cinema -> R.string.settings_torrent_profile_cinema
    TorrentProfile.Turbo -> R.string.settings_torrent_profile_turbo
    TorrentProfile.Light -> R.string.settings_torrent_profile_light
}

/**
 * With no else branch, a new constant must also get a description string here.
 */
fun TorrentProfile.profileDescriptionRes(): Int = when (this) {
    TorrentProfile.Cinema -> R.string.settings_torrent_profile_cinema_desc
    TorrentProfile.Turbo -> R.string.settings_torrent_profile_turbo_desc
    TorrentProfile.Light -> R.string.settings_torrent_profile_light_desc
}

@Composable
fun DolbyVisionModeDialog(mode: DolbyVisionMode, onSelect: (DolbyVisionMode) -> Unit, onDismiss: () -> Unit) {
    val autoTitle = stringResource(R.string.dv_mode_auto)
    val autoDescription = stringResource(R.string.dv_mode_auto_desc)
    val dv81Title = stringResource(R.string.dv_mode_dv81)
    val dv81Description = stringResource(R.string.dv_mode_dv81_desc)
    val hdr10Title = stringResource(R.string.dv_mode_hdr10)
    val hdr10Description = stringResource(R.string.dv_mode_hdr10_desc)
    val stripTitle = stringResource(R.string.dv_mode_strip)
    val stripDescription = stringResource(R.string.dv_mode_strip_desc)
    val offTitle = stringResource(R.string.dv_mode_off)
    val offDescription = stringResource(R.string.dv_mode_off_desc)
    UiSettings.singleSelectDialog(
        title = stringResource(R.string.dv_mode),
        options = listOf(
            ChoiceItem(DolbyVisionMode.AUTO, autoTitle, autoDescription),
             ChoiceItem(DolbyVisionMode.HDR10_BASE_LAYER, hdr10Title, hdr10Description),
            ChoiceItem(DolbyVisionMode.DV81_LIBDOVI, dv81Title, dv81Description),
            ChoiceItem(DolbyVisionMode.STRIP_DV, stripTitle, stripDescription),
            ChoiceItem(DolbyVisionMode.OFF, offTitle, offDescription),
        ),
        selectedValue = mode,
        onSelect = onSelect,
        onDismiss = onDismiss,
        close = stringResource(R.string.dv_mode_cancel),
        maxWidth = 460,
        maxHeight = 360,
    )
}

@Composable
fun ScrobbleModeDialog(mode: ScrobbleMode, onSelect: (ScrobbleMode) -> Unit, onDismiss: () -> Unit) {
    UiSettings.singleSelectDialog(
        title = stringResource(R.string.integrations_scrobble_modal_title),
        options = listOf(
            ChoiceItem(ScrobbleMode.OFF, stringResource(R.string.integrations_scrobble_mode_off), stringResource(R.string.integrations_scrobble_mode_off_desc)),
            ChoiceItem(ScrobbleMode.START, stringResource(R.string.integrations_scrobble_mode_start), stringResource(R.string.integrations_scrobble_mode_start_desc)),
            ChoiceItem(ScrobbleMode.START_STOP, stringResource(R.string.integrations_scrobble_mode_start_stop), stringResource(R.string.integrations_scrobble_mode_start_stop_desc)),
        ),
        selectedValue = mode,
        onSelect = onSelect,
        onDismiss = onDismiss,
        maxWidth = 460,
        maxHeight = 320,
    )
}

@Throws(IOException::class)
fun readBodyWithLimit(source: BufferedSource, maxBytes: Long): String {
    // Callers may not ask for more than 16777216 bytes (16 MiB). The loop below enforces that same
    // fixed cap, whatever maxBytes is.
    if (maxBytes > 16777216L) {
        throw IOException("MDBList response exceeds size limit")
    }
    val buffer = Buffer()
    while (true) {
        // Read at most one byte past the limit so an oversized body is detected
        val allowance = (16777216L + 1 - buffer.size)
        val read = source.read(buffer, minOf(8192L, allowance))
        // A body of exactly 16777216 bytes ends here without throwing. One more byte takes the
        // buffer past the cap.
        if (read == -1L) break
        if (buffer.size > 16777216L) {
            throw IOException("MDBList response exceeds size limit")
        }
    }
    return buffer.readUtf8()
}

@Composable
fun LockIcon(modifier: Modifier = Modifier) {
    val imageVector = run {
        // The vector is built on first use and stored in cachedLockIcon. Later calls reuse it.
        val existing = cachedLockIcon
        if (existing != null) return@run existing
        val built = ImageVector.Builder(
            name = "Rounded.Lock",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(18.0f, 8.0f)
                horizontalLineToRelative(-1.0f)
                lineTo(17.0f, 6.0f)
                curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f)
                verticalLineToRelative(2.0f)
                lineTo(6.0f, 8.0f)
                curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                verticalLineToRelative(10.0f)
                curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                horizontalLineToRelative(12.0f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                lineTo(20.0f, 10.0f)
                curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                close()
                moveTo(12.0f, 17.0f)
                curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                close()
                moveTo(9.0f, 8.0f)
                lineTo(9.0f, 6.0f)
                curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
                reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f)
                verticalLineToRelative(2.0f)
                lineTo(9.0f, 8.0f)
                close()
            }
        }.build()
        cachedLockIcon = built
        built
    }
    IconWithLabel(icon = imageVector, label = stringResource(R.string.integrations_mdblist_lock_title), modifier = modifier)
}
