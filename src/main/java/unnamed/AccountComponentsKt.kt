/*
 * Builds the account part of a TV settings screen in Compose. AccountSection picks the layout from
 * the auth state: a full account gets PickerSection, and every other state gets a lazy list built
 * by AccountListContent. PickerSection keeps two pieces of local state, the item whose selection
 * dialog is open and a flag for the confirm dialog, and hands them to callback objects that update
 * them. IconTextButton, GradientButton, CheckedItem and LabelText are reusable focusable cards and
 * rows styled from composition locals and shared dimensions.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AuthState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

@Composable
fun LabelText(text: String) {
    // Typography and colour come from composition locals, so the text follows whichever theme
    // provides them.
    val style = LocalAppTypography.current.bodyText
    val color = LocalAppColors.current.textPrimary
    Text(
        text,
        Modifier.fillMaxWidth().padding(horizontal = AppDimens.standard.spacingLarge),
        color = color,
        style = style,
    )
}

@Composable
fun AccountSection(uiState: AccountInfo, viewModel: SettingsViewModel, onAction: (() -> Unit)?, onModifier: FocusRequester?) {
    val authState = uiState.authState

    // The full-account path returns early; onAction is not passed to PickerSection, only the focus
    // requester.
    if (authState is AuthState.FullAccount) {
        PickerSection(uiState, viewModel, onModifier)
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = AppDimens.standard.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = remember(onAction, uiState, viewModel, onModifier) {
            AccountListContent(0, uiState, viewModel, onAction, onModifier)
        },
    )
}

@Composable
fun IconTextButton(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit, modifier: Modifier) {
    // Focus flag kept here, updated by the onFocusChanged handler and read by the card content.
    val isFocused = remember { mutableStateOf(false) }
    val cornerRadius = AppShapes.standard.cornerRadius
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().onFocusChanged(remember { FocusStateUpdater(1, isFocused) }),
        shape = CardDefaults.shape(RoundedCornerShape(cornerRadius)),
        colors = CardDefaults.colors(
            containerColor = LocalAppColors.current.cardBackground,
            focusedContainerColor = LocalAppColors.current.cardFocusedBackground,
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.focusBorder(AppDimens.standard.borderWidth, 1.0f),
                shape = RoundedCornerShape(cornerRadius),
            ),
        ),
        content = IconTextCardContent(0, icon, isFocused, title, subtitle),
    )
}

@Composable
fun GradientButton(onClick: () -> Unit, modifier: Modifier) {
    val cornerRadius = AppShapes.standard.cornerRadius
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = CardDefaults.shape(RoundedCornerShape(cornerRadius)),
        colors = CardDefaults.colors(
            containerColor = AppColors.danger.copy(alpha = 0.12f),
            focusedContainerColor = AppColors.danger.copy(alpha = 0.25f),
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(AppDimens.standard.borderWidth, Color(0xFFF44336).copy(alpha = 0.5f)),
                shape = RoundedCornerShape(cornerRadius),
            ),
        ),
        content = gradientButtonContent,
    )
}

@Composable
fun PickerSection(uiState: AccountInfo, viewModel: SettingsViewModel, focusRequester: FocusRequester?) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    val showDialog = remember { mutableStateOf(false) }
    // While this holds an item, the selection dialog below is shown for it.
    val pickerTarget = remember { mutableStateOf<SelectableItem?>(null) }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
            contentPadding = PaddingValues(bottom = AppDimens.standard.spacingSmall),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            content = remember(uiState) { PickerListContent(uiState, pickerTarget, 0) },
        )
        val target = pickerTarget.value
        if (target != null) {
            val title = SettingsStrings.text(R.string.settings_show_stats, target.name)
            val subtitle = SettingsStrings.string(R.string.settings_show_stats_helper)
            // Each option is a pair, destructured into id and label.
            val options = uiState.options.map { (id, label) -> SelectionOption(id, label) }
            // Preselects the item's current option, falling back to the first option id; first()
            // throws when uiState.options is empty.
            val selected = target.currentOptionId ?: uiState.options.first().first
            SelectionDialog(
                title,
                options,
                selected,
                remember(viewModel, target) { PickerSelectCallback(viewModel, target, pickerTarget, 0) },
                remember { StateSetter(0, pickerTarget) },
                subtitle,
                500.dp,
            )
        }
        GradientButton(
            remember { StateSetter(1, showDialog) },
            if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier,
        )
    }
    // The confirm dialog is composed after the Column, outside its vertical arrangement, and only
    // while showDialog is true.
    if (showDialog.value) {
        ConfirmDialog(
            remember(viewModel) { ConfirmCallback(viewModel, showDialog, 1) },
            remember { StateSetter(2, showDialog) },
        )
    }
}

@Composable
fun CheckedItem(title: String, value: String) {
    val colors = LocalAppColors.current
    val dimens = AppDimens.standard
    // Full-width row with an accent tint at 10% alpha behind rounded corners.
    Row(
        Modifier
            .fillMaxWidth()
            .background(colors.accent.copy(alpha = 0.1f), RoundedCornerShape(AppShapes.standard.cornerRadius))
            .padding(horizontal = dimens.spacingLarge, vertical = dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.CheckCircle, null, Modifier.size(dimens.iconSize), tint = colors.accent)
        Spacer(Modifier.width(dimens.spacingMedium))
        // Two trailing spaces separate the title from the bold value text.
        Text(text = title + "  ", color = colors.textPrimary, style = LocalAppTypography.current.titleText)
        Text(
            text = value,
            color = colors.textSecondary,
            fontWeight = FontWeight.Bold,
            style = LocalAppTypography.current.bodyText,
        )
    }
}
