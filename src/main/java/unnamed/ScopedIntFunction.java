/*
 * A two-argument callback that renders PartyMemberCard for the captured member with the Composer
 * it receives, passing flags derived from the stored value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ScopedIntFunction implements Function2 {
    public final int kind;
    public final PartyMember owner;
    public final int flags;

    public ScopedIntFunction(PartyMember partyMember, int i, int i2) {
        this.kind = i2;
        this.owner = partyMember;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Bit 0 is forced on before updateChangedFlags; stored flags 6 become 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PartyJoinKt.PartyMemberCard(this.owner, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PartyJoinKt.PartyMemberCard(this.owner, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
