/*
 * Holds Trakt's images by kind, each kind a list of strings that is null when absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

data class TraktImagesDto(
    val fanart: List<String>? = null,
    val poster: List<String>? = null,
    val logo: List<String>? = null,
    val clearart: List<String>? = null,
    val banner: List<String>? = null,
    val thumb: List<String>? = null,
)
