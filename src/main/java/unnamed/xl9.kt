package unnamed

import androidx.tv.material3.LocalTypography

/** tv-material's typography local. */
object xl9 {
    @JvmField val a = LocalTypography
}
