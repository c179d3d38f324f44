package com.sysalin.tv.data.remote.dto

/** The envelope of every TorBox answer. */
data class TorboxEnvelopeDto<T>(
    val success: Boolean? = null,
    val data: T? = null,
    val error: String? = null,
    val detail: String? = null,
)
