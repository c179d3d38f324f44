/*
 * Draws a full-screen loading overlay that fades in and out over 300 ms. The public overloads
 * gather the inputs and hand them to LoadingLogoContent, whose render stacks the layers: a black
 * fill, the cropped backdrop, a dark gradient, then a centred logo, title text or spinner, with a
 * message and an optional bar below. A remembered flag keyed by the logo URL is shared with the
 * content; the logo's onError sets it, and the next composition drops to the title text. Progress
 * either drives a left-to-right clip of the logo or, when no usable logo exists, a thin bar under
 * the message.
 */
package unnamed

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * The full-screen wait: the title's backdrop under a dark gradient, its logo filling from the start
 * edge as [progress] grows (the title pulses in its place while there is no logo or it fails to
 * load, the spinner when there is neither), and the message under it.
 */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    backdropUrl: String?,
    logoUrl: String?,
    title: String,
    message: String?,
    progress: Float?,
    modifier: Modifier,
) {
    // Keyed on logoUrl, so a new URL clears an earlier load failure and the logo is tried again.
    // Only the base logo image's onError sets it to true.
    val logoFailed = remember(logoUrl) { mutableStateOf(false) }
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(tween(300)), exit = fadeOut(tween(300))) {
        // The constructor slots take backdropUrl, logoUrl, progress, the logo-usable flag,
        // message, title and the failure flag, in that order. Inside the class the field called
        // title therefore holds the backdrop URL, subtitle holds the logo URL and hint holds the
        // visible title. determinate is false when logoUrl is null or the logo has failed.
        LoadingLogoContent(backdropUrl, logoUrl, progress, logoUrl != null && !logoFailed.value, message, title, logoFailed).render(this)
    }
}

/** The same wait with no progress known; a detail line goes under the message. */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    backdropUrl: String?,
    logoUrl: String?,
    title: String,
    message: String?,
    detail: String? = null,
    modifier: Modifier = Modifier,
) {
    // Message and detail are joined with a newline, and a result of "" becomes null. For example,
    // ("Loading", null) gives "Loading", ("A", "B") gives "A\nB" and (null, null) gives null.
    // Passing progress = null means the logo shows whole and pulses instead of filling.
    LoadingOverlay(visible, backdropUrl, logoUrl, title, listOfNotNull(message, detail).joinToString("\n").ifEmpty { null }, progress = null, modifier = modifier)
}

/**
 * Holds one composition's inputs for the overlay body. visibleState is the caller's failure flag,
 * written here and read back by the caller to compute determinate.
 */
