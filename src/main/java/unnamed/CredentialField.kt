package unnamed

/** One credential of a provider: the field it is stored under (e.g. `api_key`) and its value. */
data class CredentialField(
    val provider: String,
    val field: String,
    val value: String,
)
