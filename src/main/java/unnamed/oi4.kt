package unnamed

/**
 * The MDBList row and sheet of the tracking settings: a whether the saved API key was accepted, b the account
 * name, c the key being checked (null when no check runs), e whether the last check failed, i the message
 * that the row shows in place of its default. As the connected sheet's account: the check runs while [c] is set,
 * and [i] is its error line.
 */
data class oi4(
    @JvmField val a: Boolean = false,
    @JvmField val b: String? = null,
    @JvmField val c: String? = null,
    @JvmField val e: Boolean = false,
    @JvmField val i: String? = null,
    val hasApiKey: Boolean = false,
) : TrackingAccountState {
    override val userName: String? get() = b
    override val detailPrimary: String? get() = null
    override val detailSecondary: String? get() = i
    override val loading: Boolean get() = c != null
    override val syncing: Boolean get() = false
}
