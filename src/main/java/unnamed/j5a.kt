package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.tv.material3.Icon

/** The button contents of the slider row: x steps back, y steps forward. */
object j5a {
    private val back: @Composable RowScope.() -> Unit = { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, null) }
    private val forward: @Composable RowScope.() -> Unit = { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null) }

    @JvmField
    val x: ComposableLambda = n41(-1146712034, back, false)

    @JvmField
    val y: ComposableLambda = n41(-1146712035, forward, false)
}
