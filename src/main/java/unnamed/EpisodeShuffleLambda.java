/*
 * Captures every argument of CollectionHelpers.EpisodeShuffleSection and re-invokes it with a
 * Composer, acting as the section's restart lambda. Both caseId branches make the identical call,
 * so caseId does not change behavior here.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.Meta;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class EpisodeShuffleLambda implements Function2 {
    public final int caseId;
    public final Meta meta;
    public final EpisodeShuffleSettings settings;
    public final Function2 onResult;
    public final Set selectedSet;
    public final Map extraMap;
    public final Function0 onReset;
    public final Function1 onChange;
    public final boolean visible;
    public final Function1 onPrimary;
    public final Function1 onSecondary;
    /**
     * The caller's changed mask; invoke ORs in 1, the lowest bit, before updateChangedFlags so the
     * replayed call is forced.
     */
    public final int flags;
    public final boolean enabled;

    /**
     * caseId is taken as the last argument, after flags; enabled comes before visible, as in the
     * call.
     */
    public EpisodeShuffleLambda(Meta meta, EpisodeShuffleSettings settings, Function2 onResult, Set selectedSet, Map extraMap, Function0 onReset, Function1 onChange, boolean enabled, boolean visible, Function1 onPrimary, Function1 onSecondary, int flags, int caseId) {
        this.caseId = caseId;
        this.meta = meta;
        this.settings = settings;
        this.onResult = onResult;
        this.selectedSet = selectedSet;
        this.extraMap = extraMap;
        this.onReset = onReset;
        this.onChange = onChange;
        this.enabled = enabled;
        this.visible = visible;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                // The Integer argument is unboxed and discarded; the stored flags, not the
                // incoming value, build the mask.
                Composer l = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes enabled before visible, which follows the constructor order rather than
                // the field declaration order.
                CollectionHelpers.EpisodeShuffleSection(this.meta, this.settings, this.onResult, this.selectedSet, this.extraMap, this.onReset, this.onChange, this.enabled, this.visible, this.onPrimary, this.onSecondary, l, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                Composer l2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CollectionHelpers.EpisodeShuffleSection(this.meta, this.settings, this.onResult, this.selectedSet, this.extraMap, this.onReset, this.onChange, this.enabled, this.visible, this.onPrimary, this.onSecondary, l2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
