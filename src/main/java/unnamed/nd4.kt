package unnamed

/** A modifier. */
typealias nd4 = androidx.compose.ui.Modifier
