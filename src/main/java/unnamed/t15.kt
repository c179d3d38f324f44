package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Glow
import kotlinx.coroutines.CoroutineScope

/** A view model's coroutine scope, a border stroke from a packed colour and a width in dp, and tv-material's Card. */
object t15 {
    @JvmStatic
    fun C(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun g(color: Long, width: Float): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))
    @JvmStatic
    fun g(color: Color, width: Float): BorderStroke = BorderStroke(width.dp, color)

    // Card(onClick, modifier, onLongClick, shape, colors, scale, border, glow, content) with the composer; a null
    // argument takes Card's default, and no long click is kept.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun h(
        onClick: Function0<*>, modifier: Modifier?, onLongClick: Function0<*>?, shape: ClickableSurfaceShape?,
        colors: ClickableSurfaceColors?, scale: ClickableSurfaceScale?, border: ClickableSurfaceBorder?, glow: Glow?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, defaults: Int,
    ) {
        val card: @Composable () -> Unit = {
            Card(
                onClick as () -> Unit, modifier ?: Modifier, shape ?: CardDefaults.shape(), colors ?: CardDefaults.colors(),
                scale ?: CardDefaults.scale(), border ?: CardDefaults.border(), glow ?: Glow.None,
                content.asLambda<@Composable ColumnScope.() -> Unit>(),
            )
        }
        (card as (Composer, Int) -> Unit)(composer, 0)
    }
}
