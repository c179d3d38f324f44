package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Encodes [data] as a black-on-white QR code bitmap of [size] pixels square with a [margin] of modules. */
fun generateQrBitmap(size: Int, margin: Int, data: String): Bitmap {
    val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to margin))
    val pixels = IntArray(size * size) { i -> if (matrix.get(i % size, i / size)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}

/** The QR code of [data], 200 dp square; nothing when it cannot be encoded. */
@Composable
fun QrCodeImage(data: String) {
    val bitmap = remember(data) { runCatching { generateQrBitmap(400, 1, data) }.getOrNull() } ?: return
    Image(bitmap.asImageBitmap(), contentDescription = data, modifier = Modifier.size(200.dp))
}
