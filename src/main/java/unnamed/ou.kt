package unnamed

/** Click callbacks that run only while enabled (case 1: a step button). */
class ou(private val enabled: Boolean, private val onClick: Function0<*>, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (enabled) onClick.invoke()
    }
}
