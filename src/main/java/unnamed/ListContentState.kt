package unnamed

/** The home layout picker's state: where a chosen layout is saved. */
class ListContentState(val homeRepository: LayoutPreferenceDataStore)
