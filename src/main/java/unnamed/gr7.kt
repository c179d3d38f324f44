package unnamed

/** Material 3's typography. */
typealias gr7 = androidx.compose.material3.Typography
