/*
 * Models each edit of the subtitle style panel as an event. applyTo folds one event into a
 * SubtitleStyle by copying it with a single field changed.
 */
package unnamed

/** A change made in the subtitle style panel. */
sealed interface SubtitleSettingsEvent {
    /**
     * applyTo stores this percent as given, and SubtitleSizeOptions keeps it within 50..200 before
     * sending.
     */
    data class SetSize(val sizePercent: Int) : SubtitleSettingsEvent

    data class SetTextColor(val color: Int) : SubtitleSettingsEvent

    data class SetShowBackground(val show: Boolean) : SubtitleSettingsEvent

    data class SetOutlineEnabled(val enabled: Boolean) : SubtitleSettingsEvent

    data class SetOutlineColor(val color: Int) : SubtitleSettingsEvent

    data class SetShadow(val enabled: Boolean) : SubtitleSettingsEvent

    data class SetVerticalOffset(val offset: Int) : SubtitleSettingsEvent

    data object Reset : SubtitleSettingsEvent

    /** [style] with this change made; Reset gives the default style. */
    fun applyTo(style: SubtitleStyle): SubtitleStyle = when (this) {
        is SetSize -> style.copy(sizePercent = sizePercent)
        is SetTextColor -> style.copy(textColor = color)
        is SetShowBackground -> style.copy(showBackground = show)
        is SetOutlineEnabled -> style.copy(outlineEnabled = enabled)
        is SetOutlineColor -> style.copy(outlineColor = color)
        is SetShadow -> style.copy(shadow = enabled)
        is SetVerticalOffset -> style.copy(verticalOffset = offset)
        // Reset returns every field to its SubtitleStyle default, including the language and HDR
        // settings that the panel does not edit.
        Reset -> SubtitleStyle()
    }
}
