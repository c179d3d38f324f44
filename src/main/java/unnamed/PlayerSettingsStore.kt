package unnamed

/** Saves player settings chosen on the player screen. */
interface PlayerSettingsStore {
    fun saveOption(option: PlayerOption)

    fun saveSubtitleStyle(style: SubtitleStyle)
}
