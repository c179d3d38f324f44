/*
 * Builds the library sheets for a detail screen: an item actions sheet, a collection membership
 * sheet and a removal confirmation sheet. showLibraryContent reads PosterOptionsState to decide
 * which sheets to compose, and turns each press into a DetailEvent for the DetailViewModel's
 * handleEvent or into a call to one of its removal methods. Every sheet is a SheetDialog holding
 * LineSheetItem or CheckboxSheetItem rows. The actions and membership sheets move focus to their
 * first row once when they enter composition, and pending flags disable action rows and show a
 * small progress spinner in their trailing slot.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * Shows one checkbox row per tab followed by a save row. A press only reports the tab key through
 * onToggle, so the check changes only after the caller updates membership; onSave commits the
 * choice. While isPending, every tab row and the save row are disabled.
 */
@Composable
internal fun showCollectionMembershipSheet(
    title: String,
    tabs: List<LibraryListTab>,
    membership: Map<String, Boolean>,
    isPending: Boolean,
    error: String?,
    onToggle: (String) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered so the same requester survives recomposition and stays attached to the first tab
    // row.
    val firstFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the sheet enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        firstFocusRequester.safeRequestFocus(tag = "CollectionMembershipSheet")
    }

    SheetDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = stringResource(R.string.library_collection_membership_description),
        cardMaxWidth = 500.dp,
        extraContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The error line appears above the rows only when error is non-null.
                error?.let {
                    Text(
                        text = it,
                        color = LocalAppColors.current.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                tabs.forEach { tab ->
                    val isChecked = membership[tab.key] == true
                    // The requester is attached to every tab whose key equals the first tab's key;
                    // with unique keys that is only the first row.
                    CheckboxSheetItem(
                        modifier = Modifier.then(
                            if (tab.key == tabs.firstOrNull()?.key) Modifier.focusRequester(firstFocusRequester)
                            else Modifier
                        ),
                        icon = {
                            Icon(
                                imageVector = if (isChecked) {
                                    Icons.Default.CheckCircle
                                } else {
                                    Icons.Default.RadioButtonUnchecked
                                },
                                contentDescription = null,
                                tint = if (isChecked) LocalAppColors.current.secondary else LocalAppColors.current.textSecondary
                            )
                        },
                        label = tab.title,
                        checked = isChecked,
                        enabled = !isPending,
                        onClick = { onToggle(tab.key) }
                    )
                }

                // Save shows a spinner instead of the chevron while pending and is disabled then.
                LineSheetItem(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Save,
                            contentDescription = null,
                            tint = LocalAppColors.current.primary
                        )
                    },
                    label = stringResource(R.string.action_save),
                    subtitle = null,
                    trailingContent = {
                        if (isPending) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                                color = LocalAppColors.current.primary
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.ChevronRight,
                                contentDescription = null,
                                tint = LocalAppColors.current.textSecondary
                            )
                        }
                    },
                    enabled = !isPending,
                    onClick = onSave
                )
            }
        }
    )
}

/**
 * Shows a details row, a library add/remove row and a watched row. The details row takes initial
 * focus and has no enabled flag, so no pending state here disables it. The watched row's label,
 * icon and subtitle depend on whether the item is a movie, series-like or neither.
 */
