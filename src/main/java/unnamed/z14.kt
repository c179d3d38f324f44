package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * l: the app's dialog (AppDialog), called with the composer and Compose's default mask: bit 2 leaves the
 * message out, bit 3 the width at 560, bit 5 the close button shown. The other slots of this call are left at
 * their defaults by every caller.
 */
@Suppress("UNCHECKED_CAST")
object z14 {
    @JvmStatic
    fun l(onDismiss: () -> Unit, title: String, message: String?, width: Float, titleAlign: Int, showCloseButton: Boolean,
        unused6: Boolean, unused7: Any?, unused8: Any?, unused9: Float, unused10: Float, unused11: Float, unused12: Float,
        header: Any?, content: Function2<*, *, *>, composer: Composer, changed: Int, changed1: Int, defaults: Int) {
        val dialog: @Composable () -> Unit = {
            AppDialog(
                onDismissRequest = onDismiss,
                title = title,
                subtitle = if (defaults and 4 != 0) null else message,
                width = if (defaults and 8 != 0) 560.dp else width.dp,
                showCloseButton = if (defaults and 32 != 0) true else showCloseButton,
                borderColor = Color.White.copy(alpha = 0.12f),
                content = content as @Composable () -> Unit,
            )
        }
        (dialog as (Composer, Int) -> Unit)(composer, 0)
    }
}
