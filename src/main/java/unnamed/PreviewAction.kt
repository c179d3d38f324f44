package unnamed

/** A card's action bound to its item: each kind (a click, a long press) hands [item] to [action]. */
class PreviewAction(private val action: Function1<*, *>, private val item: Any?, private val kind: Int) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (action as (Any?) -> Any?)(item)
    }
}
