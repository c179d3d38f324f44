package unnamed

/** The option dialogs of the subtitle and skip settings panel (`SettingsPanel`, `ShowOptionDialog`). */
enum class OptionType {
    LANGUAGE,
    SECONDARY_LANGUAGE,
    ACCENT_COLOR,
    CHARACTER_COLOR,
    OUTLINE_COLOR,
    SHADOW_COLOR,
    SCALE_MODE,
    EFFECT_MODE
}
