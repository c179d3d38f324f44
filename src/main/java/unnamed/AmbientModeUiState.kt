package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AmbientModeSettings

/** The ambient-mode settings with the installed addons whose artwork the slideshow may use. */
data class AmbientModeUiState(
    val settings: AmbientModeSettings,
    val addons: List<Addon>,
)
