package unnamed

import com.sysalin.tv.domain.model.HomeLayout

/** Applies the home layout kept before a reset (null when none was kept). */
class ApplyHomeLayoutEvent(val layout: HomeLayout?) : SettingsAction()
