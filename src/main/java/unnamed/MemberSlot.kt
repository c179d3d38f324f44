/*
 * Draws one party member as a full-width clickable row: the Surface takes the click, and the
 * padded, vertically centred Row lays out PartyMemberContent with the same member, party, current
 * time and pin time.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Surface

/** One member's seat in the party list; clicking it picks the member. */
@Composable
fun MemberSlot(party: Party, member: PartyMember, nowMillis: Long, pinnedAt: Long?, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(horizontal = 18.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The same onClick goes both to the Surface and into PartyMemberContent.
            PartyMemberContent(member, party, nowMillis, onClick, pinnedAt)
        }
    }
}
