package unnamed

/** Signals through a counter state: each signal moves the counter on, so its readers run again. */
object ProviderActions {
    fun signal(step: Int, counter: IntProvider) {
        counter.intValue += step
    }
}
