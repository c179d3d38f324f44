/*
 * Fills the tracking settings list. invoke adds keyed items to a LazyListScope from the state and
 * callbacks captured at construction, and the private composables lay out each section as a titled
 * column of clickable rows. The items keep a fixed order: provider cards, then sources, then Trakt
 * features, then MDBList. The last two appear only under their conditions, so the list changes
 * shape with the captured flags.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * The tracking settings list: the three services with their status, then the sources (library, watch
 * progress), Trakt's choices while Trakt is connected (Continue Watching window while Trakt is the sync
 * source, "more like this", comments), the anime id, and MDBList's settings when given.
 */
class y59(
    private val traktConnected: Boolean,
    private val simklState: rz7,
    private val mdbListState: oi4,
    private val traktStatus: q39,
    private val traktFocusRequester: FocusRequester,
    private val onTraktClick: () -> Unit,
    private val simklStatus: q39,
    private val simklFocusRequester: FocusRequester,
    private val onSimklClick: () -> Unit,
    private val mdbListStatus: q39,
    private val mdbListFocusRequester: FocusRequester,
    private val onMdbListClick: () -> Unit,
    private val trackingState: g69,
    private val libraryFocusRequester: FocusRequester,
    private val onLibrarySourceClick: () -> Unit,
    private val watchProgressFocusRequester: FocusRequester,
    private val onWatchProgressClick: () -> Unit,
    private val traktState: eg9,
    private val moreLikeThisFocusRequester: FocusRequester,
    private val onMoreLikeThisClick: () -> Unit,
    private val traktIsSyncSource: Boolean,
    private val continueWatchingFocusRequester: FocusRequester,
    private val onContinueWatchingWindowClick: () -> Unit,
    private val onCommentsChanged: Function1<*, *>,
    private val onAnimeIdClick: () -> Unit,
    private val mdbListSettings: be4?,
    private val onMdbListSettingsClick: Function0<*>?,
) : Function1<LazyListScope, Unit> {
    /**
     * This builds items, not UI. Each block runs later, when the list composes that item, and
     * reads the fields captured here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // Keys must stay unique across the list, because lazy lists reject two items with the same
        // key.
        scope.item(key = "tracking_providers") {
            // The three services' card: q39 is the status that TrackingConnectionPresentation names.
            fun presentation(status: q39) = TrackingConnectionPresentation(status.b, status.c, Color(status.a.toULong()))
            // The cards' lambda is built and run at once inside this item, with a null first
            // argument and the current composer. The cards come in the order Trakt, Simkl,
            // MDBList, each with its own presentation, focus requester and click handler.
            TrackingProviderCardsLambda(
                presentation(traktStatus), traktFocusRequester, onTraktClick,
                presentation(simklStatus), simklFocusRequester, onSimklClick,
                presentation(mdbListStatus), mdbListFocusRequester, onMdbListClick,
                0,
            ).invoke(null, currentComposer, 0)
        }
        // The anime id row gets no focus requester, so only its test tag and click handler tie it
        // to the screen.
        scope.item(key = "tracking_sources") {
            TrackingSection(stringResource(R.string.tracking_sources_title)) {
                // The shown value is SelectorDialog's label for trackingState.b, and for
                // trackingState.a in the next row, resolved in this composition.
                TrackingRow(stringResource(R.string.tracking_library_source), stringResource(R.string.tracking_library_source_desc),
                    SelectorDialog.librarySourceLabel(trackingState.b, currentComposer), null, libraryFocusRequester,
                    "tracking_library_source", onLibrarySourceClick)
                TrackingRow(stringResource(R.string.tracking_watch_progress_source),
                    stringResource(R.string.tracking_watch_progress_source_desc),
                    SelectorDialog.syncSourceLabel(trackingState.a, currentComposer), null, watchProgressFocusRequester,
                    "tracking_watch_progress_source", onWatchProgressClick)
                TrackingRow(stringResource(R.string.anime_id_title), stringResource(R.string.anime_id_subtitle),
                    animeIdLabel(trackingState.d), null, null, "tracking_anime_id", onAnimeIdClick)
            }
        }
        // The whole Trakt item exists only while Trakt is connected. When it disconnects, the key
        // leaves the list and the rows go with it.
        if (traktConnected) {
            scope.item(key = "tracking_trakt_features") {
                TrackingSection(stringResource(R.string.source_trakt)) {
                    // If Trakt is connected and is the sync source, the section has three rows:
                    // watch window, more like this and comments. If it is connected but not the
                    // sync source, it has two.
                    if (traktIsSyncSource) {
                        TrackingRow(stringResource(R.string.watch_window_title), stringResource(R.string.watch_window_subtitle),
                            SelectorDialog.watchWindowLabel(traktState.l, currentComposer), null, continueWatchingFocusRequester,
                            "tracking_watch_window", onContinueWatchingWindowClick)
                    }
                    TrackingRow(stringResource(R.string.tracking_more_like_this), stringResource(R.string.tracking_more_like_this_desc),
                        moreLikeThisLabel(traktState.q), null, moreLikeThisFocusRequester, "tracking_more_like_this",
                        onMoreLikeThisClick)
                    // A click sends the opposite of commentsEnabled as read at that moment, so
                    // true sends false. The toggle's look follows only once traktState reports the
                    // new value. onCommentsChanged must take a Boolean.
                    SettingsToggleRow(stringResource(R.string.tracking_trakt_comments), stringResource(R.string.tracking_trakt_comments_desc),
                        traktState.commentsEnabled, { (onCommentsChanged as (Boolean) -> Unit)(!traktState.commentsEnabled) },
                        isLast = true)
                }
            }
        }
        // The MDBList item exists only when both the settings and the click handler are non-null;
        // if either is null, it is left out.
        if (mdbListSettings != null && onMdbListSettingsClick != null) {
            scope.item(key = "tracking_mdblist_settings") {
                TrackingSection(stringResource(R.string.source_mdblist)) {
                    // With no value and no focus requester, this row shows only its title and
                    // description.
                    TrackingRow(stringResource(R.string.tracking_mdblist_settings), stringResource(R.string.tracking_mdblist_settings_desc),
                        null, null, null, "tracking_mdblist_settings", onMdbListSettingsClick as () -> Unit)
                }
            }
        }
    }

    /**
     * The when is exhaustive over qs7's four values, so a new value needs its own string branch
     * here or the build fails.
     */
    @Composable
    private fun animeIdLabel(source: qs7): String = stringResource(
        when (source) {
            qs7.IMDB -> R.string.anime_id_imdb
            qs7.MAL -> R.string.anime_id_mal
            qs7.KITSU -> R.string.anime_id_kitsu
            qs7.TVDB -> R.string.anime_id_tvdb
        }
    )

    /**
     * Same exhaustive mapping, here over c15's three values.
     */
    @Composable
    private fun moreLikeThisLabel(source: c15): String = stringResource(
        when (source) {
            c15.TRAKT -> R.string.more_like_this_trakt
            c15.TMDB -> R.string.more_like_this_tmdb
            c15.SIMKL -> R.string.more_like_this_simkl
        }
    )
}

@Composable
private fun TrackingSection(title: String, content: @Composable () -> Unit) {
    // spacedBy applies to every child of the column, so the header and each row the content emits
    // sit 6dp apart.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader(title)
        content()
    }
}

/** A row of the tracking settings: title and line under it, the value at the end (in [valueColor] when given). */
@Composable
private fun TrackingRow(
    title: String,
    subtitle: String?,
    value: String?,
    valueColor: Color?,
    focusRequester: FocusRequester?,
    tag: String,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    // The focus requester is attached only when one is given, and the test tag is applied in every
    // case.
    val modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier).testTag(tag)
    // The Surface makes the whole row clickable and fills the section's width.
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Row(Modifier.padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column whatever width the value text leaves, which pushes
            // the value to the row's end.
            Column(Modifier.weight(1f)) {
                Text(title, color = colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
                // A null or blank subtitle leaves only the title, without an empty line.
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, color = valueColor ?: colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
            }
            // A null or blank value shows nothing, so an empty string adds no text at the end.
            if (!value.isNullOrBlank()) {
                Text(value, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
