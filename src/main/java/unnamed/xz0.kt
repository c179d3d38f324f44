package unnamed

/** Material 3's colour scheme. */
typealias xz0 = androidx.compose.material3.ColorScheme
