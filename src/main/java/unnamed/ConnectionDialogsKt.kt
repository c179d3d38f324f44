/*
 * Draws the connection dialogs for the three services in ServiceBrand: a connect flow that shows a
 * device code, a QR image and a live countdown, and a connected card that shows the account,
 * stats, status and actions. PollingStateContent and ConnectionStateContent choose between the two
 * flows from their state's phase. The connected flow goes through ConnectionSheet, which uses a
 * gradient chosen by brand. The connect flow goes through a plain AppDialog. Smaller pieces
 * (BrandHeader, StatusChip, ActionButton, SecondaryButton, DeviceCodeDisplay) are shared by both
 * flows, and formatTimeLeft turns the remaining milliseconds into the countdown text.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import coil3.compose.AsyncImagePainter

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

/**
 * Dark content colour used for the text and spinner on the white SecondaryButton, so that they
 * contrast with its white container.
 */
val ConnectedColor = Color(0xFF171717)
/**
 * Used by StatusChip for error text, and at 14% alpha as the error background.
 */
val WarningColor = Color(0xFFFFDAD6)

/**
 * Connected-account card that stacks the brand header, the labels, an optional stats panel, an
 * optional sync button, a status or error chip and a row of actions. Optional callbacks that are
 * null hide their controls. isSyncing both disables disconnect and swaps the sync label for a
 * spinner.
 */
@Composable
fun ConnectedServiceCard(
    brand: ServiceBrand,
    logo: Painter,
    logoContentDescription: String,
    connectedLabel: String,
    connectedDescription: String,
    statusMessage: String?,
    errorMessage: String?,
    isSyncing: Boolean,
    onDisconnect: () -> Unit,
    onSync: (() -> Unit)? = null,
    profileName: String? = null,
    cachedStats: TraktCachedStats? = null,
    isLoadingStats: Boolean = false,
    onPrimaryAction: (() -> Unit)? = null,
    onExtraAction: (() -> Unit)? = null,
) {
    BrandHeader(brand, logo, logoContentDescription)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = connectedLabel,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = connectedDescription,
            color = Color.White.copy(alpha = 0.76f),
            style = MaterialTheme.typography.bodySmall,
        )
        // The profile line is skipped for both null and whitespace-only names, so a blank row
        // never takes up space.
        if (!profileName.isNullOrBlank()) {
            Text(
                text = profileName,
                color = Color.White.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    // The stats panel also appears while stats are loading with none cached, so it shows its
    // placeholder segments instead of popping in later.
    if (cachedStats != null || isLoadingStats) {
        DeviceCodeDisplay(
            data = cachedStats,
            isLoading = isLoadingStats,
        )
    }

    if (onSync != null) {
        // While syncing, the button shows a spinner and is disabled at the same time, which stops
        // a second sync from starting.
        SecondaryButton(stringResource(2131823430), isSyncing, !isSyncing, onSync)
    }

    // An error takes the place of the status message and is drawn as an error.
    val chipText = errorMessage ?: statusMessage
    if (!chipText.isNullOrBlank()) {
        StatusChip(chipText, errorMessage != null)
    }

    // Widths are shared by weight only when a primary or extra action exists. For example, with
    // all three buttons the weights add to 3.55, so disconnect gets 1.05/3.55 of the row, about
    // 30% after spacing. With no extras, disconnect keeps its natural width and may wrap.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Any extra button forces single-line labels, so the weighted, narrower buttons keep one
        // height instead of wrapping.
        val hasExtraActions = onPrimaryAction != null || onExtraAction != null
        if (onPrimaryAction != null) {
            ActionButton(
                text = stringResource(2131823432),
                onClick = onPrimaryAction,
                modifier = if (hasExtraActions) Modifier.weight(0.95f) else Modifier,
                singleLine = hasExtraActions,
            )
        }
        ActionButton(
            text = stringResource(2131823830),
            onClick = onDisconnect,
            modifier = if (hasExtraActions) Modifier.weight(1.05f) else Modifier,
            enabled = !isSyncing,
            singleLine = hasExtraActions,
        )
        // The extra action always takes weight 1.55 and one line, whether or not a primary action
        // exists.
        if (onExtraAction != null) {
            ActionButton(
                text = stringResource(2131823423),
                onClick = onExtraAction,
                modifier = Modifier.weight(1.55f),
                singleLine = true,
            )
        }
    }
}

