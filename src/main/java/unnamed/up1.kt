package unnamed

/** A length in density-independent pixels. */
typealias up1 = androidx.compose.ui.unit.Dp
