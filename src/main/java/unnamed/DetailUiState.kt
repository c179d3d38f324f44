package unnamed

import android.graphics.Bitmap

/** The poster QR config: whether the QR code of the config server shows, its address or the error. */
data class DetailUiState(
    val isShowing: Boolean,
    val qrBitmap: Bitmap?,
    val displayUrl: String?,
    val error: String?,
)
