package unnamed

/** The on/off options of the layout settings' display section, each stored under its own key, with its default. */
enum class DisplayToggle(val defaultValue: Boolean) {
    EPISODE_DESCRIPTIONS(true),
    CAST_SECTION(true),
    AUTOPLAY_TRAILERS(false),
    TRAILER_SOUND(false),
    TRAILER_LOOP(false),
    MORE_LIKE_THIS(true),
    COLLECTIONS(true),
    EPISODE_PROGRESS(true),
    TRAILER_BUTTON(true),
}
