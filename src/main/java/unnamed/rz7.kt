package unnamed

/**
 * The Simkl row and sheet of the tracking settings: a the connection, c whether the last sign-in step failed,
 * e the account name; while awaiting approval, the PIN and where to enter it.
 */
data class rz7(
    @JvmField val a: xt7 = xt7.DISCONNECTED,
    @JvmField val c: Boolean = false,
    @JvmField val e: String? = null,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val expiresAtMillis: Long? = null,
    val isSyncing: Boolean = false,
    val errorMessage: String? = null,
)
