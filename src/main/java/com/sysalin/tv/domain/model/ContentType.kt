package com.sysalin.tv.domain.model

enum class ContentType(val apiValue: String) {
    MOVIE("movie"),
    SERIES("series"),
    TV("tv"),
    CHANNEL("channel"),
    EPISODE("episode"),
    OTHER("other");

    fun toApiString(): String = apiValue

    companion object {
        fun fromString(value: String?): ContentType {
            val v = value?.trim()?.lowercase() ?: return OTHER
            return entries.firstOrNull { it.apiValue == v } ?: when (v) {
                "show", "shows", "tvshow", "anime" -> SERIES
                "movies", "film" -> MOVIE
                else -> OTHER
            }
        }
    }
}
