package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.MemberAccess

/** The signed-in member's access (tier), as provided by the app root; none by default. */
val LocalMemberAccess = staticCompositionLocalOf { MemberAccess() }
