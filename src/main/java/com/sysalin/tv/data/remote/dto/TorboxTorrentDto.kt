/*
 * Decodes the torrents of a TorBox account. Each torrent requires an id, and files defaults to
 * empty when absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

/** A torrent in a TorBox account, with its files. */
data class TorboxTorrentDto(
    val id: Long,
    val name: String? = null,
    @Json(name = "download_finished") val downloadFinished: Boolean? = null,
    val files: List<TorboxFileDto> = emptyList(),
)

/**
 * A file's id is required, and together with its torrent's id it names one file for
 * requestDownload.
 */
data class TorboxFileDto(
    val id: Long,
    val name: String? = null,
    @Json(name = "short_name") val shortName: String? = null,
    val size: Long? = null,
    val mimetype: String? = null,
)