private class LoadingLogoContent(
    private val title: String?,
    private val subtitle: String?,
    private val progress: Float?,
    private val determinate: Boolean,
    private val message: String?,
    private val hint: String?,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable
    fun render(scope: AnimatedVisibilityScope) {
        val context = LocalContext.current
        val logoAlpha = animateFloatAsState(1f, TweenSpec(700, 400, LinearEasing), label = "loadingLogoAlpha")
        val pulse = rememberInfiniteTransition(label = "loadingLogoPulse")
        // Scale runs from 1 to 1.04 over 2000 ms and back again, so one full pulse lasts 4 s. It
        // is applied to the logo only when progress is null, and always to the title text.
        val logoScale = pulse.animateFloat(
            1f,
            1.04f,
            infiniteRepeatable(tween(2000, easing = LinearEasing), RepeatMode.Reverse),
            label = "loadingLogoScale",
        )
        // Both requests are null for a null or blank string. Remembering them per context and
        // string keeps each ImageRequest stable, so recomposition does not restart a load.
        val titleRequest = remember(context, title) { buildTitleRequest(context, title) }
        val subtitleRequest = remember(context, subtitle) { buildTitleRequest(context, subtitle) }
        // The alpha steps rise from top to bottom, so the overlay darkens toward the bottom of the
        // screen.
        val gradientStops = remember {
            Brush.verticalGradient(
                0f to Color(0x4D000000),
                0.35f to Color(0x99000000),
                0.7f to Color(0xCC000000),
                1f to Color(0xE6000000),
            )
        }
        // The black fill shows wherever the backdrop has not loaded, or everywhere when there is
        // no backdrop request.
        Box(Modifier.fillMaxSize().background(Color.Black, RectangleShape)) {
            if (titleRequest != null) {
                // Crop fills the screen, and TopEnd keeps the top end corner of the backdrop in
                // view when its aspect ratio differs from the screen.
                AsyncImage(
                    model = titleRequest,
                    contentDescription = stringResource(2131821079),
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.TopEnd,
                    contentScale = ContentScale.Crop,
                )
            }
            Box(Modifier.fillMaxSize().background(gradientStops))
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Taken only when a logo URL exists and has not failed. After onError sets the
                    // flag, the next composition falls through to the title text, or to the
                    // spinner if the title is blank.
                    if (determinate) {
                        val hasProgress = progress != null
                        // A null progress counts as 0 and values are clamped, so 1.3 becomes 1 and
                        // -0.2 becomes 0.
                        val fillTarget = (progress ?: 0f).coerceIn(0f, 1f)
                        val logoFill = animateFloatAsState(
                            fillTarget,
                            tween(if (fillTarget >= 0.999f) 160 else 400, easing = LinearEasing),
                            label = "loadingLogoFill",
                        )
                        Box(Modifier.width(320.dp).height(180.dp)) {
                            val labelText = stringResource(2131821080)
                            // The full logo is always drawn here, pulsing only when there is no
                            // progress value. A second, clipped copy is laid over it when progress
                            // is known.
                            AsyncImage(
                                model = subtitleRequest,
                                contentDescription = labelText,
                                modifier = Modifier.fillMaxSize().graphicsLayer {
                                    alpha = logoAlpha.value
                                    if (!hasProgress) {
                                        scaleX = logoScale.value
                                        scaleY = logoScale.value
                                    }
                                },
                                onError = { visibleState.value = true },
                                contentScale = ContentScale.Fit,
                            )
                            if (hasProgress) {
                                // Reveals the logo from the start edge as the fill animates.
                                AsyncImage(
                                    model = subtitleRequest,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize().drawWithContent {
                                        // Clips the drawing to the left part of the box, whose
                                        // width is the box width times the animated fill. With the
                                        // 320 dp box and a fill of 0.25, the first 80 dp are
                                        // drawn.
                                        clipRect(right = size.width * logoFill.value) {
                                            this@drawWithContent.drawContent()
                                        }
                                    },
                                    contentScale = ContentScale.Fit,
                                )
                            }
                        }
                    } else if (hint != null && !hint.isBlank()) {
                        Text(
                            text = hint,
                            modifier = Modifier
                                .padding(horizontal = AppDimens.screenPadding)
                                .graphicsLayer {
                                    alpha = logoAlpha.value
                                    scaleX = logoScale.value
                                    scaleY = logoScale.value
                                },
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = LocalAppTypography.current.bodyLarge,
                        )
                    } else {
                        // The spinner sits in a 180 dp box, the same height as the logo box.
                        Box(Modifier.size(180.dp), contentAlignment = Alignment.Center) {
                            LoadingSpinner()
                        }
                    }
                }
                // The bar appears only when a progress value exists but the logo cannot show it.
                // With a usable logo, progress is shown through the logo fill instead.
                val showProgress = progress != null && !determinate
                // The message column is shown when the message is non-blank or when the bar is
                // needed, so a blank message can still carry a bar.
                if (message != null && !message.isBlank() || showProgress) {
                    // The column is pushed 86 dp below the centre under the spinner and 120 dp
                    // under the logo box or title text.
                    val offsetY = if (!determinate && (hint == null || hint.isBlank())) 86 else 120
                    Column(
                        Modifier
                            .align(Alignment.Center)
                            .offset(y = offsetY.dp)
                            .padding(horizontal = AppDimens.screenPadding),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A blank message becomes null and renders nothing. The fixed 40 dp height
                        // keeps the bar in the same place as messages appear, change or vanish.
                        Crossfade(
                            targetState = if (message != null && !message.isBlank()) message else null,
                            modifier = Modifier.fillMaxWidth().height(40.dp),
                            animationSpec = tween(260),
                            label = "loadingMessageCrossfade",
                        ) { text ->
                            if (text != null) {
                                Text(text, color = Color.White, textAlign = TextAlign.Center, maxLines = 2)
                            }
                        }
                        if (showProgress) {
                            Spacer(Modifier.height(10.dp))
                            // The !! holds because showProgress requires progress to be non-null.
                            // The value is clamped to 0..1 before animating.
                            val progressFill = animateFloatAsState(
                                progress!!.coerceIn(0f, 1f),
                                tween(400),
                                label = "loadingProgress",
                            )
                            Box(
                                Modifier
                                    .width(240.dp)
                                    .height(AppDimens.barHeight)
                                    .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(AppRadius.small)),
                            ) {
                                // The fill takes the animated fraction of the 240 dp track, so 0.5
                                // draws 120 dp.
                                Box(
                                    Modifier
                                        .fillMaxWidth(progressFill.value)
                                        .height(AppDimens.barHeight)
                                        .background(Color.White.copy(alpha = 0.85f), RoundedCornerShape(AppRadius.small)),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for null or blank text. Any other string is used as the request's data, with a
     * crossfade once the image loads.
     */
    private fun buildTitleRequest(context: Context, text: String?): ImageRequest? {
        if (text == null) return null
        val value = if (text.isBlank()) null else text
        return value?.let { t ->
            ImageRequest.Builder(context).data(t).crossfade(true).build()
        }
    }
}
