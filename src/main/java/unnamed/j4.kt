package unnamed

/** Click callbacks (case 11: night mode moves on to the next mode, after the last back to OFF). */
@Suppress("UNCHECKED_CAST")
class j4(private val onChange: Function1<*, *>, private val value: Any?, private val index: Int) : () -> Unit {
    override fun invoke() {
        val modes = NightMode.entries
        (onChange as (NightMode) -> Unit)(modes[((value as NightMode).ordinal + 1) % modes.size])
    }
}
