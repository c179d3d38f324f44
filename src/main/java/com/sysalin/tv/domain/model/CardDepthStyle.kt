package com.sysalin.tv.domain.model

enum class CardDepthSurface {
    POSTERS,
    CONTINUE_WATCHING,
    EPISODE_CARDS,
    CAST,
    TRAILERS,
}

/** The depth effect on cards: strengths in percent (0 to 100) and the surfaces it is on for. */
data class CardDepthStyle(
    val enabled: Boolean = false,
    val edgeStrength: Float = 40f,
    val sheenStrength: Float = 30f,
    val edgeCoverage: Float = 50f,
    val posters: Boolean = true,
    val continueWatching: Boolean = true,
    val episodeCards: Boolean = true,
    val cast: Boolean = true,
    val trailers: Boolean = true,
) {
    fun isEnabledFor(surface: CardDepthSurface): Boolean = enabled && isSurfaceEnabled(surface)

    /** The surface's own switch, whatever [enabled] says. */
    fun isSurfaceEnabled(surface: CardDepthSurface): Boolean = when (surface) {
        CardDepthSurface.POSTERS -> posters
        CardDepthSurface.CONTINUE_WATCHING -> continueWatching
        CardDepthSurface.EPISODE_CARDS -> episodeCards
        CardDepthSurface.CAST -> cast
        CardDepthSurface.TRAILERS -> trailers
    }
}
