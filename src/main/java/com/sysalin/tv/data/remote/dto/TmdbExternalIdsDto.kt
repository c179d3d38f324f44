/*
 * Holds a title's external ids, of which only the IMDb id is decoded.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class TmdbExternalIdsDto(@Json(name = "imdb_id") val imdbId: String? = null)
