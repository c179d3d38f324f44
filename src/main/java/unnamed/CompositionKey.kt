package unnamed

/** A CompositionLocal, read with consume. */
typealias CompositionKey = androidx.compose.runtime.CompositionLocal<*>
