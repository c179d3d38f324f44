package unnamed

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.AuthState

/** The sign-in screen's state: the account, the device code with its QR image and expiry, the score row, and whether the last content-profile change failed. */
data class ProfileUiState(
    @JvmField val authState: AuthState? = null,
    @JvmField val code: String? = null,
    @JvmField val displayCode: String? = null,
    @JvmField val webUrl: String? = null,
    @JvmField val qrBitmap: Bitmap? = null,
    @JvmField val expiresAtMillis: Long? = null,
    @JvmField val isLoading: Boolean = false,
    @JvmField val statusMessage: String? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val scores: ScoreData? = null,
    @JvmField val scoresLoading: Boolean = false,
    @JvmField val showProfileError: Boolean = false,
)
