/*
 * Composable callback with two forms, chosen by which constructor ran. Variant 0 stores an int,
 * two booleans and four Function0 callbacks and repeats a SwitchableBadgeKt.SwitchableBadge call.
 * Variant 1 stores a Modifier, ToggleColors, MutableInteractionSource and shape in the same four
 * object fields and repeats a ToggleButtons.ToggleButton call. invoke casts first to fourth back
 * to the types the matching constructor stored, so those fields only mean something together with
 * variant. Setting variant without the matching field contents would throw ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SwitchableComposeLambda implements Function2 {
    public final int variant;
    public final int level;
    public final boolean enabled;
    public final boolean visible;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SwitchableComposeLambda(int level, boolean enabled, boolean visible, Function0 first, Function0 second, Function0 third, Function0 fourth, int mask) {
        // Selects the badge form. Here level is the first int passed to SwitchableBadge, not a
        // changed-flags value.
        this.variant = 0;
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composer, Object flag) {
        // Only 0 selects the badge branch. Any other value, which the second constructor sets as
        // 1, takes the toggle-button branch.
        switch (this.variant) {
            case 0:
                {
                    Function0 updater = (Function0) this.first;
                    Function0 increment = (Function0) this.second;
                    Function0 decrement = (Function0) this.third;
                    Function0 reset = (Function0) this.fourth;
                    Composer c = (Composer) composer;
                    ((Integer) flag).intValue();
                    // Variant 0 passes a fixed flag value to updateChangedFlags and ignores both level and the
                    // incoming flag.
                    int $changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                    // Arguments go to SwitchableBadge as level, enabled, visible, then the four
                    // callbacks in the order the constructor stored them.
                    SwitchableBadgeKt.SwitchableBadge(this.level, this.enabled, this.visible, updater, increment, decrement, reset, c, $changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Modifier modifier = (Modifier) this.first;
                    ToggleColors colors = (ToggleColors) this.second;
                    MutableInteractionSource interactionSource = (MutableInteractionSource) this.third;
                    yq7 shape = (yq7) this.fourth;
                    Composer c = (Composer) composer;
                    ((Integer) flag).intValue();
                    // In variant 1, level holds the caller's $changed, so bit 1 is forced on
                    // before updateChangedFlags.
                    int $changed = RecomposeScopeImplKt.updateChangedFlags(this.level | 1);
                    // The stored shape and colors are passed between the two booleans and the
                    // composer, matching ToggleButton's parameter order.
                    ToggleButtons.ToggleButton(modifier, this.enabled, this.visible, colors, interactionSource, shape, c, $changed);
                    return Unit.INSTANCE;
                }
        }
    }

    public SwitchableComposeLambda(Modifier modifier, boolean enabled, boolean visible, ToggleColors toggleColors, MutableInteractionSource interactionSource, yq7 shape, int $changed) {
        // Selects the toggle-button form and keeps the caller's $changed in level. invoke later
        // ORs 1 into it before calling updateChangedFlags. Two calls with the same arguments but
        // different level values therefore give different flags.
        this.variant = 1;
        this.first = modifier;
        this.enabled = enabled;
        this.visible = visible;
        this.second = toggleColors;
        this.third = interactionSource;
        this.fourth = shape;
        this.level = $changed;
    }
}
