/*
 * Static forwards to the ad0 functions, plus one card shape that is read once and shared by every
 * caller.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/** tv-material's CardDefaults under the name some screens give them (ad0 holds the forwards). */
object CardStyles {
    /**
     * This is computed when the object is first initialised: CardDefaults.shape() is called with
     * its default arguments, and its unfocused shape is kept.
     */
    @JvmField
    val defaultShape: Shape = CardDefaults.shape().shape

    /**
     * The caller's composer and masks pass straight to ad0.b, unchanged.
     */
    @JvmStatic
    fun colors(containerColor: Any, focusedContainerColor: Any, composer: Composer, changed: Int, defaults: Int): ClickableSurfaceColors =
        ad0.b(containerColor, focusedContainerColor, composer, changed, defaults)

    /**
     * The shape and defaults mask go to ad0.e with no composer.
     */
    @JvmStatic
    fun shape(shape: Shape, defaults: Int): ClickableSurfaceShape = ad0.e(shape, defaults)

    /**
     * Both borders may be null and are passed on as given.
     */
    @JvmStatic
    fun border(border: Border?, focusedBorder: Border?, composer: Composer, defaults: Int): ClickableSurfaceBorder =
        ad0.a(border, focusedBorder, composer, defaults)

    /**
     * The focused scale goes to ad0.d together with the caller's defaults mask.
     */
    @JvmStatic
    fun scale(focusedScale: Float, defaults: Int): ClickableSurfaceScale = ad0.d(focusedScale, defaults)
}
