package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One avatar that profiles can pick, as the backend lists it. */
@Serializable
data class AvatarCatalogItem(
    val id: String,
    @SerialName("display_name") val displayName: String,
    @SerialName("image_path") val imagePath: String,
    @SerialName("bg_color") val bgColor: String? = null,
)
