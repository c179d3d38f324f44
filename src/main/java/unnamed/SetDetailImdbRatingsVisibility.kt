/*
 * Settings action carrying the chosen DetailImdbRatingsVisibility, compared by that value.
 */
package unnamed

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility

data class SetDetailImdbRatingsVisibility(val visibility: DetailImdbRatingsVisibility) : SettingsAction()
