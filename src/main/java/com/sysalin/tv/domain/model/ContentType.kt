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
        /** The type an addon names ("movie", "Series", ...); a type the app does not know is OTHER. */
        fun fromString(value: String?): ContentType {
            val v = value?.trim()?.lowercase() ?: return OTHER
            return entries.firstOrNull { it.apiValue == v } ?: OTHER
        }
    }
}
