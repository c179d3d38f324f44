package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** The icons of the choice dialogs. */
object DialogIcons {
    /**
     * The mark of a choice loaded from [url]: a plain placeholder (its art is in no file), outlined while
     * [showBorders].
     */
    @Composable
    fun UrlIcon(url: String, showBorders: Boolean) {
        val shape = RoundedCornerShape(AppCorners.extraSmall)
        Box(
            Modifier.size(16.dp)
                .semantics { contentDescription = url }
                .background(Color.White.copy(alpha = 0.4f), shape)
                .then(if (showBorders) Modifier.border(1.dp, Color.White, shape) else Modifier),
        )
    }
}
