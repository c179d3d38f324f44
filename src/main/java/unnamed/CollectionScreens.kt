package unnamed

import androidx.compose.runtime.Composer

/** Router screens: BackPressLayout is the tracking settings page (route trakt). */
object CollectionScreens {
    @JvmStatic
    fun BackPressLayout(onBack: Function0<*>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        SelectorDialog.TrackingSettingsPage(onBack as () -> Unit, composer, changed)
    }
}
