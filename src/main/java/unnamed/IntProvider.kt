package unnamed

typealias IntProvider = androidx.compose.runtime.MutableIntState
