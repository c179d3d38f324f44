/*
 * Draws a poster card: a clipped box with the depth effect, the poster loaded through Coil at the
 * card's pixel size (or a placeholder when there is no poster), and a watched badge on top. The
 * image request is cached per poster, size and poster version. A newer version shows the previous
 * version's cached bitmap while it loads.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview

@Composable
internal fun ColumnScope.PosterCardContent(
    shape: Shape,
    cardDepthSurface: CardDepthSurface,
    cardDepthStyle: CardDepthStyle,
    preview: MetaPreview,
    imageWidth: Int,
    imageHeight: Int,
    isWatched: Boolean,
    crossfadeEnabled: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape)
            .cardDepthEffect(shape, cardDepthSurface, cardDepthStyle, 0f)
    ) {
        val context = LocalContext.current
        val placeholderColor = LocalAppColors.current.placeholder
        // One painter serves as placeholder, error and fallback image
        val placeholderPainter = remember(placeholderColor) { ColorPainter(placeholderColor) }
        val posterVersion = rememberPosterVersion(preview.poster)
        // The request is rebuilt only when the poster, size or version changes. For example, with
        // poster p, a size of 200x300 and version 2, the memory key is p_200x300_v2 and the
        // placeholder key is p_200x300_v1.
        val request = remember(preview.poster, imageWidth, imageHeight, posterVersion) {
            ImageRequest.Builder(context)
                .data(preview.poster)
                .crossfade(crossfadeEnabled)
                .size(imageWidth, imageHeight)
                .memoryCacheKey("${preview.poster}_${imageWidth}x${imageHeight}_v$posterVersion")
                .apply {
                    // Version 0 has no earlier cached image to show, so no placeholder key is set.
                    if (posterVersion > 0) {
                        placeholderMemoryCacheKey("${preview.poster}_${imageWidth}x${imageHeight}_v${posterVersion - 1}")
                    }
                }
                .build()
        }

        // A null or blank poster skips the request entirely.
        if (!preview.poster.isNullOrBlank()) {
            AsyncImage(
                model = request,
                contentDescription = preview.name,
                modifier = Modifier.fillMaxSize(),
                placeholder = placeholderPainter,
                error = placeholderPainter,
                fallback = placeholderPainter,
                contentScale = ContentScale.Crop
            )
        } else {
            PosterPlaceholder(null)
        }

        // The badge sits in the top end corner and is raised with zIndex so it stays above the
        // image.
        if (isWatched) {
            WatchedBadge(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = PosterCardTokens.badgeInset, end = PosterCardTokens.badgeInset)
                    .zIndex(2f)
            )
        }
    }
}
