package unnamed

/** Toggle clicks (case 0: keep amplification for all streams flips). */
@Suppress("UNCHECKED_CAST")
class qz(private val index: Int, private val onChange: Function1<*, *>, private val value: Boolean) : () -> Unit {
    override fun invoke() {
        (onChange as (Boolean) -> Unit)(!value)
    }
}
