package unnamed

/** The trailer player's default callbacks (index 3: skip forward), which do nothing. */
class CallbackLambdas(private val index: Int) : () -> Unit {
    override fun invoke() = Unit
}
