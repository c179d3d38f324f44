package unnamed

import com.sysalin.tv.domain.model.ExperienceMode

/** The experience mode as the settings screen sees it: unknown until the store first answers. */
sealed interface ExperienceModeState {
    data object Loading : ExperienceModeState

    /** [mode] is null while the user has not chosen one yet. */
    data class Loaded(val mode: ExperienceMode?) : ExperienceModeState
}
