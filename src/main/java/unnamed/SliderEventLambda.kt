package unnamed

/** The trailer delay slider's change: sends the new number of seconds as a settings event. */
class SliderEventLambda(private val id: Int, private val onEvent: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        onEvent(SetTrailerDelaySeconds(value as Int))
    }
}
