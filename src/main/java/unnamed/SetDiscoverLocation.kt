/*
 * Settings action carrying the chosen DiscoverLocation, compared by that value.
 */
package unnamed

import com.sysalin.tv.domain.model.DiscoverLocation

data class SetDiscoverLocation(val location: DiscoverLocation) : SettingsAction()
