package com.sysalin.tv.domain.model

enum class PosterShape {
    POSTER,
    LANDSCAPE,
    SQUARE;

    companion object {
        fun fromString(value: String?): PosterShape = when (value?.trim()?.lowercase()) {
            "landscape" -> LANDSCAPE
            "square" -> SQUARE
            else -> POSTER
        }
    }
}
