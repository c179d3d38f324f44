package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A dialog with the QR code of a local setup page ([size] dp square) and its address below; closing it calls [onDismiss]. */
@Composable
fun QrCodeDialog(bitmap: Bitmap?, link: String?, title: String, onDismiss: () -> Unit, size: Int, modifier: Modifier) {
    AppDialog(onDismiss, title) {
        Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            if (bitmap != null) Image(bitmap.asImageBitmap(), contentDescription = link, modifier = Modifier.size(size.dp))
            if (link != null) Text(link, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
