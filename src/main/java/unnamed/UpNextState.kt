package unnamed

/** The up-next card in the player's corner: shown in full, or folded to a small tab. */
sealed interface UpNextState {
    val episode: NextEpisode
}

data class UpNextVisible(override val episode: NextEpisode) : UpNextState

data class UpNextCollapsed(override val episode: NextEpisode) : UpNextState
