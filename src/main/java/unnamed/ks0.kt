package unnamed

/** Color; its companion's members under these letters are declared with oz0. */
typealias ks0 = androidx.compose.ui.graphics.Color
