package unnamed

/** How libass subtitles reach the screen: as cues, or drawn by a canvas or OpenGL overlay or video effect. */
enum class LibassRenderType {
    CUES,
    OVERLAY_CANVAS,
    OVERLAY_OPEN_GL,
    EFFECTS_CANVAS,
    EFFECTS_OPEN_GL,
}
