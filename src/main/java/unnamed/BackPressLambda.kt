package unnamed

/** The back handler of a settings screen: calls the screen's onBackPress. */
class BackPressLambda(private val id: Int, private val onBackPress: () -> Unit) : () -> Unit {
    override fun invoke() = onBackPress()
}
