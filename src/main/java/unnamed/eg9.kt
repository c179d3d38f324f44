package unnamed

/**
 * The Trakt row and sheet of the tracking settings: a the connection, c whether the last sign-in step failed,
 * f the account name, l the Continue Watching window in days (0 for no limit), q the source of the
 * "more like this" row; while awaiting approval, the device code and where to enter it.
 */
data class eg9(
    @JvmField val a: l99 = l99.DISCONNECTED,
    @JvmField val c: Boolean = false,
    @JvmField val f: String? = null,
    @JvmField val l: Int = 0,
    @JvmField val q: c15 = c15.TRAKT,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val expiresAtMillis: Long? = null,
    val errorMessage: String? = null,
    val commentsEnabled: Boolean = true,
)
