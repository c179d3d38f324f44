package unnamed

/** The trailer player's default actions (index 13: skip backward), which do nothing. */
class ActionLambdas(private val index: Int) : () -> Unit {
    override fun invoke() = Unit
}
