package unnamed

/** Material 3's typography; its styles under letters are declared with ul9. */
typealias cl8 = androidx.compose.material3.Typography