@Composable
internal fun showItemActionsSheet(
    title: String,
    isInLibrary: Boolean,
    isLibraryPending: Boolean,
    canToggleLibrary: Boolean,
    isMovie: Boolean,
    isSeriesLike: Boolean,
    isWatched: Boolean,
    isWatchedPending: Boolean,
    onDismiss: () -> Unit,
    onDetails: () -> Unit,
    onToggleLibrary: () -> Unit,
    onToggleWatched: () -> Unit
) {
    val firstFocusRequester = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        firstFocusRequester.safeRequestFocus(tag = "ItemActionsSheet")
    }

    SheetDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = stringResource(R.string.home_collection_icon_menu_title),
        extraContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                LineSheetItem(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Info,
                            contentDescription = null,
                            tint = LocalAppColors.current.primary
                        )
                    },
                    label = stringResource(R.string.action_details),
                    subtitle = null,
                    trailingContent = {
                        Icon(
                            imageVector = Icons.Default.ChevronRight,
                            contentDescription = null,
                            tint = LocalAppColors.current.textSecondary
                        )
                    },
                    modifier = Modifier.focusRequester(firstFocusRequester),
                    onClick = onDetails
                )

                // The label flips between remove and add by isInLibrary; when canToggleLibrary is
                // false the row is disabled and shows the view-only subtitle.
                LineSheetItem(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null,
                            tint = LocalAppColors.current.secondary
                        )
                    },
                    label = if (isInLibrary) {
                        stringResource(R.string.library_remove)
                    } else {
                        stringResource(R.string.library_menu_add)
                    },
                    subtitle = if (!canToggleLibrary) {
                        stringResource(R.string.library_list_view_only)
                    } else {
                        null
                    },
                    trailingContent = {
                        if (isLibraryPending) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                                color = LocalAppColors.current.primary
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.ChevronRight,
                                contentDescription = null,
                                tint = LocalAppColors.current.textSecondary
                            )
                        }
                    },
                    enabled = canToggleLibrary && !isLibraryPending,
                    onClick = onToggleLibrary
                )

                // Movie cases are checked before series-like ones, so an item flagged as both gets
                // movie labels. E.g. isMovie false, isSeriesLike true, isWatched true gives the
                // mark-all-unwatched label; an item of neither kind falls back to the details
                // label.
                val watchedActionLabel = when {
                    isMovie && isWatched -> stringResource(R.string.media_overlay_mark_unwatched)
                    isMovie -> stringResource(R.string.media_overlay_mark_watched)
                    isSeriesLike && isWatched -> stringResource(R.string.item_actions_mark_all_unwatched)
                    isSeriesLike -> stringResource(R.string.item_actions_mark_all_watched)
                    else -> stringResource(R.string.action_details)
                }

                // The delete icon marks the unwatch direction for movies and series-like items;
                // every other case shows the check icon.
                val watchedActionIcon = when {
                    isMovie && isWatched -> Icons.Default.Delete
                    isSeriesLike && isWatched -> Icons.Default.Delete
                    else -> Icons.Default.CheckCircle
                }

                // Series-like is tested first here, the reverse of the label, so an item flagged
                // as both gets the series subtitle.
                val watchedActionSubtitle = when {
                    isSeriesLike -> stringResource(R.string.offline_library_series)
                    isMovie -> stringResource(R.string.offline_library_movie)
                    else -> null
                }

                // The row is disabled only when the item is a movie or series-like and a watched
                // change is pending; an item of neither kind stays enabled even while pending.
                LineSheetItem(
                    icon = {
                        Icon(
                            imageVector = watchedActionIcon,
                            contentDescription = null,
                            tint = LocalAppColors.current.primary
                        )
                    },
                    label = watchedActionLabel,
                    subtitle = watchedActionSubtitle,
                    trailingContent = {
                        if (isWatchedPending) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                                color = LocalAppColors.current.primary
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.ChevronRight,
                                contentDescription = null,
                                tint = LocalAppColors.current.textSecondary
                            )
                        }
                    },
                    enabled = (!isMovie && !isSeriesLike) || !isWatchedPending,
                    onClick = onToggleWatched
                )
            }
        }
    )
}

/**
 * Each sheet has its own independent condition, so more than one can be composed at once: actions
 * when target is non-null, membership when showCollectionSheet is true, confirmation when
 * removalConfirmations is non-empty.
 */
