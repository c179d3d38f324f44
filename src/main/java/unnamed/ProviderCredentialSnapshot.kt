/*
 * Holds one profile's credential fields, at most one per provider. It can build a copy whose
 * values are filled from stored provider rows.
 */
package unnamed

import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential

data class ProviderCredentialSnapshot(
    val profileId: Int,
    val values: List<CredentialField>
) {
    init {
        // Duplicate providers make construction throw IllegalArgumentException.
        require(values.map { it.provider }.distinct().size == values.size)
    }

    fun withResolvedCredentials(rows: List<SupabaseProviderCredential>): ProviderCredentialSnapshot {
        // Row keys are lowercased, and the last row wins for a repeated provider. Entry providers
        // are looked up unchanged, so an entry containing uppercase letters never matches.
        val rowByProvider = rows.associateBy { it.provider.lowercase() }
        return ProviderCredentialSnapshot(
            profileId = profileId,
            values = values.map { entry ->
                val row = rowByProvider[entry.provider]
                if (row == null) {
                    entry
                } else {
                    // Entries with no row keep their value. A missing field or a null string
                    // throws IllegalStateException.
                    val stored = row.credentialJson[entry.field] as? JsonValueNode
                        ?: error("Invalid credential payload for ${entry.provider}")
                    entry.copy(value = CredentialJson.stringValueOrNull(stored)?.trim()
                        ?: error("Invalid credential value for ${entry.provider}"))
                }
            }
        )
    }
}