/**
 * Dialog shell for a connected service: a gradient picked by brand, a thin translucent border and
 * the glyph as header. There is no close button, so closing depends on onDismiss being passed to
 * the dialog's dismiss request.
 */
@Composable
fun ConnectionSheet(
    brand: ServiceBrand,
    glyph: AsyncImagePainter,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The when has a branch for each of the three brands, so every brand gets its own three-stop
    // diagonal gradient.
    val backgroundBrush = when (brand) {
        ServiceBrand.TRAKT -> Brush.linearGradient(
            listOf(
                Color(0xFF7D279B),
                Color(0xFFD61F56),
                Color(0xFFF22125),
            )
        )

        ServiceBrand.SIMKL -> Brush.linearGradient(
            listOf(
                Color(0xFF050505),
                Color(0xFF292929),
                BackgroundDark,
            )
        )

        ServiceBrand.MDBLIST -> Brush.linearGradient(
            listOf(
                Color(0xFF173D69),
                Color(0xFF225C97),
                Color(0xFF16385D),
            )
        )
    }

    AppDialog(
        onDismissRequest = onDismiss,
        title = "",
        width = 720.dp,
        showCloseButton = false,
        backgroundBrush = backgroundBrush,
        borderColor = Color.White.copy(alpha = 0.2f),
        borderWidth = 0.5.dp,
        cornerRadius = 24.dp,
        horizontalPadding = 20.dp,
        verticalPadding = 14.dp,
        header = {
            Image(painter = glyph, contentDescription = null)
        },
        content = content,
    )
}

/**
 * Chooses between the connected sheet and the connect dialog from state.status. The connected path
 * holds two saveable flags, handed to SimklConnectedContent, that track whether an intro view and
 * its error are showing.
 */
@Composable
fun ConnectionStateContent(
    state: ConnectionUiState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onSync: () -> Unit,
    onDisconnect: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val logoPainter = rememberRawImagePainter(2131755036, 220)
    // rememberSaveable keeps both flags through recreation, such as a configuration change, so an
    // open intro stays open.
    val showIntro = rememberSaveable { mutableStateOf(false) }
    val showIntroError = rememberSaveable { mutableStateOf(false) }

    if (state.status == ConnectionPhase.CONNECTED) {
        // The glyph is built only on the connected path, while logoPainter above is built on both.
        val glyph = rememberRawImagePainter(2131755035, 150)
        ConnectionSheet(
            brand = ServiceBrand.SIMKL,
            glyph = glyph,
            onDismiss = {
                if (showIntro.value) {
                    showIntro.value = false
                    showIntroError.value = false
                } else {
                    onDismiss()
                }
            },
            content = {
                SimklConnectedContent(
                    showIntro,
                    logoPainter,
                    showIntroError,
                    context,
                    state,
                    onDisconnect,
                    onSync,
                )
            },
        )
    } else {
        AppDialog(
            onDismissRequest = onDismiss,
            title = "",
            width = 720.dp,
            titleAlign = TextAlign.Center,
            showCloseButton = false,
        ) {
            SimklConnectContent(logoPainter, state, onStartConnection, onRetryPolling, onDismiss)
        }
    }
}

/**
 * Confirmation sheet with a header, a title, four lines of explanation, an optional error chip and
 * Cancel/Confirm buttons. Focus starts on the cancel button.
 */
