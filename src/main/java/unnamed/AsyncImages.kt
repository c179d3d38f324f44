/*
 * Each overload builds Coil's AsyncImage call inside a composable lambda and runs it at once on
 * the composer passed in from Java, so the image joins the caller's composition. Nulls are swapped
 * for defaults before the call: no modifier becomes the empty Modifier, no alignment becomes
 * Center, no content scale becomes Fit. Only alpha reads the defaults mask. Every other argument
 * falls back on null alone.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

/**
 * Coil's AsyncImage for the Java names (ComposeSupport.asyncImage, ComposeNodes.remoteImage and
 * remoteImageLayer), which Java can't call under its mangled name. A null argument, or a set bit of
 * the mask at the argument's place in AsyncImage's own list, takes AsyncImage's default.
 */
@Suppress("UNCHECKED_CAST")
object AsyncImages {
    /**
     * This overload takes the placeholder, error and fallback painters plus the success and error
     * callbacks. A null fallback reuses the error painter. Bit 11 of the mask (value 2048) means
     * alpha is ignored: with defaults = 2048 and alpha = 0.5f the image still draws at 1f.
     */
    @JvmStatic
    fun asyncImage(
        model: Any?, contentDescription: String?, modifier: Modifier?, placeholder: Painter?, error: Painter?,
        fallback: Painter?, onSuccess: Function1<*, *>?, onError: Function1<*, *>?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, composer: Composer, defaults: Int,
    ) {
        // The lambda is cast to a function of Composer and Int so Java's composer can run it
        // directly. It is invoked with changed flags 0, which means no argument is marked as
        // known-unchanged.
        val image: @Composable () -> Unit = {
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                modifier = modifier ?: Modifier,
                placeholder = placeholder,
                error = error,
                fallback = fallback ?: error,
                onSuccess = onSuccess as ((AsyncImagePainter.State.Success) -> Unit)?,
                onError = onError as ((AsyncImagePainter.State.Error) -> Unit)?,
                alignment = alignment ?: Alignment.Center,
                contentScale = contentScale ?: ContentScale.Fit,
                alpha = if (defaults and (1 shl 11) != 0) 1f else alpha,
            )
        }
        (image as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * This overload reports every load state through onState. Here the alpha bit is 7 (value 128):
     * defaults = 128 draws at 1f whatever alpha holds.
     */
    @JvmStatic
    fun asyncImage(
        model: Any?, contentDescription: String?, modifier: Modifier?, onState: Function1<*, *>?,
        contentScale: ContentScale?, alpha: Float, composer: Composer, defaults: Int,
    ) {
        val image: @Composable () -> Unit = {
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                modifier = modifier ?: Modifier,
                onState = onState as ((AsyncImagePainter.State) -> Unit)?,
                contentScale = contentScale ?: ContentScale.Fit,
                alpha = if (defaults and (1 shl 7) != 0) 1f else alpha,
            )
        }
        (image as (Composer, Int) -> Unit)(composer, 0)
    }
}
