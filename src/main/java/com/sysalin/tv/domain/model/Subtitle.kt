package com.sysalin.tv.domain.model

data class Subtitle(
    val id: String,
    val url: String,
    val lang: String,
    val addonName: String = "",
    val addonLogo: String? = null,
    val headers: Map<String, String>? = null,
)
