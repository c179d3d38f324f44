package unnamed

/** The outcome of a load, as a [ResultStateCallback] receives it. */
interface LoadState {
    val isSuccess: Boolean
}
