package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.MemberTier

/** The member's tier badge beside the brand wordmark, [size] dp high. */
@Composable
fun LockIcon(tier: MemberTier, size: Float) = MemberBadge(tier, size.dp)
