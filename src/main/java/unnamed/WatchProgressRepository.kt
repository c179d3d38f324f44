package unnamed

/** The app's watch progress, as the player, the library and the playback tracker read it; [WatchProgressStore] holds it. */
interface WatchProgressRepository
