package unnamed

/** A change made in the subtitle style panel. */
sealed interface SubtitleSettingsEvent {
    data class SetScale(val scale: Int) : SubtitleSettingsEvent

    data class SetCharacterColor(val color: Int) : SubtitleSettingsEvent

    data class SetShowBackground(val show: Boolean) : SubtitleSettingsEvent

    data class SetOutline(val enabled: Boolean) : SubtitleSettingsEvent

    data class SetOutlineColor(val color: Int) : SubtitleSettingsEvent

    data class SetShadow(val enabled: Boolean) : SubtitleSettingsEvent

    data class SetVerticalOffset(val offset: Int) : SubtitleSettingsEvent

    data object Reset : SubtitleSettingsEvent
}
