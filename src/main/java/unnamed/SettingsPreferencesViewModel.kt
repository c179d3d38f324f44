package unnamed

import androidx.lifecycle.ViewModel

/** The settings rail's view of the watch party: the rail lists Watch party only while it is available. */
class SettingsPreferencesViewModel(val store: WatchPartyManager) : ViewModel()
