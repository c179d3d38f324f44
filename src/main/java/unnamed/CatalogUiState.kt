package unnamed

import android.graphics.Bitmap

/** The catalog/stream badge QR config: its settings and whether the QR code of the config server shows. */
data class CatalogUiState(
    val settings: CatalogSettings,
    val isShowing: Boolean,
    val qrBitmap: Bitmap?,
    val displayUrl: String?,
    val error: String?,
)
