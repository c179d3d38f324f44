package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** Process-wide values that the application and its activities share. */
object AppGlobals {
    /** The persisted app locale; "__UNSET__" until the application restores it at start. */
    @JvmStatic
    var localeTag: String = "__UNSET__"

    fun lifecycleScopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
