package unnamed

/** How a skip is shown (`skip_action`): an overlay, or a video effect. */
enum class EffectMode {
    OVERLAY,
    VIDEO_EFFECT
}
