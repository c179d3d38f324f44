package unnamed

import android.graphics.Bitmap

/** The poster config page's QR code, under the name the layout settings give it. */
typealias QrModeState = DetailUiState

val QrModeState.visible: Boolean get() = isShowing
val QrModeState.bitmap: Bitmap? get() = qrBitmap
val QrModeState.link: String? get() = displayUrl
