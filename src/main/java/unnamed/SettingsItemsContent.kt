/*
 * Renders one row of a settings list inside a lazy list item, chosen by caseIndex. Indexes 0 to 4
 * read a DebridSettingsUiState from stateSource, format one value and show it in a SettingsItem
 * with a chevron, whose click is a SettingsActionLambda over the shared callback. Any other index
 * shows a title row whose trailing content fades in while the SpeedTestStatus in stateSource is
 * not Idle. Because stateSource.value is read during composition, the row recomposes when that
 * state changes. The value in stateSource must match the branch, or the cast throws
 * ClassCastException.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * One instance draws one fixed row, and callback is only passed on to the click and content
 * lambdas.
 */
class SettingsItemsContent(
    private val stateSource: MutableState<Any?>,
    private val callback: MutableState<Any?>,
    private val caseIndex: Int,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Row and action indexes differ: rows 0 to 4 send actions 4, 7, 0, 6 and 5, so reordering
        // rows must keep these pairs together.
        when (caseIndex) {
            0 -> {
                val maxPerResolutionTitle = ResourceHelper.getString(2131821733)
                val maxPerResolutionSummary = ResourceHelper.getString(2131821732)
                // The cast and read happen on every recomposition. formatCount may return null,
                // which SettingsItem then receives as its value.
                val formatCount: String? = kotlin.run {
                    val state0 = stateSource.value as unnamed.DebridSettingsUiState
                    SettingsFormatters.formatCount(state0.streamPreferences.maxPerResolution)
                }
                SettingsItem(
                    title = maxPerResolutionTitle,
                    summary = maxPerResolutionSummary,
                    value = formatCount,
                    onClick = SettingsActionLambda(caseIndex = 4, callback = callback),
                    showChevron = true,
                )
            }
            1 -> {
                val maxPerQualityTitle = ResourceHelper.getString(2131821731)
                val maxPerQualitySummary = ResourceHelper.getString(2131821730)
                val formatCount: String? = kotlin.run {
                    val state0 = stateSource.value as unnamed.DebridSettingsUiState
                    SettingsFormatters.formatCount(state0.streamPreferences.maxPerQuality)
                }
                SettingsItem(
                    title = maxPerQualityTitle,
                    summary = maxPerQualitySummary,
                    value = formatCount,
                    onClick = SettingsActionLambda(caseIndex = 7, callback = callback),
                    showChevron = true,
                )
            }
            2 -> {
                val instantTitle = ResourceHelper.getString(2131821668)
                // This row reads instantPlaybackPreparationLimit from the state itself rather than
                // from streamPreferences, and it is the only row without a summary.
                val formatLimit: String = kotlin.run {
                    val state0 = stateSource.value as unnamed.DebridSettingsUiState
                    SettingsFormatters.formatLimit(state0.instantPlaybackPreparationLimit)
                }
                SettingsItem(
                    title = instantTitle,
                    summary = null,
                    value = formatLimit,
                    onClick = SettingsActionLambda(caseIndex = 0, callback = callback),
                    showChevron = true,
                )
            }
            3 -> {
                val maxResultsTitle = ResourceHelper.getString(2131821723)
                val maxResultsSummary = ResourceHelper.getString(2131821722)
                val formatCount: String? = kotlin.run {
                    val state0 = stateSource.value as unnamed.DebridSettingsUiState
                    SettingsFormatters.formatCount(state0.streamPreferences.maxResults)
                }
                SettingsItem(
                    title = maxResultsTitle,
                    summary = maxResultsSummary,
                    value = formatCount,
                    onClick = SettingsActionLambda(caseIndex = 6, callback = callback),
                    showChevron = true,
                )
            }
            4 -> {
                val sortOrderTitle = ResourceHelper.getString(2131821756)
                val sortOrderSummary = ResourceHelper.getString(2131821755)
                // The sort criteria are first mapped to a label, then resolved to display text.
                val resolveText: String = kotlin.run {
                    val state0 = stateSource.value as unnamed.DebridSettingsUiState
                    SettingsFormatters.resolveText(
                        SettingsFormatters.sortCriteriaLabel(state0.streamPreferences.sortCriteria)
                    )
                }
                SettingsItem(
                    title = sortOrderTitle,
                    summary = sortOrderSummary,
                    value = resolveText,
                    onClick = SettingsActionLambda(caseIndex = 5, callback = callback),
                    showChevron = true,
                )
            }
            else -> {
                // Every caseIndex other than 0 to 4 lands here, negative ones included.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = IconStyles.horizontalArrangement,
                    verticalAlignment = Alignments.rowVerticalAlignment,
                ) {
                    // weight(1f) gives the text all leftover width, which keeps the animated
                    // content at the row's end.
                    AppTextIcon(
                        modifier = Modifier.weight(1f),
                        title = ResourceHelper.getString(2131823269),
                        subtitle = ResourceHelper.getString(2131823270),
                    )
                    // The content is a LibrarySettingsLambda with index 19 over the same callback,
                    // and it fades in and out rather than appearing at once.
                    AnimatedVisibility(
                        visible = (stateSource.value as unnamed.SpeedTestStatus) != SpeedTestStatus.Idle,
                        enter = fadeIn(),
                        exit = fadeOut(),
                        content = LibrarySettingsLambda(caseIndex = 19, callback = callback),
                    )
                }
            }
        }
    }
}
