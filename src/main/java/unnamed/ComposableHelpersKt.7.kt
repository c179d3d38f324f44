package unnamed

import com.sysalin.tv.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentMapOf

var cachedIconThird: TextStyle? = null

/**
 * Keeps only members attached to the current host that are still loading or buffering, then drops
 * ignored ids. The result follows the iteration order of members.values and is empty when nobody
 * qualifies.
 */
fun getBufferingPeerIds(party: Party, ignored: Set<String>): ArrayList<String> =
    party.members.values
        .filter { it.hostId == party.host.id }
        .filter { it.status == PresenceStatus.Loading || it.status == PresenceStatus.Buffering }
        .map { it.memberId }
        .filterTo(ArrayList()) { it !in ignored }

@Composable
fun renderTreeNode(content: String, node: TypedItem, style: ModifierSet) {
    val color = style.color.takeOrElse { LocalColors.current.text }
    val thickness = LocalDimens.current.dividerThickness
    val outerPadding = LocalPadding.current.divider
    val textPadding = LocalPadding.current.dividerText
    val barPadding = LocalPadding.current.dividerBar
    val components = LocalComponents.current

    Column(
        modifier = Modifier
            .drawBehind {
                // Vertical bar along the start edge of the nested block
                val x = barPadding.calculateLeftPadding(layoutDirection).toPx()
                drawLine(
                    color = color,
                    start = Offset(x, 0f),
                    end = Offset(x, size.height),
                    strokeWidth = thickness.toPx(),
                )
            }
            .padding(outerPadding),
    ) {
        // Divider-type children are left out here because the first one is drawn below as a nested
        // level. Each level adds outerPadding and its own bar, so a depth of three draws three
        // bars.
        val children = node.getChildren().filter { it.type != BlockKind.DividerType }
        val nested = nestedOf(node, BlockKind.DividerType)

        if (children.isNotEmpty()) {
            Column(modifier = Modifier.padding(textPadding)) {
                // Children are drawn without the leading block spacer so the text starts flush
                // inside textPadding.
                children.forEach { renderNodeContent(it, components, content, showHeader = false) }
            }
            // The gap is added only when both text and a nested level are present.
            if (nested != null) { Spacer(Modifier.height(8.dp)) }
        }
        nested?.let { renderTreeNode(content, it, style) }
    }
}

@Composable
fun renderNodeContent(
    node: TypedItem,
    components: ComposableBlock,
    content: String,
    showHeader: Boolean = true,
    showFooter: Boolean = true,
) {
    val item = ComposeLambda(content, node, LocalLinkHandler.current, persistentMapOf())
    if (showHeader) { Spacer(Modifier.height(LocalPadding.current.block)) }

    // Types not listed recurse into their children and pass both flags through, so a leaf of an
    // unlisted type draws nothing.
    when (node.type) {
        LineBreakKind.Primary -> components.primary(item)
        LineBreakKind.Secondary -> components.secondary(item)
        BlockKind.CodeFence -> components.codeFence(item)
        BlockKind.CodeBlock -> components.codeBlock(item)
        BlockKind.Heading1 -> components.heading1(item)
        BlockKind.Heading2 -> components.heading2(item)
        BlockKind.Heading3 -> components.heading3(item)
        BlockKind.Heading4 -> components.heading4(item)
        BlockKind.Heading5 -> components.heading5(item)
        BlockKind.Heading6 -> components.heading6(item)
        BlockKind.SetextHeading1 -> components.setextHeading1(item)
        BlockKind.SetextHeading2 -> components.setextHeading2(item)
        BlockKind.DividerType -> components.divider(item)
        BlockKind.Paragraph -> components.paragraph(item)
        BlockKind.OrderedList -> components.orderedList(item)
        BlockKind.UnorderedList -> components.unorderedList(item)
        BlockKind.Image -> components.image(item)
        // Link definitions are drawn only when showFooter is false; with the default true they
        // render nothing.
        BlockKind.LinkDefinition -> if (!showFooter) components.linkDefinition(item)
        LineBreakKind.Rule -> components.rule(item)
        TableKind.Table -> components.table(item)
        else -> node.getChildren().forEach { renderNodeContent(it, components, content, showHeader, showFooter) }
    }
}

@Composable
fun toggleDialog(state: DialogState, onToggle: (Boolean) -> Unit, onDismiss: () -> Unit) {
    val focusRequester = remember { FocusRequester() }
    val enabled = state.items.isNotEmpty()
    // Keyed on enabled, so focus is requested once each time the list becomes non-empty, and never
    // for an empty list.
    LaunchedEffect(enabled) {
        if (enabled) focusRequester.requestFocus()
    }
    AppDialog(
        onDismiss,
        stringResource(R.string.generic_confirm),
        stringResource(R.string.party_buffering_force_reveal_confirm),
        620,
        showCloseButton = false,
    ) {
        ToggleList(state, onToggle, enabled, focusRequester)
    }
}

@Composable
fun brandWordmark(size: Float, modifier: Modifier = Modifier, text: String, alpha: Int? = null) {
    val memberAccess = LocalMemberAccess.current
    Row(
        modifier = modifier.height(size.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A change of alpha crossfades the text over 180 ms.
        Crossfade(
            targetState = alpha,
            animationSpec = tween(durationMillis = 180),
            label = "brandWordmarkCrossfade",
        ) { _ ->
            androidx.tv.material3.Text(
                text = text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.height(size.dp),
            )
        }
        memberAccess.tier?.let { tier ->
            LockIcon(tier, size)
        }
    }
}

@Composable
fun partyRow(party: Party, member: PartyMember, timestamp: Long, onClick: (() -> Unit)?, lastActiveAt: Long?) {
    val rowContent: @Composable RowScope.() -> Unit = {
        PartyMemberContent(member, party, timestamp, onClick, lastActiveAt)
    }
    // Without a click handler the row is not focusable and supplies its own padding and spacing
    // instead of the surface's.
    if (onClick != null) {
        ClickableSurface(onClick, rowContent)
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = SpacingTokens.large),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            rowContent()
        }
    }
}

@Composable
fun elevatedSurface(elevated: Boolean, alpha: Float, content: @Composable () -> Unit) {
    // Only the enter transition is set, so hiding uses the library's default exit. The alpha below
    // applies on top of the fade and stays after it ends.
    AnimatedVisibility(
        visible = elevated,
        enter = fadeIn(tween(360)) +
            expandVertically(tween(420), expandFrom = Alignment.Top) +
            scaleIn(tween(420), initialScale = 0.94f),
    ) {
        Box(modifier = Modifier.alpha(alpha)) {
            content()
        }
    }
}