@Composable
fun TraktProfileSheet(
    logo: AsyncImagePainter,
    showError: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once when the sheet enters composition. It moves focus to the
    // cancel button, so a remote's select key does not confirm by default.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    BrandHeader(ServiceBrand.SIMKL, logo, stringResource(2131821102))
    Text(
        text = stringResource(2131823429),
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleLarge,
    )
    // The number 15 is passed as a format argument to this string resource.
    Text(
        text = stringResource(2131823425, 15),
        color = Color.White.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(2131823424),
        color = Color.White.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(2131823428),
        color = Color.White.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(2131823427),
        color = Color.White.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    if (showError) {
        StatusChip(stringResource(2131821998), true)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weights 0.8 and 1.8, cancel gets 0.8/2.6, about 31% of the row, and confirm takes
        // the rest.
        ActionButton(
            text = stringResource(2131820653),
            onClick = onCancel,
            modifier = Modifier.weight(0.8f).focusRequester(focusRequester),
            singleLine = true,
        )
        ActionButton(
            text = stringResource(2131823426),
            onClick = onConfirm,
            modifier = Modifier.weight(1.8f),
            singleLine = true,
        )
    }
}

/**
 * Transparent button that only shows a highlight when focused. singleLine limits the label to one
 * line, and otherwise lets it wrap without limit (Int.MAX_VALUE).
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    singleLine: Boolean,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1.02f),
        colors = ButtonDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.84f),
            focusedContainerColor = Color.White.copy(alpha = 0.18f),
            focusedContentColor = Color.White,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.White.copy(alpha = 0.38f),
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
    ) {
        Text(
            text = text,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        )
    }
}

/**
 * Full-width rounded banner. isError switches both the background tint and the text colour to
 * WarningColor shades, and otherwise uses dim white.
 */
@Composable
fun StatusChip(text: String, isError: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (isError) WarningColor.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.1f)),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            color = if (!isError) Color.White.copy(alpha = 0.82f) else WarningColor,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Full-width 48dp white button whose label is replaced by an 18dp spinner while isLoading. enabled
 * is separate, so the caller decides whether loading also disables it.
 */
@Composable
fun SecondaryButton(
    text: String,
    isLoading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1.02f),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
        colors = ButtonDefaults.colors(
            containerColor = Color.White,
            contentColor = ConnectedColor,
            focusedContainerColor = Color.White,
            focusedContentColor = ConnectedColor,
            disabledContainerColor = Color.White.copy(alpha = 0.34f),
            disabledContentColor = Color.White.copy(alpha = 0.7f),
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp))
        } else {
            Text(text = text)
        }
    }
}

@Composable
fun BrandHeader(
    brand: ServiceBrand,
    logo: Painter,
    contentDescription: String,
) {
    // MDBList has no wordmark, so its icon is shown next to the service name.
    if (brand == ServiceBrand.MDBLIST) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = logo,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Text(
                text = stringResource(2131822569),
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        // The early return keeps the MDBList row from also drawing the fitted logo below.
        return
    }

    // Each brand gets a fixed box for its logo. ContentScale.Fit keeps the aspect ratio inside
    // that box, and CenterStart pins the logo to the leading edge.
    val logoModifier = when (brand) {
        ServiceBrand.TRAKT -> Modifier.width(86.dp).height(38.dp)
        ServiceBrand.SIMKL -> Modifier.width(124.dp).height(30.dp)
        ServiceBrand.MDBLIST -> Modifier.size(40.dp)
    }
    Image(
        painter = logo,
        contentDescription = contentDescription,
        modifier = logoModifier,
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.Fit,
    )
}

/**
 * Device-code connect screen in three modes, checked in order. First, isWaiting shows a spinner
 * with a waiting line. Second, when both userCode and qrPayload are non-blank, it shows the
 * instruction, the QR image, the code, the URL and the countdown. Otherwise it shows an error,
 * loading or missing-credentials message. A status row and ProviderConnectionActions follow in
 * every mode.
 */