@Composable
internal fun showLibraryContent(
    state: PosterOptionsState,
    controller: DetailViewModel,
    onNavigateToDetail: (String, String, String) -> Unit
) {
    val target = state.target
    val targetTitle = state.targetTitle

    if (target != null) {
        // apiType is compared ignoring case; "series", "tv" and "anime" count as series-like, so
        // "TV" is series-like while any other value is neither kind unless it is "movie".
        val isMovie = target.apiType.equals("movie", ignoreCase = true)
        val isSeriesLike = target.apiType.equals("series", ignoreCase = true) ||
            target.apiType.equals("tv", ignoreCase = true) ||
            target.apiType.equals("anime", ignoreCase = true)
        // Library toggling is allowed for every source mode except LOCAL.
        val canToggleLibrary = state.librarySourceMode != LibrarySourceMode.LOCAL

        showItemActionsSheet(
            title = target.name,
            isInLibrary = state.isInLibrary,
            isLibraryPending = state.isLibraryPending,
            canToggleLibrary = canToggleLibrary,
            isMovie = isMovie,
            isSeriesLike = isSeriesLike,
            isWatched = state.isWatched,
            isWatchedPending = state.isWatchedPending,
            onDismiss = remember(controller) { { controller.handleEvent(DetailEvent.OnDismissItemActions) } },
            onDetails = remember(onNavigateToDetail, target, state, controller) {
                {
                    // The actions sheet is dismissed first, then navigation receives the target's
                    // id, apiType and name in that order.
                    controller.handleEvent(DetailEvent.OnDismissItemActions)
                    onNavigateToDetail(target.id, target.apiType, target.name)
                }
            },
            onToggleLibrary = remember(state, controller) {
                {
                    // Passes state.target from the state captured when this lambda was remembered;
                    // keying on state rebuilds the lambda whenever state changes.
                    controller.handleEvent(
                        DetailEvent.OnItemActionsToggleLibrary(
                            target = state.target,
                            showMoveSheet = false
                        )
                    )
                }
            },
            onToggleWatched = remember(isMovie, controller) {
                {
                    // isMovie is a remember key, so the lambda is rebuilt when it changes; any
                    // item that is not a movie, including one of neither kind, sends the series
                    // toggle.
                    if (isMovie) {
                        controller.handleEvent(DetailEvent.OnToggleMovieWatched)
                    } else {
                        controller.handleEvent(DetailEvent.OnToggleSeriesWatched)
                    }
                }
            }
        )
    }

    if (state.showCollectionSheet) {
        // A local watchlist tab with key "local" is always listed first, ahead of the tabs
        // filtered from state.libraryTabs.
        val localTab = LibraryListTab(
            "local",
            stringResource(R.string.library_local_list),
            LibraryListTab.Type.WATCHLIST
        )
        // A null collectionSourceKey is replaced by an empty string before isLibraryTabSelectable
        // filters the tabs.
        val sourceKey = state.collectionSourceKey ?: ""
        val matchingTabs = state.libraryTabs.filter { tab -> isLibraryTabSelectable(tab, sourceKey) }
        // A null targetTitle becomes an empty title.
        showCollectionMembershipSheet(
            title = targetTitle ?: "",
            tabs = listOf(localTab) + matchingTabs,
            membership = state.collectionMembership,
            isPending = state.isActionPending,
            error = state.collectionError,
            onToggle = remember(controller) {
                { tabId: String -> controller.handleEvent(DetailEvent.OnToggleCollectionMembership(tabId)) }
            },
            onSave = remember(controller) { { controller.handleEvent(DetailEvent.OnSaveCollectionMembership) } },
            onDismiss = remember(controller) { { controller.handleEvent(DetailEvent.OnDismissCollectionMembership) } }
        )
    }

    val confirmations = state.removalConfirmations
    // The confirmation buttons call confirmRemoval and dismissRemoval on the view model directly
    // rather than through handleEvent.
    if (confirmations.isNotEmpty()) {
        showConfirmationDialog(
            itemTitle = targetTitle ?: "",
            confirmations = confirmations,
            isPending = state.isActionPending,
            onConfirm = remember(controller) { controller::confirmRemoval },
            onDismiss = remember(controller) { controller::dismissRemoval }
        )
    }
}

/**
 * Asks the user to confirm removing the item from the listed lists and names the data that would
 * be lost. Tapping outside does not dismiss it; cancel and the dismiss request both call
 * onDismiss.
 */
@Composable
internal fun showConfirmationDialog(
    itemTitle: String,
    confirmations: List<ListMembershipResult>,
    isPending: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val listNameOf = remember { { result: ListMembershipResult -> result.listName } }
    // Names are joined with joinToString's default ", " separator, so lists A and B give "A, B".
    val listNames = confirmations.joinToString(transform = listNameOf)
    // Kinds from all results merge into one set, so a kind shared by several lists counts once.
    val kinds = confirmations.flatMapTo(mutableSetOf()) { it.removalKinds() }
    // Only a set of exactly one known kind gets a specific description; e.g. {WATCHED_HISTORY,
    // RATING}, or an empty set, gives the generic data-loss text.
    val dataLossDesc = when (kinds) {
        setOf(RemovalKind.WATCHED_HISTORY) ->
            stringResource(R.string.library_confirm_remove_watched_description)
        setOf(RemovalKind.RATING) ->
            stringResource(R.string.library_confirm_remove_rated_description)
        else ->
            stringResource(R.string.library_confirm_remove_data_description)
    }
    SheetDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.library_confirm_remove_title, listNames),
        subtitle = stringResource(
            R.string.library_confirm_remove_message,
            itemTitle,
            listNames,
            dataLossDesc
        ),
        cardMaxWidth = 560.dp,
        dismissOnClickOutside = false,
        extraContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Remove is disabled while pending; its trailing slot shows a spinner then and is
                // empty otherwise.
                LineSheetItem(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                            tint = LocalAppColors.current.error
                        )
                    },
                    label = stringResource(R.string.library_remove),
                    subtitle = null,
                    trailingContent = {
                        if (isPending) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                                color = LocalAppColors.current.primary
                            )
                        }
                    },
                    enabled = !isPending,
                    onClick = onConfirm
                )

                // No enabled flag is passed to the cancel row, unlike the remove row.
                LineSheetItem(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = LocalAppColors.current.textSecondary
                        )
                    },
                    label = stringResource(R.string.action_cancel),
                    subtitle = null,
                    trailingContent = {},
                    onClick = onDismiss
                )
            }
        }
    )
}
