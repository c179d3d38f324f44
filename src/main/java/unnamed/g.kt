package unnamed

/** Click and back callbacks that run the action they wrap, if any (cases 0 and 13 to 21). */
class g(private val index: Int, private val action: Any?) : () -> Unit {
    override fun invoke() {
        (action as? Function0<*>)?.invoke()
    }
}
