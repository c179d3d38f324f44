/*
 * Draws a row of stream badge images followed by an optional file size label for a TV Compose
 * screen. StreamBadgeRow drops badges without an image URL and draws nothing when there is neither
 * a badge nor a size to show. It can also fade the row in, and in compact mode it scrolls the row
 * as a marquee. Each StreamBadgeItem builds its image request once per URL and pixel size and
 * keeps it in a shared map. Every item reuses one lazily built image loader with memory and disk
 * caches, and colors come from hex strings read by parseHexColor.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.crossfade
import coil3.size.Precision
import com.sysalin.tv.domain.model.StreamBadge
import okio.Path.Companion.toOkioPath

object StreamBadges {
    /**
     * Shared by every composition and never cleared, keyed by URL plus pixel width and height.
     */
    private val imageCache = HashMap<String, ImageRequest>(32)
    /**
     * Null until the first badge item builds it, then reused.
     */
    private var imageLoader: ImageLoader? = null
    /**
     * Used only as the marquee velocity, so compact rows scroll at 45 dp per second.
     */
    private val badgeSize = 45.dp
    private val badgeShape = RoundedCornerShape(6.dp)

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun StreamBadgeRow(
        badges: List<StreamBadge>,
        sizeBytes: Long?,
        showSize: Boolean,
        showProgress: Boolean = false,
        compact: Boolean = false,
        modifier: Modifier = Modifier
    ) {
        // Refiltered only when the badges list changes.
        val imageBadges = remember(badges) { badges.filter { it.imageURL.isNotBlank() } }
        val displaySize = if (showSize) sizeBytes else null
        // Draws nothing when the size is hidden or null and no badge has an image.
        if (imageBadges.isEmpty() && displaySize == null) return

        // Fades the row in once when it first appears
        val alpha = if (showProgress) {
            val fadeIn = remember { Animatable(0f) }
            // Keyed on Unit, so the fade runs once per entry into composition and does not replay
            // on recomposition.
            LaunchedEffect(Unit) {
                fadeIn.animateTo(1f)
            }
            fadeIn.value
        } else {
            1f
        }

        // In compact mode the row repeats endlessly with 32 dp gaps, and clipToBounds hides what
        // scrolls past the edges. The alpha modifier is only added while the fade is below full
        // opacity.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clipToBounds()
                .then(
                    if (compact) Modifier.basicMarquee(
                        iterations = Int.MAX_VALUE,
                        spacing = MarqueeSpacing { _, _ -> 32.dp.roundToPx() },
                        velocity = badgeSize
                    )
                    else Modifier
                )
                .then(
                    if (alpha < 1f) Modifier.alpha(alpha)
                    else Modifier
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // wrapContentWidth keeps the row at its natural width rather than the box width.
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.badgeSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                imageBadges.forEach { badge ->
                    StreamBadgeItem(badge = badge)
                }

                if (displaySize != null) {
                    SizeLabel(bytes = displaySize)
                }
            }
        }
    }

    @Composable
    private fun SizeLabel(bytes: Long) {
        // The first string is the format for sizes of at least one GiB, and the second is the
        // format for smaller ones.
        val gbFormat = stringResource(2131823931)
        val mbFormat = stringResource(2131823933)
        val label = remember(bytes, gbFormat, mbFormat) {
            // Binary units: 1610612736 bytes gives 1.5 GiB, shown as 1.5. 524288000 bytes gives
            // 0.49 GiB, so it falls to the MiB branch and shows 500.
            val gb = bytes / (1024.0 * 1024.0 * 1024.0)
            if (gb >= 1.0) {
                // Math.rint rounds halves to even, so 2.25 GiB shows as 2.2, not 2.3.
                String.format(gbFormat, (Math.rint(gb * 10.0) / 10.0).toString())
            } else {
                val mb = bytes / (1024.0 * 1024.0)
                String.format(mbFormat, Math.rint(mb).toInt().toString())
            }
        }

        Box(
            modifier = Modifier
                .height(20.dp)
                .clip(badgeShape)
                .background(Color(0xFF0A0C0C), badgeShape)
                .border(AppDimens.borderWidth, Color(0xFF0A0C0C), badgeShape)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The formatted size is inserted into a further resource string.
            Text(
                text = stringResource(2131823539, label),
                color = Color.White,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

    @Composable
    fun StreamBadgeItem(badge: StreamBadge) {
        val context = LocalContext.current
        val density = LocalDensity.current

        // The tag color only fills the badge when its style is "filled"
        val colorBg = remember(badge.tagColor, badge.tagStyle) {
            parseHexColor(badge.tagColor)?.takeIf { badge.tagStyle.equals("filled", ignoreCase = true) }
        }
        // The border applies whatever the style is. A color string that cannot be parsed gives no
        // border.
        val colorBorder = remember(badge.borderColor) { parseHexColor(badge.borderColor) }

        // Despite its name, this value is the requested image height, twice the badge inset in
        // pixels.
        val horizontalPadPx = remember(density) { with(density) { AppDimens.badgeInset.roundToPx() } * 2 }
        // The requested width is twice the 92 dp maximum display width, for example 368 px at
        // density 2.
        val unconstrainedWidthPx = remember(density) { with(density) { 92.dp.roundToPx() } * 2 }
        // The key includes both pixel sizes, so each density gets its own memory entry. The disk
        // key stays the plain URL, so the download is shared.
        val cacheKey = "${badge.imageURL}_${unconstrainedWidthPx}x${horizontalPadPx}"

        val imageRequest = remember(cacheKey) {
            // With getOrPut, the first request built for a key is kept, including its context, for
            // every later item with the same key.
            imageCache.getOrPut(cacheKey) {
                ImageRequest.Builder(context)
                    .data(badge.imageURL)
                    .size(unconstrainedWidthPx, horizontalPadPx)
                    .memoryCacheKey(cacheKey)
                    .diskCacheKey(badge.imageURL)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .crossfade(false)
                    .build()
            }
        }

        Box(
            modifier = Modifier
                .height(20.dp)
                .then(if (colorBg != null) Modifier.background(colorBg, badgeShape) else Modifier)
                .then(
                    if (colorBorder != null) Modifier.border(AppDimens.borderWidth, colorBorder, badgeShape)
                    else Modifier
                )
                .padding(horizontal = 3.dp, vertical = AppDimens.badgePadding),
            contentAlignment = Alignment.Center
        ) {
            // The first item drawn builds the loader from the application context and stores it,
            // so later items share its memory and disk caches.
            val loader = imageLoader ?: ImageLoader.Builder(context.applicationContext)
                .components {
                    add(OkHttpNetworkFetcherFactory())
                }
                .memoryCache {
                    MemoryCache.Builder()
                        .maxSizePercent(context)
                        .build()
                }
                .diskCache {
                    DiskCache.Builder()
                        .directory(context.cacheDir.resolve("stream_badges").toOkioPath())
                        .build()
                }
                .precision(Precision.EXACT)
                .crossfade(false)
                .allowHardware(true)
                .allowRgb565(true)
                .build()
                .also { imageLoader = it }

            AsyncImage(
                model = imageRequest,
                contentDescription = badge.name,
                imageLoader = loader,
                modifier = Modifier
                    .height(AppDimens.badgeInset)
                    .widthIn(min = 34.dp, max = 92.dp)
                    .clip(badgeShape),
                contentScale = ContentScale.Fit
            )
        }
    }

    /**
     * Accepts 6 or 8 hex digits with an optional leading # and surrounding spaces. Six digits get
     * full alpha, so #1E90FF becomes FF1E90FF. Any other length or an unparseable string returns
     * null, which means no color is applied.
     */
    private fun parseHexColor(hex: String): Color? {
        var cleaned = hex.trim().removePrefix("#")
        when (cleaned.length) {
            6 -> cleaned = "FF$cleaned"
            8 -> Unit
            else -> return null
        }
        val argb = cleaned.toLongOrNull(16) ?: return null
        // Color(Long) reads the value as AARRGGBB.
        return Color(argb)
    }
}
