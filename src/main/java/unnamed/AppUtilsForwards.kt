package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** The DataStore edit under the name the merged lambdas call it by. */
object AppUtils {
    /** The addon as the settings list it: only an enabled addon is shown. */
    fun com.sysalin.tv.domain.model.Addon.asPublic(): com.sysalin.tv.domain.model.Addon? = takeIf { it.enabled }

    /**
     * Opens the stream picker for [media] (a watch party's shared media): a player already on top
     * is closed first, so playback is not stacked on playback. An episode's video id is
     * content:season:episode.
     */
    fun navigateToPlayer(navController: t65, media: MediaInfo) {
        if (navController.currentDestination?.route?.startsWith("player/") == true) navController.q()
        val season = media.seasonNumber
        val episode = media.episodeNumber
        val videoId = if (season != null && episode != null) "${media.id}:$season:$episode" else media.id
        navController.navigate(
            LaunchRoutes.stream(videoId, media.type, media.title ?: media.id, media.posterUrl, null, null, season, episode, null, media.id)
        )
    }

    /** [block] is a preference-editing suspend lambda (a merged lambda class). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun runWithScope(store: DataStore<Preferences>, block: Any): Preferences =
        store.edit(block as suspend (MutablePreferences) -> Unit)
}
