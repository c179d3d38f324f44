/*
 * Value triple of provider, field name and value, compared by content.
 */
package unnamed

data class ProviderCredentialValue(
    @JvmField
    val provider: String,
    @JvmField
    val field: String,
    @JvmField
    val value: String
)
