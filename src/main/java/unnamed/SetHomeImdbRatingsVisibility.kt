/*
 * Settings action that carries the chosen home IMDb ratings visibility.
 */
package unnamed

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

data class SetHomeImdbRatingsVisibility(
    val visibility: HomeImdbRatingsVisibility,
) : SettingsAction()
