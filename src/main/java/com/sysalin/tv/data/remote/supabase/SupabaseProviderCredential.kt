package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A provider's credential row of the synced credential table: the provider id and its fields (e.g. `api_key`). */
@Serializable
data class SupabaseProviderCredential(
    val provider: String,
    @SerialName("credential_json") val credentialJson: JsonObject = JsonObject(emptyMap()),
)
