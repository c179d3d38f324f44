/*
 * A static entry point that Java code can call, running the CastMemberFrame composable on a
 * composer the caller supplies.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.sysalin.tv.domain.model.MetaCastMember;
import kotlin.jvm.functions.Function0;

/** Forward for callers that pass the composer themselves: a cast member's card (CastMemberFrame). */
public final class CastMemberCardKt {
    /**
     * Private, so the class only ever holds the static method.
     */
    private CastMemberCardKt() {
    }

    /**
     * The raw Function0 parameters take any lambda, and they become the frame's click handler and
     * menu-key handler.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void CastMemberCard(MetaCastMember member, Modifier modifier, float cardWidth, float cardHeight, Function0 onClick,
            Function0 onLongPress, Composer composer, int changed) {
        CastMemberFrameKt.CastMemberFrame(member, modifier, cardWidth, cardHeight, onClick, onLongPress, composer, 0);
    }
}
