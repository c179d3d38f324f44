package unnamed

/** tv-material's Border, as wc0; n60.d (Border.None) is declared with wc0. */
typealias n60 = androidx.tv.material3.Border
