@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** Material 3's typography local. */
object ir7 {
    @JvmField
    val a = androidx.compose.material3.LocalTypography
}
