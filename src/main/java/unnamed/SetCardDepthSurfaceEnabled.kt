/*
 * Settings action that carries one card depth surface and its enabled flag.
 */
package unnamed

import com.sysalin.tv.domain.model.CardDepthSurface

data class SetCardDepthSurfaceEnabled(val surface: CardDepthSurface, val enabled: Boolean) : SettingsAction()
