package unnamed

/** The value of an infinite transition's float animation. */
typealias p73 = androidx.compose.runtime.State<Float>
