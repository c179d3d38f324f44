/*
 * Re-invokes AvatarSource.g and returns Unit. It passes eleven captured arguments (items, a
 * selected index, two flags, three maps and four callbacks), then the given Composer and two
 * changed-flag words.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SearchBarContent implements Function2 {
    public final List items;
    /**
     * Flag words captured at construction. The changed value handed to invoke is unboxed and
     * discarded, so these two words alone decide the flags sent on.
     */
    public final int $changed0;
    public final int $changed1;
    public final int selectedIndex;
    public final boolean enabled;
    public final boolean visible;
    public final Map states;
    public final Map icons;
    public final Map tints;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final Function0 onClear;

    public SearchBarContent(List items, int selectedIndex, boolean enabled, boolean visible, Map states, Map icons, Map tints, Function1 onFirst, Function1 onSecond, Function1 onThird, Function0 onClear, int changed0, int changed1) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.visible = visible;
        this.states = states;
        this.icons = icons;
        this.tints = tints;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onClear = onClear;
        this.$changed0 = changed0;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is forced on in the first flag word. Both words then go through updateChangedFlags
        // before being passed on.
        int changed0 = this.$changed0 | 1;
        int changed1 = this.$changed1;
        // Arguments keep the constructor's order, with the composer and the two processed flag
        // words appended at the end.
        AvatarSource.g(this.items, this.selectedIndex, this.enabled, this.visible, this.states, this.icons, this.tints, this.onFirst, this.onSecond, this.onThird, this.onClear, composer, RecomposeScopeImplKt.updateChangedFlags(changed0), RecomposeScopeImplKt.updateChangedFlags(changed1));
        return Unit.INSTANCE;
    }
}
