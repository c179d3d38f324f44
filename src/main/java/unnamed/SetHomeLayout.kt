/*
 * Settings action carrying the chosen HomeLayout, compared by that value.
 */
package unnamed

import com.sysalin.tv.domain.model.HomeLayout

data class SetHomeLayout(val layout: HomeLayout) : SettingsAction()
