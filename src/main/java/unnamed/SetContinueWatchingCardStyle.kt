/*
 * Settings action carrying the chosen ContinueWatchingCardStyle; actions compare equal by style.
 */
package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

data class SetContinueWatchingCardStyle(val style: ContinueWatchingCardStyle) : SettingsAction()
