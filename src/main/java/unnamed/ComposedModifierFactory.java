/*
 * Builds a clickable modifier inside composition. It obtains an interaction source from the
 * composer's remembered slot and attaches it with the captured ShapeSpec. It then appends a
 * ClickableNodeElement that carries the enabled flag, the ContentPadding and the click callback.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ComposedModifierFactory implements Function3 {
    public final boolean $enabled;
    public final Function0 $onClick;
    public final ContentPadding $style;
    public final ShapeSpec $width;

    public ComposedModifierFactory(ShapeSpec shapeSpec, boolean z, ContentPadding contentPadding, Function0 function0) {
        this.$width = shapeSpec;
        this.$enabled = z;
        this.$style = contentPadding;
        this.$onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Composer composerImpl = (Composer) composer;
        // Wraps the remembered-slot read in a replace group, and endReplaceGroup must close that
        // group before the method returns.
        composerImpl.startReplaceGroup(-1525724089);
        Object rememberedValue = composerImpl.rememberedValue();
        // Creates an interaction source only while the remembered slot holds Composer.Empty;
        // otherwise reuses the stored one.
        InteractionSourceState interactionSource = (InteractionSourceState) (rememberedValue == Composer.Companion.getEmpty()
                ? MutableInteractionSource2.rememberScope(composerImpl)
                : rememberedValue);
        // The same interaction source object is passed here and to the clickable element below.
        Modifier composed = ComposedModifiers.create(Modifier.Companion, interactionSource, this.$width);
        ContentPadding contentPadding = this.$style;
        Function0 onClick = this.$onClick;
        boolean enabled = this.$enabled;
        // Enabled, ContentPadding and onClick come from the captured fields, while the element's
        // other arguments are fixed to null or false.
        Modifier then = composed.then(new ClickableNodeElement(interactionSource, null, false, enabled, null, contentPadding, onClick));
        composerImpl.endReplaceGroup();
        return then;
    }
}
