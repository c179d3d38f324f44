@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** Material 3's colour scheme local. */
object b01 {
    @JvmField
    val a = androidx.compose.material3.LocalColorScheme
}
