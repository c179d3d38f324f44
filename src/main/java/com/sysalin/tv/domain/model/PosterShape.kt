/*
 * Names the three card shapes and each one's width-to-height ratio.
 */
package com.sysalin.tv.domain.model

enum class PosterShape(private val ratio: Float) {
    POSTER(0.675f),
    LANDSCAPE(16f / 9f),
    SQUARE(1f);

    /** Width over height. */
    fun aspectRatio(): Float = ratio

    companion object {
        /**
         * Ignores case and outer spaces: " Landscape " gives LANDSCAPE, while null or unknown text
         * gives POSTER.
         */
        fun fromString(value: String?): PosterShape = when (value?.trim()?.lowercase()) {
            "landscape" -> LANDSCAPE
            "square" -> SQUARE
            else -> POSTER
        }
    }
}
