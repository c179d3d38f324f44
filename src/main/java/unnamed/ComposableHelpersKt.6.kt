@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.sysalin.tv.R
import android.view.MotionEvent
import android.widget.Toast
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.domain.model.MemberTier
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Null ids are left out of the object rather than written as JSON null. If every id is null, the
 * object is empty.
 */
fun ExternalIds.toIdMap(): JsonObject = buildJsonObject {
    imdb?.let { put("imdb", it) }
    tmdb?.let { put("tmdb", it) }
    tvdb?.let { put("tvdb", it) }
    trakt?.let { put("trakt", it) }
    mdblist?.let { put("mdblist", it) }
}

fun RawExternalIds.toExternalIdsOrNull(): ExternalIds? {
    // An invalid id is dropped rather than failing the whole conversion.
    val imdbId = imdbId?.takeIf { it.isImdbId() }
    val tmdbId = tmdbId?.takeIf { it > 0L }
    // A tvdb id that is not numeric, or is zero or negative, becomes null.
    val tvdbId = tvdbId?.toLongOrNull()?.takeIf { it > 0L }
    val traktId = traktId?.takeIf { it > 0L }
    val mdblistId = mdblistId?.takeIf { it.isNotBlank() }

    // Returns null when presentIds() of the result is empty.
    return ExternalIds(
        imdbId,
        tmdbId,
        tvdbId,
        traktId,
        mdblistId,
    ).takeUnless { it.presentIds().isEmpty() }
}

@Composable
fun PartySettings(
    party: Party,
    onHostOnlyChange: (Boolean) -> Unit,
    onSharingChange: (Boolean) -> Unit,
    qrData: String? = null,
) {
    Column {
        SettingsToggleRow(
            stringResource(R.string.party_setting_host_only),
            stringResource(R.string.party_setting_host_only_desc),
            party.hostOnly,
            { onHostOnlyChange(!party.hostOnly) },
        )
        SettingsToggleRow(
            stringResource(R.string.party_setting_sharing),
            stringResource(R.string.party_setting_sharing_desc),
            party.sharing,
            { onSharingChange(!party.sharing) },
            isLast = true,
        )

        // The QR code shows only while sharing is on and data has been supplied.
        if (party.sharing && qrData != null) {
            QrCodeImage(qrData)
        }
    }
}

@Composable
fun ImageDialog(
    imagePath: String,
    title: String,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // A failed encode leaves the dialog without an image.
    val bitmap = remember(title) { runCatching { generateQrBitmap(420, 1, title) }.getOrNull() }
    // Keyed on Unit, so focus is requested once, when the dialog first enters composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    DetailDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.youtube_thumbnails),
        width = 640,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .focusable(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = imagePath,
                )
            }
            Text(text = imagePath)
        }
    }
}

@Composable
fun MemberBadge(tier: MemberTier, height: Dp) {
    val style = remember(tier) {
        when (tier) {
            MemberTier.SUPPORTER -> MemberBadgeStyle(
                "Supporter",
                listOf(
                    0f to Color(0xFFD4843D),
                    0.5f to Color(0xFFFFDE90),
                    1f to Color(0xFFD4843D),
                ),
            )
            MemberTier.SUPPORTER_PLUS -> MemberBadgeStyle(
                "Supporter+",
                listOf(
                    0f to Color(0xFF91A8FF),
                    0.52f to Color(0xFFF08BD8),
                    0.78f to Color(0xFFFF9B8E),
                    1f to Color(0xFF91A8FF),
                ),
            )
        }
    }
    // Visibility starts false and turns true after the first composition, so the container sees a
    // change. A new tier resets both this and the measured size.
    var isVisible by remember(tier) { mutableStateOf(false) }
    var badgeSize by remember(tier) { mutableStateOf(IntSize.Zero) }
    val size = badgeSize
    val transition = rememberInfiniteTransition(label = "memberBadgeGradient")
    // With Reverse mode, progress goes 0→1→0, and each leg takes 2750 ms.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2750, easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "memberBadgeGradientProgress",
    )
    // The gradient is wider than the badge and slides across it along a 100 degree axis.
    val brush = remember(style, size, progress) {
        // Before onSizeChanged reports a size, the size is zero. Clamping to 1 keeps the gradient
        // geometry finite on the first frame.
        val width = size.width.toFloat().coerceAtLeast(1f)
        val badgeHeight = size.height.toFloat().coerceAtLeast(1f)
        val gradientWidth = 2.4f * width
        // The shift runs from 0 down to -(gradientWidth - width). With a 100 px wide badge,
        // gradientWidth is 240, so the shift runs from 0 to -140.
        val shift = progress.coerceIn(0f, 1f) * -(gradientWidth - width)
        val angle = Math.toRadians(100.0)
        val dirX = sin(angle).toFloat()
        val dirY = -cos(angle).toFloat()
        // This is the length of the gradient box projected onto the axis, so the stops span the
        // whole box. With height 40 and width 100: dirX ≈ 0.985 and dirY ≈ 0.174, so length ≈
        // 0.174·40 + 0.985·240 ≈ 243.
        val length = abs(badgeHeight * dirY) + abs(gradientWidth * dirX)
        // With width 100, the centre x moves from 120 down to -20 as progress goes from 0 to 1.
        val center = Offset(gradientWidth / 2f + shift, badgeHeight / 2f)
        val halfAxis = Offset(dirX * length / 2f, dirY * length / 2f)
        Brush.linearGradient(
            *style.colorStops.toTypedArray(),
            start = center - halfAxis,
            end = center + halfAxis,
        )
    }
    LaunchedEffect(tier) {
        isVisible = true
    }
    MemberBadgeContainer(isVisible, 0.14f * height) {
        Box(
            modifier = Modifier
                .height(height)
                .onSizeChanged { badgeSize = it }
                .background(brush, RoundedCornerShape(50)),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = style.label)
        }
    }
}

