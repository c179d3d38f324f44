package unnamed

/** The screens' back handlers (1 the TMDB entity browse, 3 the tracking settings page): both call the screen's onBackPress. */
class xw8(private val index: Int, private val onBackPress: Function0<*>) : Function0<Unit> {
    override fun invoke() {
        onBackPress()
    }
}
