package unnamed

import kotlinx.coroutines.flow.Flow

/** The app's watch progress, as the player, the library and the playback tracker read it; [WatchProgressStore] holds it. */
interface WatchProgressRepository {
    /** The ids of the films the active profile has watched. */
    val watchedMovieIds: Flow<Set<String>>
}
