/*
 * Settings action carrying the chosen ContinueWatchingSortMode; actions compare equal by mode.
 */
package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

data class SetContinueWatchingSortMode(val mode: ContinueWatchingSortMode) : SettingsAction()
