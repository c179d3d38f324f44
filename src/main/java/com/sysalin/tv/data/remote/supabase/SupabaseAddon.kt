package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.domain.model.Addon
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An addon row of the synced addon table, in the user's order. */
@Serializable
data class SupabaseAddon(
    @SerialName("transport_url") val url: String,
    val name: String? = null,
    val enabled: Boolean = true,
    @SerialName("sort_order") val sortOrder: Int = 0,
) {
    /** The addon that the row names; its manifest is loaded later from the base url. */
    fun toStremioAddon(): Addon = Addon(
        id = url,
        name = name ?: url,
        baseUrl = url.removeSuffix("/manifest.json"),
        enabled = enabled,
    )
}
