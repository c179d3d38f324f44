package com.sysalin.tv.data.remote.dto.mdblist

/** The body of MDBList's rating lookup: the titles' ids and the id kind they are ("imdb"). */
data class MDBListRatingRequestDto(
    val ids: List<String>,
    val provider: String,
)
