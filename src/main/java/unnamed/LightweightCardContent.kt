/*
 * Draws one fixed-size card as a layered Box: a cropped image fills the card, a column anchored to
 * the bottom stacks the label, title, optional description and optional meta row, and optional
 * overlays are drawn on top of it. Later Box children paint over earlier ones, so the progress
 * bar, watched indicator and badge or dashed outline always sit above the image and text. All
 * content arrives already resolved as parameters. The only state written back is imageSize, which
 * receives the image's measured pixel size, while isFocused is only read to decide whether the
 * title scrolls.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.Video
import java.util.Locale

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content; the caller
 * passes ready-made colors, styles and strings, and the only text changes made here are the title
 * display transform, the description's text direction and the uppercased badge.
 */
@Composable
fun ColumnScope.LightweightCardContent(
    dimens: CardDimens,
    shape: Shape,
    cardDepthStyle: CardDepthStyle,
    placeholderColor: Color,
    imageModel: ImageRequest,
    showProgress: Boolean,
    progress: Float,
    progressColor: Color,
    isWatched: Boolean,
    showBadge: Boolean,
    labelShape: Shape,
    showUnwatchedOutline: Boolean,
    outlineColor: Color,
    imageSize: MutableState<IntSize>,
    labelBackgroundColor: Color,
    video: Video,
    context: Context,
    marqueeDisabled: Boolean,
    titleStyle: TextStyle,
    titleColor: Color,
    description: String,
    descriptionStyle: TextStyle,
    primaryMeta: String?,
    secondaryMeta: String?,
    trailingMeta: String,
    labelText: String,
    labelStyle: TextStyle,
    isFocused: MutableState<Boolean>,
    metaStyle: TextStyle,
    metaColor: Color,
    secondaryMetaStyle: TextStyle,
    progressTrackColor: Color,
    badgeText: String,
) {
    // Clipping to shape comes before the other layers, so the cropped image corners and every
    // overlay follow the card outline.
    Box(
        modifier = Modifier
            .width(dimens.cardWidth)
            .height(dimens.cardHeight)
            .clip(shape)
            .cardDepthEffect(shape, CardDepthSurface.EPISODE_CARDS, cardDepthStyle, 0.12f),
    ) {
        // Keyed on placeholderColor, so a new painter is built only when the color changes; the
        // same painter serves loading, error and null-model fallback, so the card shows a flat
        // color in all three cases.
        val placeholder = remember(placeholderColor) { ColorPainter(placeholderColor) }
        // clipToBounds keeps the part of the image that ContentScale.Crop pushes past the box
        // inside it, and onSizeChanged writes the new pixel size to the caller-owned imageSize
        // each time the image's layout size changes.
        AsyncImage(
            model = imageModel,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .clipToBounds()
                .onSizeChanged { imageSize.value = it },
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop,
        )

        // Label, title, description and meta row stacked at the bottom of the card
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(
                    start = dimens.contentPadding,
                    top = dimens.contentPadding,
                    end = dimens.contentPadding,
                    bottom = dimens.contentBottomPadding,
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Padding follows background in the chain, so the padding lies inside the colored chip
            // and the chip wraps the single-line label.
            Box(
                modifier = Modifier
                    .background(labelBackgroundColor, labelShape)
                    .padding(horizontal = dimens.labelHorizontalPadding, vertical = dimens.labelVerticalPadding),
            ) {
                Text(text = labelText, maxLines = 1, style = labelStyle)
            }

            // Reading isFocused.value here makes this part recompose when focus changes; scrolling
            // runs only while the card is focused and marquee is not disabled.
            MarqueeText(
                videoTitleForDisplay(context, video.title),
                isFocused.value && !marqueeDisabled,
                titleStyle,
                color = titleColor,
            )

            // Empty or whitespace-only descriptions emit nothing, so no extra 6.dp gap appears;
            // when shown, the text direction is taken from the description text itself.
            if (description.isNotBlank()) {
                Text(
                    text = description,
                    textAlign = null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = dimens.descriptionMaxLines,
                    style = descriptionStyle.copy(textDirection = textDirectionFor(description)),
                )
            }

            // The row is emitted when at least one of the three pieces is present; primaryMeta and
            // secondaryMeta are tested for null, not blankness, so an empty string still emits its
            // group, for example the clock icon.
            if (primaryMeta != null || secondaryMeta != null || trailingMeta.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(DefaultSpacing.medium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (primaryMeta != null) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(DefaultSpacing.small),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Schedule,
                                contentDescription = null,
                                modifier = Modifier.size(dimens.metaIconSize),
                                tint = metaColor,
                            )
                            Text(text = primaryMeta, maxLines = 1, style = metaStyle)
                        }
                    }
                    // The separator belongs to the secondary group, so it appears whenever
                    // secondaryMeta is non-null, including when primaryMeta is null.
                    if (secondaryMeta != null) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(DefaultSpacing.small),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            MetaSeparator(
                                Modifier
                                    .width(dimens.separatorWidth)
                                    .height(dimens.separatorHeight),
                                metaStyle,
                                metaColor,
                                null,
                            )
                            Text(text = secondaryMeta, maxLines = 1, style = secondaryMetaStyle)
                        }
                    }
                    // weight(1f) gives this text whatever width the other groups leave, and
                    // TextAlign.End pins it to the right edge; if that width is too small it ends
                    // in an ellipsis.
                    if (trailingMeta.isNotBlank()) {
                        Text(
                            text = trailingMeta,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = metaStyle,
                        )
                    }
                }
            }
        }

        // The bar is a separate overlay on the bottom padding area, inset by half of
        // contentPadding from the bottom; the radius is half the height, so a 4.dp bar gets 2.dp
        // corners and fully rounded ends.
        if (showProgress) {
            val progressRadius = dimens.progressHeight / 2
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = dimens.contentPadding,
                        end = dimens.contentPadding,
                        bottom = dimens.contentPadding * 0.5f,
                    )
                    .fillMaxWidth()
                    .height(dimens.progressHeight)
                    .drawBehind {
                        // The full-width track is drawn first and the fill on top with the same
                        // radius; the fill width is size.width * progress with no clamping, e.g.
                        // 0.25 on a 400 px track gives 100 px.
                        val radius = CornerRadius(progressRadius.toPx())
                        drawRoundRect(color = progressTrackColor, cornerRadius = radius)
                        drawRoundRect(
                            color = progressColor,
                            size = Size(size.width * progress, size.height),
                            cornerRadius = radius,
                        )
                    },
            )
        }

        // The watched indicator takes the top-end corner, which is why the badge below moves when
        // isWatched is true.
        if (isWatched) {
            WatchedIndicator(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = dimens.cornerInset, end = dimens.cornerInset),
                dimens.indicatorSize,
                dimens.indicatorIconSize,
            )
        }

        // A shown badge takes precedence, and the dashed outline is drawn only when there is no
        // badge.
        if (showBadge) {
            // The badge moves to the top-start corner when the watched indicator occupies the top-end one
            Box(
                modifier = Modifier
                    .align(if (isWatched) Alignment.TopStart else Alignment.TopEnd)
                    .padding(
                        start = if (isWatched) dimens.cornerInset else 0.dp,
                        top = dimens.cornerInset,
                        end = if (isWatched) 0.dp else dimens.cornerInset,
                    )
                    .background(Color(0xCC5D4037), labelShape)
                    .padding(horizontal = dimens.labelHorizontalPadding, vertical = dimens.labelVerticalPadding),
            ) {
                // Uppercasing uses the device's default locale, so the result can differ by
                // language.
                Text(text = badgeText.uppercase(Locale.getDefault()), maxLines = 1, style = labelStyle)
            }
        } else if (showUnwatchedOutline) {
            // Unkeyed remember builds the dash pattern once for as long as this branch stays in
            // the composition; the intervals are 7 px on and 5 px off, starting at phase 0.
            val dashEffect = remember { PathEffect.dashPathEffect(floatArrayOf(7f, 5f), 0f) }
            Canvas(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = dimens.cornerInset, end = dimens.cornerInset)
                    .size(dimens.indicatorSize),
            ) {
                // With no radius or center given, the circle is centered and its radius is half
                // the smaller side, so it fills the indicatorSize canvas; the 1.5.dp stroke width
                // is converted to pixels for the current density.
                drawCircle(
                    color = outlineColor,
                    style = Stroke(width = 1.5.dp.toPx(), pathEffect = dashEffect),
                )
            }
        }
    }
}
