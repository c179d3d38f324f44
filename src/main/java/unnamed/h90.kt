/*
 * Static entry points for button styling: border and shape go to qf0, and colours go to
 * ButtonStyles.colors. The composer and defaults mask pass through unchanged, so the callees
 * handle the mask.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceShape

/** tv-material's ButtonDefaults under another name: qf0's calls, with colours as Color or as packed Longs. */
object h90 {
    @JvmStatic
    fun a(border: Border?, focusedBorder: Border?, composer: Composer, defaults: Int): ClickableSurfaceBorder =
        qf0.a(border, focusedBorder, composer, defaults)

    /**
     * Arguments go to ButtonStyles.colors in the same order. Because every colour is typed Any,
     * swapping two of them would swap focused and unfocused colours without a type error.
     */
    @JvmStatic
    fun b(
        containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any,
        disabledContainerColor: Any, disabledContentColor: Any, composer: Composer, defaults: Int,
    ): ClickableSurfaceColors = ButtonStyles.colors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor, disabledContainerColor, disabledContentColor, composer, defaults,
    )

    @JvmStatic
    fun d(shape: Shape, defaults: Int): ClickableSurfaceShape = qf0.d(shape, defaults)
}