@Composable
fun ProviderConnectionContent(
    providerName: String,
    logo: Painter,
    logoContentDescription: String,
    qrContentDescription: String,
    instruction: String,
    userCode: String?,
    verificationUrl: String?,
    qrPayload: String?,
    expiresAtMillis: Long?,
    isWaiting: Boolean,
    isPolling: Boolean,
    isLoading: Boolean,
    statusMessage: String?,
    errorMessage: String?,
    missingCredentialsMessage: String,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
) {
    ConnectionHeader(logo, logoContentDescription, title)

    if (isWaiting) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapMedium, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(28.dp))
            Text(
                text = stringResource(2131823782, providerName),
                color = LocalAppColors.current.info,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else if (!userCode.isNullOrBlank() && !qrPayload.isNullOrBlank()) {
        // The bitmap is rebuilt only when qrPayload changes. runCatching turns any failure in
        // qrBitmap into null, so a payload that cannot be encoded just leaves out the image and
        // the code text still shows.
        val qrBitmap = remember(qrPayload) {
            runCatching {
                qrBitmap(420, 1, qrPayload)
            }.getOrNull()
        }
        // Ticker for the countdown. It starts at the current time and updates every second while
        // this branch is composed. Keying on expiresAtMillis restarts the loop when a new code
        // arrives, and leaving the branch cancels it.
        val now by produceState(System.currentTimeMillis(), expiresAtMillis) {
            while (true) {
                value = System.currentTimeMillis()
                delay(1000L)
            }
        }

        Text(
            text = instruction,
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.info,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        if (qrBitmap != null) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    bitmap = qrBitmap.asImageBitmap(),
                    contentDescription = qrContentDescription,
                    modifier = Modifier.size(144.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.gapCompact),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = userCode,
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
            )
            if (!verificationUrl.isNullOrBlank()) {
                Text(
                    text = verificationUrl,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The remaining time is clamped at zero, so a code that has expired reads as "0s"
            // rather than going negative.
            expiresAtMillis?.let { expiresAt ->
                Text(
                    text = stringResource(2131823815, formatTimeLeft((expiresAt - now).coerceAtLeast(0L))),
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.info,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    } else {
        // Priority: an error first, then the loading text if isLoading, then
        // missingCredentialsMessage. Only the loading text uses the info colour; an error and the
        // missing-credentials text both use the warning colour.
        val message = errorMessage
            ?: if (isLoading) stringResource(2131823804) else missingCredentialsMessage
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = if (errorMessage == null && isLoading) LocalAppColors.current.info else LocalAppColors.current.warning,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    // An error replaces the status message here as well. The row only appears once a code exists
    // or while waiting, so it stays hidden on the plain message screen.
    val statusText = errorMessage ?: statusMessage
    if (!statusText.isNullOrBlank() && (!userCode.isNullOrBlank() || isWaiting)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapStandard, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The small spinner marks active polling. It is hidden once an error is shown, so a
            // failed poll does not look like it is still running.
            if (isPolling && errorMessage == null) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp))
            }
            Text(
                text = statusText,
                color = if (errorMessage == null) LocalAppColors.current.info else LocalAppColors.current.warning,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    ActionRow(Alignment.CenterHorizontally) {
        ProviderConnectionActions(
            onDismiss,
            isWaiting,
            userCode,
            onStartConnection,
            isLoading,
            isPolling,
            errorMessage,
            onRetryPolling,
        )
    }
}

/**
 * With a title, shows a 40dp icon next to the title, centred, and the icon gets no content
 * description because the title text labels it. Without a title, shows the logo alone, fitted to a
 * full-width 36dp strip.
 */
@Composable
fun ConnectionHeader(
    logo: Painter,
    contentDescription: String,
    title: String?,
) {
    if (title != null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = logo,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Text(
                text = title,
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        return
    }

    Image(
        painter = logo,
        contentDescription = contentDescription,
        modifier = Modifier.fillMaxWidth().height(36.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Trakt's version of the phase switch: CONNECTED opens the gradient sheet with
 * TraktConnectedContent, and any other phase opens the connect dialog. Both receive the same logo
 * painter.
 */
@Composable
fun PollingStateContent(
    state: PollingUiState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDisconnect: () -> Unit,
    onDismiss: () -> Unit,
) {
    val logo = painterResource(2131231011)

    if (state.status == PollingPhase.CONNECTED) {
        val glyph = rememberRawImagePainter(2131755038, 150)
        ConnectionSheet(
            brand = ServiceBrand.TRAKT,
            glyph = glyph,
            onDismiss = onDismiss,
            content = {
                TraktConnectedContent(logo, state, false, onDisconnect)
            },
        )
    } else {
        AppDialog(
            onDismissRequest = onDismiss,
            title = "",
            width = 720.dp,
            titleAlign = TextAlign.Center,
            showCloseButton = false,
        ) {
            TraktConnectContent(state, logo, onStartConnection, onRetryPolling, onDismiss)
        }
    }
}

/**
 * Stats panel with four segments taken, in order, from moviesWatched, showsWatched,
 * episodesWatched and totalWatchedHours. Each segment has a caption from its own string resource,
 * and thin vertical dividers separate them.
 */
@Composable
fun DeviceCodeDisplay(
    data: TraktCachedStats?,
    isLoading: Boolean,
) {
    // Loading wins over data, so even with stale stats present every segment shows an ellipsis.
    // Without data, each shows "-". For example, 12 movies, 3 shows, 40 episodes and 27 hours
    // render as 12, 3, 40 and 27h.
    val segments = if (isLoading) {
        listOf("\u2026", "\u2026", "\u2026", "\u2026")
    } else {
        val reviewsValue = data?.let { it.moviesWatched.toString() } ?: "-"
        val ratingValue = data?.let { it.showsWatched.toString() } ?: "-"
        val followersValue = data?.let { it.episodesWatched.toString() } ?: "-"
        val durationValue = data?.let { stats -> "${stats.totalWatchedHours}h" } ?: "-"

        listOf(reviewsValue, ratingValue, followersValue, durationValue)
    }

    // segmentLabels is read by the segment index, so it must keep the same length and order as
    // segments, which is four in both.
    val segmentLabels = listOf(
        stringResource(2131823896),
        stringResource(2131823897),
        stringResource(2131823895),
        stringResource(2131823898),
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapStandard),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(2131823814),
            color = Color.White.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelMedium,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.lineWidth)
                .background(Color.White.copy(alpha = 0.18f)),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            segments.forEachIndexed { index, segment ->
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = segment,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(AppDimens.insetTertiary))
                    Text(
                        text = segmentLabels[index],
                        color = Color.White.copy(alpha = 0.76f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Dividers go only between segments, so four segments give three dividers and no
                // divider after the last one.
                if (index != segments.lastIndex) {
                    Box(
                        modifier = Modifier
                            .width(AppDimens.lineWidth)
                            .height(44.dp)
                            .background(Color.White.copy(alpha = 0.18f)),
                    )
                }
            }
        }
    }
}

/**
 * Formats a duration as its two largest non-zero units. Days show days and hours; otherwise hours
 * and minutes; otherwise minutes and seconds; otherwise seconds alone. For example, 90,061,000 ms
 * is 90,061 s, which gives "1d 1h", and 125,000 ms gives "2m 5s".
 */
fun formatTimeLeft(millis: Long): String {
    // Integer division drops partial seconds, so 999 ms becomes 0 and prints "0s". Negative input
    // is also clamped to zero.
    val totalSeconds = (millis / 1000).coerceAtLeast(0)
    val days = TimeUnit.SECONDS.toDays(totalSeconds)
    // The modulo turns each total into the part left over after the larger unit. For example,
    // 90,061 s is 25 whole hours, which % 24 leaves as 1.
    val hours = TimeUnit.SECONDS.toHours(totalSeconds) % 24
    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
    val seconds = totalSeconds % 60

    return when {
        days > 0 -> "${days}d ${hours}h"
        hours > 0 -> "${hours}h ${minutes}m"
        minutes > 0 -> "${minutes}m ${seconds}s"
        else -> "${seconds}s"
    }
}
