/*
 * Replays one of three composables with captured arguments when called with a Composer and an
 * Integer, and $r8$classId picks which one. The constructors fill shared Object fields. Branches 0
 * and 1 read a label string and a Function0 from them, while branch 2 reads a Modifier and an
 * ActionCallback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ActionLambda4 implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final boolean $isEnabled;
    public final boolean $isTruncated;
    public final Object $onClick;
    public final Object $text;

    /**
     * Always builds branch 2. The Modifier is kept in $text, the callback in $onClick, and i2
     * becomes $$changed.
     */
    public ActionLambda4(boolean z, Modifier modifier, boolean z2, ActionCallback actionCallback, int i, int i2) {
        this.$r8$classId = 2;
        this.$isEnabled = z;
        this.$text = modifier;
        this.$isTruncated = z2;
        this.$onClick = actionCallback;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Sets bit 0 of $$changed before updateChangedFlags, so a $$changed of 6 is sent
                // as updateChangedFlags(7).
                FilterChips.FilterToggleChip((String) this.$text, this.$isEnabled, this.$isTruncated, (Function0) this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ConnectionDialogsKt.ToggleRow((String) this.$text, this.$isEnabled, this.$isTruncated, (Function0) this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here $$changed goes through raw as the last argument, and the flags argument is
                // the fixed updateChangedFlags(49).
                ActionComposables.ActionItem(this.$isEnabled, (Modifier) this.$text, this.$isTruncated, (ActionCallback) this.$onClick, composer3, RecomposeScopeImplKt.updateChangedFlags(49), this.$$changed);
                return Unit.INSTANCE;
        }
    }

    /**
     * Argument order differs from the fields: i is $$changed, i2 is $r8$classId, and z and z2 fill
     * $isEnabled and $isTruncated. For example, (6, 1, s, f, true, false) makes invoke call
     * ToggleRow(s, true, false, f, composer, updateChangedFlags(7)).
     */
    public ActionLambda4(int i, int i2, String str, Function0 function0, boolean z, boolean z2) {
        this.$r8$classId = i2;
        this.$text = str;
        this.$isEnabled = z;
        this.$isTruncated = z2;
        this.$onClick = function0;
        this.$$changed = i;
    }
}
