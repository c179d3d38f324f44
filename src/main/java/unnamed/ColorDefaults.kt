/*
 * Both methods pass all six colours, the composer and the defaults mask unchanged to
 * `ButtonStyles.colors` and return its ClickableSurfaceColors.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.tv.material3.ClickableSurfaceColors

/** tv-material's ButtonDefaults.colors under the names some dialogs give it (ButtonStyles holds the forward). */
object ColorDefaults {
    /**
     * The colours are typed Any here, so any type checking of them happens in `ButtonStyles`.
     */
    @JvmStatic
    fun colors(
        containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any,
        disabledContainerColor: Any, disabledContentColor: Any, composer: Composer, defaults: Int,
    ): ClickableSurfaceColors = ButtonStyles.colors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor, disabledContainerColor, disabledContentColor, composer, defaults,
    )

    /**
     * This is identical to `colors`; the same arguments give the same result.
     */
    @JvmStatic
    fun buttonColors(
        containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any,
        disabledContainerColor: Any, disabledContentColor: Any, composer: Composer, defaults: Int,
    ): ClickableSurfaceColors = ButtonStyles.colors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor, disabledContainerColor, disabledContentColor, composer, defaults,
    )
}
