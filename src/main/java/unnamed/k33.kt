package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tv.material3.Icon
import androidx.compose.material3.LocalContentColor

/**
 * tv-material's Icon with the composer (its JVM name is mangled, so no Java forward can call it); the tint is a
 * packed colour, and mask bits 2 and 3 leave the modifier and the tint at their defaults.
 */
object k33 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        val icon: @Composable () -> Unit = {
            Icon(imageVector, contentDescription, modifierOf(modifier, defaults), tintOf(tint, defaults))
        }
        (icon as (Composer, Int) -> Unit)(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        val icon: @Composable () -> Unit = {
            Icon(painter, contentDescription, modifierOf(modifier, defaults), tintOf(tint, defaults))
        }
        (icon as (Composer, Int) -> Unit)(composer, 0)
    }

    private fun modifierOf(modifier: Modifier?, defaults: Int): Modifier = if (defaults and 4 != 0 || modifier == null) Modifier else modifier

    @Composable
    private fun tintOf(tint: Long, defaults: Int): Color = if (defaults and 8 != 0) LocalContentColor.current else Color(tint.toULong())
}
