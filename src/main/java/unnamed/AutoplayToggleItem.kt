package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * A switch row of the playback pane's autoplay rows (PlaybackCollapsibleSection, by its indices): 4 post-play
 * recommendations, 6 the next episode plays by itself, 8 the still-watching prompt. Switching calls [onChange] with
 * the new value.
 */
@Composable
fun AutoplayToggleItem(settings: EndOfPlaybackSettings, onChange: (Boolean) -> Unit, index: Int) {
    val (title, description, checked) = when (index) {
        4 -> Triple(R.string.post_play_recommendations, R.string.post_play_recommendations_desc, settings.postPlayRecommendations)
        6 -> Triple(R.string.autoplay_next_episode, R.string.autoplay_next_episode_desc, settings.autoPlayNextEpisode)
        else -> Triple(R.string.still_watching_enabled, R.string.still_watching_enabled_desc, settings.stillWatchingEnabled)
    }
    SettingsToggleItem(
        title = stringResource(title),
        subtitle = stringResource(description),
        checked = checked,
        onToggle = { onChange(!checked) },
        modifier = Modifier.fillMaxWidth()
    )
}
