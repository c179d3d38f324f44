package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A dialog of [width] dp with a title, an optional subtitle and the content below. */
@Composable
fun DetailDialog(onDismiss: () -> Unit, title: String, subtitle: String? = null, width: Int = 560, content: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.width(width.dp).background(colors.backgroundElevated, RoundedCornerShape(16.dp)).padding(24.dp)) {
            Text(title, color = colors.textPrimary, style = MaterialTheme.typography.titleLarge)
            if (subtitle != null) Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            content()
        }
    }
}
