package unnamed

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** A member's name and, when known, how long ago they were last active. */
@Composable
fun PartyMemberContent(member: PartyMember, party: Party, timestamp: Long, onClick: (() -> Unit)?, lastActiveAt: Long?) {
    Text(member.name, color = LocalAppColors.current.textPrimary)
    if (lastActiveAt != null && timestamp >= lastActiveAt) {
        Text("  ${(timestamp - lastActiveAt) / 60_000} min", color = LocalAppColors.current.textSecondary)
    }
}
