package unnamed

import androidx.lifecycle.ViewModel

/**
 * The settings' view of the watch party: the rail lists Watch party only while it is available,
 * and the watch-party page works through the same manager.
 */
class SettingsPreferencesViewModel(val store: WatchPartyManager) : ViewModel()
