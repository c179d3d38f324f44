package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.sysalin.tv.R
import androidx.compose.runtime.internal.ComposableLambda
import androidx.tv.material3.Icon

/** The button contents of the slider row (x steps back, y steps forward) and the logo image (f). */
object j5a {
    private val back: @Composable RowScope.() -> Unit = { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, null) }
    private val forward: @Composable RowScope.() -> Unit = { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null) }

    @JvmField
    val x: ComposableLambda = n41(-1146712034, back, false)

    @JvmField
    val y: ComposableLambda = n41(-1146712035, forward, false)

    // A logo Image with the composer: logoResId defaults to the app's icon, contentScale to Fit; mask bits 2-4
    // (contentScale, alpha, logoResId) take the defaults.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun f(
        modifier: Modifier, contentDescription: String?, contentScale: ContentScale?, alpha: Float, logoResId: Int?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val image: @Composable () -> Unit = {
            Image(
                painterResource(if (defaults and 16 != 0 || logoResId == null) R.mipmap.app_icon_original else logoResId),
                contentDescription, modifier, contentScale = if (defaults and 4 != 0 || contentScale == null) ContentScale.Fit else contentScale,
                alpha = if (defaults and 8 != 0) 1f else alpha,
            )
        }
        (image as (Composer, Int) -> Unit)(composer, 0)
    }
}
