package unnamed

/** A started device sign-in: the code the user enters at the verification address, and how often to poll. */
data class DeviceAuthInfo(
    val credentialProviderId: String,
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String,
    val verificationUriComplete: String,
    val expiresIn: String?,
    val intervalSeconds: Int,
)
