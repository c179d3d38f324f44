/*
 * Draws a focusable cast card, with the member's name and character below it. A remembered focus
 * flag is written by the card's focus listener and read by the tile drawn inside it. A Menu key
 * release is taken as the long press.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaCastMember

/**
 * A cast member's card: the tile (CastMemberCard: the photo, else the name's initial) in a focusable
 * frame of [cardWidth] x [cardHeight] dp, the name and the character under it; the menu key is the long press.
 */
@Composable
internal fun CastMemberFrame(member: MetaCastMember, modifier: Modifier, cardWidth: Float, cardHeight: Float, onClick: () -> Unit, onLongPress: () -> Unit) {
    // The value survives recomposition, so the tile keeps its focused look until focus actually
    // moves.
    val focused = remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    // The column is as wide as the card, so both text lines cut off with an ellipsis at the card's
    // edge.
    Column(Modifier.width(cardWidth.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Card(
            onClick = onClick,
            modifier = modifier
                .onPreviewKeyEvent { event ->
                    val menu = event.key == Key.Menu && event.type == KeyEventType.KeyUp
                    // The handler fires only on the Menu key's release. The key-down returns false
                    // and passes on.
                    if (menu) onLongPress()
                    // Returning true consumes the release so the card does not handle it as well.
                    // Every other key returns false and reaches the card's own click handling.
                    menu
                }
                .size(cardWidth.dp, cardHeight.dp)
                .onFocusChanged { focused.value = it.isFocused },
            shape = CardDefaults.shape(CornerShapes.card),
        ) {
            // CastMemberCard returns a function of the card's content scope, and it is invoked
            // here with that scope.
            CastMemberCard(cardDepthStyle(), member.photo, focused, member, MaterialTheme.typography.headlineMedium).invoke(this)
        }
        Text(member.name, color = colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The character line is drawn only when the member has a character.
        member.character?.let { Text(it, color = colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis) }
    }
}
