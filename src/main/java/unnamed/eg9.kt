package unnamed

/**
 * The Trakt row and sheet of the tracking settings: a the connection, c whether the last sign-in step failed,
 * f the account name, l the Continue Watching window in days (0 for no limit), q the source of the
 * "more like this" row; while awaiting approval, the device code and where to enter it.
 */
data class eg9(
    override val a: l99 = l99.DISCONNECTED,
    override val c: Boolean = false,
    @JvmField val f: String? = null,
    @JvmField val l: Int = 0,
    @JvmField val q: c15 = c15.TRAKT,
    override val userCode: String? = null,
    override val verificationUrl: String? = null,
    override val expiresAtMillis: Long? = null,
    override val errorMessage: String? = null,
    val commentsEnabled: Boolean = true,
) : CodeSignIn.State<eg9> {
    override fun with(a: xt7, c: Boolean, userCode: String?, verificationUrl: String?, expiresAtMillis: Long?, errorMessage: String?) =
        copy(a = a, c = c, userCode = userCode, verificationUrl = verificationUrl, expiresAtMillis = expiresAtMillis, errorMessage = errorMessage)
}
