/*
 * Acts as the restart lambda for several composables, with kind choosing which one. Each
 * invocation receives a Composer and a changed-flags argument, casts the captured first, second
 * and third objects to the types that kind needs, and calls the matching composable with the
 * captured flag. Kind 0 calls ComposeUtils.ConnectionsSettingsContent, kind 1
 * AddonUtilsKt.AddonActionRow, kind 2 AddonUtilsKt.TextFieldRow, and every other kind
 * ContentUtils.TabRow.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class CompositionLambda implements Function2 {
    /**
     * Selects the branch in invoke; the 5-argument constructors fix it at 1 or 3, and the
     * 6-argument one takes it from the caller.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    /**
     * Captured changed-flags; every invoke builds the forwarded flags from this value, so repeated
     * calls forward the same flags.
     */
    public final int changedBits;

    /**
     * Note the parameter order: changedBits comes first and flag last, and the objects in first,
     * second and third must have the types the chosen kind casts them to, or invoke throws
     * ClassCastException.
     */
    public CompositionLambda(int changedBits, int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int updatedFlags;
        switch (this.kind) {
            case 0: {
                Function0 callback2 = (Function0)this.first;
                Function0 callback1 = (Function0)this.second;
                FocusRequester requester = (FocusRequester)this.third;
                Composer composerTyped = (Composer)composer;
                ((Integer)changedFlags).intValue();
                // Forwarded flags come from the captured changedBits; the invoke argument is only
                // unboxed, which fails if it is not an Integer, and its value is ignored.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ComposeUtils.ConnectionsSettingsContent(updatedFlags, composerTyped, requester, callback2, callback1, this.flag);
                return Unit.INSTANCE;
            }
            case 1: {
                AddonSpec addonSpec = (AddonSpec)this.third;
                Function0 callback2 = (Function0)this.first;
                Function0 callback1 = (Function0)this.second;
                Composer composerTyped = (Composer)composer;
                ((Integer)changedFlags).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AddonUtilsKt.AddonActionRow(addonSpec, this.flag, callback2, callback1, composerTyped, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                String label = (String)this.first;
                String value = (String)this.second;
                Modifier modifier = (Modifier)this.third;
                Composer composerTyped = (Composer)composer;
                ((Integer)changedFlags).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AddonUtilsKt.TextFieldRow(label, value, this.flag, modifier, composerTyped, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached for kind 3, which the AvatarType constructor sets, and for any other kind
            // value.
            default: {
                AvatarType avatarType = (AvatarType)this.first;
                Function1 callback = (Function1)this.second;
                Modifier modifier = (Modifier)this.third;
                Composer composerTyped = (Composer)composer;
                ((Integer)changedFlags).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ContentUtils.TabRow(avatarType, this.flag, callback, modifier, composerTyped, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind at 1, with the AddonSpec in third and the two callbacks in first and second,
     * matching case 1.
     */
    public CompositionLambda(AddonSpec third, boolean flag, Function0 first, Function0 second, int changedBits) {
        kind = 1;
        this.third = third;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.changedBits = changedBits;
    }

    public CompositionLambda(AvatarType first, boolean flag, Function1 second, Modifier third, int changedBits) {
        kind = 3;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.changedBits = changedBits;
    }
}
