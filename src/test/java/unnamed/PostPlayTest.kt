package unnamed

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With post_play_movie_threshold at 50, a movie's post-play comes up once it is past half
 * its runtime, before its end; a related title picked there is handed to the route and the engine is
 * released.
 */
@RunWith(RobolectricTestRunner::class)
class PostPlayTest {
    @get:Rule val player = PlayerStreams()

    @Test
    fun aMoviesPostPlayComesAtItsThresholdAndOpensAPickedTitle() {
        val settings = appGraph().playerSettingsDataStore.get() as PlayerSettingsDataStore
        runBlocking { PlayerSettingsDataStore.dataStoreOf(settings).edit { it[settings.postPlayMovieThresholdKey] = 50 } }
        runBlocking { settings.getEndOfPlaybackSettings().first { it.postPlayMovieThresholdPercent == 50 } }
        val vm = player.open("streamUrl" to player.url("/film.wav"), "title" to "Film", "contentId" to "tt5", "contentType" to "movie").playerSession
        waitFor { vm.endOfPlayback.postPlayMovieThresholdPercent == 50 }
        vm.onActivityAvailable(null)
        // The screen hands each change of endingSoon to updatePostPlay.
        val watch = vm.scope.launch { vm.endingSoon.collect { vm.updatePostPlay(false) } }
        // Paused, then moved on to six seconds of ten: past the movie's threshold, before its end.
        awaitEngine { vm.uiState.value.isPlaying }
        vm.togglePlayPause()
        awaitEngine { !vm.exoPlayer!!.playWhenReady }
        vm.seekTo(6_000L)
        awaitEngine { vm.postPlayState.value.showActions }
        watch.cancel()
        assertTrue(vm.playbackState.value.currentPosition < 10_000L && !vm.uiState.value.playbackEnded)

        // Trakt's related titles (the service is signed in to on a device) as post-play lists them.
        vm.postPlayRecommendations.value = listOf(MetaPreview("tt9", ContentType.MOVIE, "movie", "Other film"))
        awaitEngine { vm.postPlayState.value.recommendations.isNotEmpty() }
        var opened: Pair<String, String>? = null
        vm.openRecommendation(vm.postPlayState.value.recommendations.single()) { id, type -> opened = id to type }
        assertEquals("tt9" to "movie", opened)
        assertTrue(vm.exoPlayer == null)
    }
}
