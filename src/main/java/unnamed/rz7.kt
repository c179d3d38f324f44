package unnamed

/**
 * The Simkl row and sheet of the tracking settings: a the connection, c whether the last sign-in step failed,
 * e the account name; while awaiting approval, the PIN and where to enter it.
 */
data class rz7(
    override val a: xt7 = xt7.DISCONNECTED,
    override val c: Boolean = false,
    @JvmField val e: String? = null,
    override val userCode: String? = null,
    override val verificationUrl: String? = null,
    override val expiresAtMillis: Long? = null,
    val isSyncing: Boolean = false,
    override val errorMessage: String? = null,
) : CodeSignIn.State<rz7> {
    override fun with(a: xt7, c: Boolean, userCode: String?, verificationUrl: String?, expiresAtMillis: Long?, errorMessage: String?) =
        copy(a = a, c = c, userCode = userCode, verificationUrl = verificationUrl, expiresAtMillis = expiresAtMillis, errorMessage = errorMessage)
}
