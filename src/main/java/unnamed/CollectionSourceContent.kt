/*
 * Draws one row of a collection editor for a single source. The row has a left column and a right
 * row of action buttons. The left column holds a title, a source label line and, when requested,
 * an items strip. Which of the nullable source arguments are present decides the text: the title
 * and the label each come from a fixed priority chain. Only a TMDB or Trakt source that is present
 * gets its own edit button. Every button passes the row's index to the matching
 * CollectionEditorActions method, so the caller owns all state changes and must pass the row's
 * current index. The remove button also carries the supplied FocusRequester and hands listState to
 * removeSource.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource

@Composable
fun CollectionSourceContent(
    catalogInfo: CatalogInfo?,
    tmdbSource: TmdbCollectionSource?,
    traktSource: TraktCollectionSource?,
    fallbackInfo: FallbackInfo?,
    addonCatalogSource: AddonCatalogCollectionSource?,
    isAddon: Boolean,
    preferences: CollectionSourceState,
    prefix: String,
    showItems: Boolean,
    description: String,
    actions: CollectionEditorActions,
    index: Int,
    focusRequester: FocusRequester,
    folder: CollectionFolder,
    listState: SourceListState
) {
    // The left column takes weight 1f, so it fills whatever width the action buttons on the right
    // leave over, while the buttons keep their own size.
    Row(
        modifier = Modifier.fillMaxWidth().padding(AppSpacing.extraLarge),
        horizontalArrangement = qv.f,
        verticalAlignment = if0.q
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Title priority is: the catalog name with its first character upper-cased, then the
            // TMDB title when a TMDB source exists, then the Trakt title, then the fallback name
            // (also capitalised), then the raw addon catalog id. If the chain still yields null, a
            // string resource is shown. Example: catalog name "popular" gives "Popular", and it
            // wins even when a TMDB source is also passed.
            val title = catalogInfo?.name?.replaceFirstChar { it.uppercase() }
                ?: if (tmdbSource != null) {
                    tmdbSource.title
                } else {
                    traktSource?.title
                        ?: fallbackInfo?.name?.replaceFirstChar { it.uppercase() }
                        ?: addonCatalogSource?.catalogId
                }
                ?: stringResource(2131821292)

            // Rows flagged isAddon draw the title in the theme's error colour; all other rows use
            // the primary text colour.
            Text(
                text = title,
                style = xl9.a.current.k,
                color = if (isAddon) AppTheme.colors.error else AppTheme.colors.textPrimary
            )

            // Branches are tried in order, so the two isAddon cases take precedence over every
            // source type. With an addon catalog source, catalog info beats fallback info when
            // both are present.
            val sourceLabel = when {
                // Both isAddon branches dereference addonCatalogSource with !!, so a caller
                // passing isAddon = true must also pass that source. When its addonId appears in
                // preferences.list a fixed string is shown; otherwise the id is formatted into a
                // different string.
                isAddon && addonCatalogSource!!.addonId in preferences.list -> stringResource(2131821196)
                isAddon -> stringResource(2131821191, addonCatalogSource!!.addonId)
                // Example: prefix "Addon" and a catalog label "Movies" produce "Addon - Movies".
                addonCatalogSource != null && catalogInfo != null -> "$prefix - ${catalogInfo.label}"
                addonCatalogSource != null && fallbackInfo != null -> "$prefix - ${fallbackInfo.label}"
                tmdbSource != null -> tmdbSourceLabel(tmdbSource)
                traktSource != null -> {
                    // This when is used as an expression with no else branch, so it must stay
                    // exhaustive over TmdbCollectionMediaType; a new enum value will not compile
                    // here until it is handled.
                    val typeLabel = when (traktSource.mediaType) {
                        TmdbCollectionMediaType.MOVIE -> stringResource(2131823926)
                        TmdbCollectionMediaType.TV -> stringResource(2131823928)
                    }
                    // Known sort keys map to string resources; any other key, such as "watched",
                    // is shown as the raw sortBy text.
                    val sortLabel = when (traktSource.sortBy) {
                        "rank" -> stringResource(2131821286)
                        "added" -> stringResource(2131821288)
                        "released" -> stringResource(2131821289)
                        "title" -> stringResource(2131821290)
                        "popularity" -> stringResource(2131823745)
                        "votes" -> stringResource(2131821291)
                        else -> traktSource.sortBy
                    }
                    // Only the exact value "desc" selects the first order string; "asc", or
                    // anything else, gets the second.
                    val orderLabel = if (traktSource.sortHow == "desc") stringResource(2131821212) else stringResource(2131821211)
                    // The three parts are joined with " • ", and the last part is the sort label
                    // and the order label separated by a space. Example: a movie list sorted by
                    // rank descending reads fixed label, movie label, then rank label plus
                    // descending label.
                    listOf(stringResource(2131821425), typeLabel, "$sortLabel $orderLabel").joinToString(" • ")
                }
                else -> stringResource(2131821292)
            }

            // The label follows the title's colour rule, using the error colour at 70% alpha for
            // addon rows and the secondary text colour otherwise.
            Text(
                text = sourceLabel,
                style = xl9.a.current.l,
                color = if (isAddon) AppTheme.colors.error.copy(alpha = 0.7f) else AppTheme.colors.textSecondary
            )

            // The items strip (a badge, the description and an items button) is composed only when
            // showItems is true; otherwise the column holds just the two text lines.
            if (showItems) {
                Spacer(modifier = Modifier.height(AppSpacing.large))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.large),
                    verticalAlignment = if0.q
                ) {
                    // Badge in front of the item description
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(AppTheme.colors.primary)
                            .padding(horizontal = 10.dp, vertical = AppSpacing.medium),
                        contentAlignment = if0.g
                    ) {
                        Text(
                            text = stringResource(2131821246),
                            style = xl9.a.current.o,
                            color = AppTheme.colors.onPrimary
                        )
                    }

                    // The description is capped to one line and ellipsized, so a long text cannot
                    // push the items button out of the row.
                    Text(
                        text = description,
                        style = xl9.a.current.l,
                        color = AppTheme.colors.onPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    // remember keyed on actions and index keeps one click lambda across
                    // recompositions. The index key makes a row that has moved call editItems with
                    // its new index rather than a stale one.
                    Button(
                        colors = ButtonDefaults.colors(
                            containerColor = AppTheme.colors.primary,
                            contentColor = AppTheme.colors.onPrimary,
                            focusedContainerColor = AppTheme.colors.focusBackground,
                            focusedContentColor = AppTheme.colors.focusedOnPrimary
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = AppTheme.borders.focused(AppSpacing.small, 1f),
                                shape = RoundedCornerShape(AppCorners.button)
                            )
                        ),
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
                        onClick = remember(actions, index) { { actions.editItems(index) } }
                    ) {
                        ItemsButtonContent()
                    }
                }
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
            // An edit button appears only for a source type that is actually present; rows with
            // neither a TMDB nor a Trakt source get only the move and remove buttons.
            if (tmdbSource != null) {
                Button(
                    colors = ButtonDefaults.colors(
                        containerColor = AppTheme.colors.backgroundElevated,
                        contentColor = AppTheme.colors.onPrimary,
                        focusedContainerColor = AppTheme.colors.focusBackground,
                        focusedContentColor = AppTheme.colors.textPrimary
                    ),
                    border = ButtonDefaults.border(
                        focusedBorder = Border(
                            border = AppTheme.borders.focused(AppSpacing.small, 1f),
                            shape = RoundedCornerShape(AppCorners.button)
                        )
                    ),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
                    onClick = remember(actions, index) { { actions.editTmdbSource(index) } }
                ) {
                    TmdbEditButtonContent()
                }
            }

            if (traktSource != null) {
                Button(
                    colors = ButtonDefaults.colors(
                        containerColor = AppTheme.colors.backgroundElevated,
                        contentColor = AppTheme.colors.onPrimary,
                        focusedContainerColor = AppTheme.colors.focusBackground,
                        focusedContentColor = AppTheme.colors.textPrimary
                    ),
                    border = ButtonDefaults.border(
                        focusedBorder = Border(
                            border = AppTheme.borders.focused(AppSpacing.small, 1f),
                            shape = RoundedCornerShape(AppCorners.button)
                        )
                    ),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
                    onClick = remember(actions, index) { { actions.editTraktSource(index) } }
                ) {
                    TraktEditButtonContent()
                }
            }

            // The move up and move down buttons are always composed; their content composables
            // receive index, and folder for move down, to build their own content.
            Button(
                colors = ButtonDefaults.colors(
                    containerColor = AppTheme.colors.backgroundElevated,
                    contentColor = AppTheme.colors.onPrimary,
                    focusedContainerColor = AppTheme.colors.focusBackground,
                    focusedContentColor = AppTheme.colors.textPrimary
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = AppTheme.borders.focused(AppSpacing.small, 1f),
                        shape = RoundedCornerShape(AppCorners.button)
                    )
                ),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
                onClick = remember(actions, index) { { actions.moveUp(index) } }
            ) {
                MoveUpButtonContent(index)
            }

            Button(
                colors = ButtonDefaults.colors(
                    containerColor = AppTheme.colors.backgroundElevated,
                    contentColor = AppTheme.colors.onPrimary,
                    focusedContainerColor = AppTheme.colors.focusBackground,
                    focusedContentColor = AppTheme.colors.textPrimary
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = AppTheme.borders.focused(AppSpacing.small, 1f),
                        shape = RoundedCornerShape(AppCorners.button)
                    )
                ),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
                onClick = remember(actions, index) { { actions.moveDown(index) } }
            ) {
                MoveDownButtonContent(index, folder)
            }

            // The supplied FocusRequester is attached to this remove button, so the caller can
            // request focus on it. Its remember keys list index before actions, which invalidates
            // the lambda in the same cases as the other buttons; removeSource also receives
            // listState.
            Button(
                modifier = Modifier.focusRequester(focusRequester),
                colors = ButtonDefaults.colors(
                    containerColor = AppTheme.colors.backgroundElevated,
                    contentColor = AppTheme.colors.onPrimary,
                    focusedContainerColor = AppTheme.colors.focusBackground,
                    focusedContentColor = AppTheme.colors.error
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = AppTheme.borders.focused(AppSpacing.small, 1f),
                        shape = RoundedCornerShape(AppCorners.button)
                    )
                ),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.button)),
                onClick = remember(index, actions) { { actions.removeSource(index, listState) } }
            ) {
                RemoveButtonContent()
            }
        }
    }
}
