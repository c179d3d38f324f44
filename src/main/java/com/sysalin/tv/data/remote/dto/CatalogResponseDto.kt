/*
 * Wraps a catalog answer: its item previews, or null when the key is absent.
 */
package com.sysalin.tv.data.remote.dto

data class CatalogResponseDto(
    val metas: List<MetaPreviewDto>? = null,
)
