package unnamed

/** The trailer player's default three-value callbacks (index 18: seek ability changed), which do nothing. */
class TripleCallbackLambdas(private val index: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?, third: Any?) = Unit
}