@Composable
fun SettingsScreen(
    eventMessage: String,
    viewModel: SettingsViewModel,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Keyed on eventMessage, so any typed text is replaced when a new message arrives.
    var inputText by remember(eventMessage) { mutableStateOf(eventMessage) }
    var isFocused by remember { mutableStateOf(false) }
    val dropdownFocusRequester = remember { FocusRequester() }
    val xPositionInfo = LocalDensity.current
    val settingsState by viewModel.settingsState.collectAsState()
    val context = LocalContext.current
    // Read here because stringResource cannot be called inside the collecting coroutine.
    val settingsSavedNotification = stringResource(R.string.detail_dialog_saved_label)
    LaunchedEffect(Unit) {
        // Shows one toast per event for as long as this screen stays in composition.
        viewModel.events.collect {
            Toast.makeText(context, settingsSavedNotification, Toast.LENGTH_SHORT).show()
        }
    }
    DetailDialog(
        onDismiss = onConfirm,
        title = stringResource(R.string.home_screen_settings_title),
        subtitle = stringResource(R.string.home_screen_settings_description),
        width = 700,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(dropdownFocusRequester)
                    .onFocusChanged { isFocused = it.isFocused },
                singleLine = true,
                keyboardActions = KeyboardActions(onDone = { onClick() }),
            )
        }
    }
}

/** Runs [block] on the cancel form of this event's [MotionEvent], shifted by -[offset]. */
fun PointerEvent.toCancelMotionEventScope(offset: Offset, block: (MotionEvent) -> Unit) {
    dispatchMotionEvent(offset, block, true)
}

/** Runs [block] on this event's [MotionEvent], shifted by -[offset]. */
fun PointerEvent.toMotionEventScope(offset: Offset, block: (MotionEvent) -> Unit) {
    dispatchMotionEvent(offset, block, false)
}

// Location and action of the shared MotionEvent are restored after the block runs.
fun PointerEvent.dispatchMotionEvent(offset: Offset, block: (MotionEvent) -> Unit, cancel: Boolean) {
    // Throws IllegalArgumentException when the pointer event has no MotionEvent behind it.
    val event = requireNotNull(motionEvent) { "The PointerEvent receiver cannot have a null MotionEvent." }
    // The action is saved before it may be overwritten with ACTION_CANCEL, so it can be put back
    // afterwards.
    val oldAction = event.action
    if (cancel) {
        event.action = MotionEvent.ACTION_CANCEL
    }
    // The location is shifted by -offset. For example, with offset (10, 20), a touch at (50, 50)
    // reaches the block as (40, 30).
    event.offsetLocation(-offset.x, -offset.y)
    block(event)
    // This undoes the shift above, so the event keeps its original coordinates after the block.
    event.offsetLocation(offset.x, offset.y)
    event.action = oldAction
}

@Composable
fun AccountSection(
    viewModel: SettingsViewModel = hiltViewModel(),
    dropdownFocusRequester: FocusRequester,
) {
    val uiState by viewModel.uiState.collectAsState()
    var showDialog by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SectionHeader(
            stringResource(R.string.quickplay_section_title),
            stringResource(R.string.quickplay_section_subtitle),
        )
        SettingsCard(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Text(
                text = uiState.savedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(dropdownFocusRequester)
                    .clickable { showDialog = true },
            )
        }
    }
    // The dialog exists only while showDialog is true. Tapping the saved text sets it.
    if (showDialog) {
        SettingsScreen(
            uiState.savedText,
            viewModel,
            { showDialog = false },
            {
                viewModel.resetToDefault()
                showDialog = false
            },
            { showDialog = false },
        )
    }
}
