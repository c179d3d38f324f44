package unnamed

/** Callbacks with nothing further to do once they are called (kind 18: a provider key was saved). */
class EnumDispatcher(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
