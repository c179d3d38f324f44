package unnamed

/** Whether subtitles are hidden, and whether the app draws them itself. */
data class SubtitleUiState(val subtitlesHidden: Boolean = false, val customRendering: Boolean = false)
