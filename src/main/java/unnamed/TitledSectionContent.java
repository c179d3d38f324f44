/*
 * Holds the inputs of a full-screen titled section and acts as a Function2 that Compose invokes
 * with a Composer and a changed mask, in two variants. Variant 0 is a restart call that forwards
 * the captured fields to SidebarScreens.SidebarContent. Variant 1 emits the screen itself: a
 * dismissible dialog host, then a focusable box with a key handler holding an optional trailer
 * player, a title column, an optional loading indicator, an optional message with an action
 * button, and an overlay host. Object slots change type between variants, so each constructor
 * fixes the variant and slot types, and invoke casts back accordingly.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.MutableIntState;

public final class TitledSectionContent implements Function2 {
    public final int variant;
    public final Function0 onBack;
    public final Object focusTarget;
    public final boolean active;
    public final MutableState primaryState;
    public final Object secondaryState;
    public final Object longSource;
    public final Object intSource;
    public final String message;
    public final String mediaSource;
    public final String mediaLabel;
    public final boolean loading;
    public final Object callback;
    public final String title;
    public final Function0 onAction;

    /**
     * Variant 1 slot types: focusTarget is a FocusRequester, secondaryState a MutableState,
     * longSource a LongState, intSource a MutableIntState, and callback an OverlayContent.
     */
    public TitledSectionContent(Function0 onBack, FocusRequester focusTarget, boolean active, MutableState primaryState,
            MutableState secondaryState, LongState longSource, MutableIntState intSource, String message, String mediaSource,
            String mediaLabel, boolean loading, OverlayContent callback, String title, Function0 onAction) {
        this.variant = 1;
        this.onBack = onBack;
        this.focusTarget = focusTarget;
        this.active = active;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.longSource = longSource;
        this.intSource = intSource;
        this.message = message;
        this.mediaSource = mediaSource;
        this.mediaLabel = mediaLabel;
        this.loading = loading;
        this.callback = callback;
        this.title = title;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    // Variant 0 uses the same slots differently: focusTarget is a CatalogState2,
                    // longSource a Set, intSource a List, secondaryState a String, and callback a
                    // Function1.
                    CatalogState2 catalogState = (CatalogState2) this.focusTarget;
                    Set excluded = (Set) this.longSource;
                    List options = (List) this.intSource;
                    String text = (String) this.secondaryState;
                    Function1 onSelect = (Function1) this.callback;
                    Composer composer = (Composer) o;
                    // The changed mask is derived from a fixed constant, and the second invoke
                    // argument is ignored.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(100663297);
                    SidebarScreens.SidebarContent(this.primaryState, catalogState, this.message, excluded, options,
                            this.mediaSource, this.active, this.mediaLabel, this.title, text, this.loading, this.onBack,
                            onSelect, onAction, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    FocusRequester focusRequester = (FocusRequester) this.focusTarget;
                    MutableState secondary = (MutableState) this.secondaryState;
                    LongState longState = (LongState) this.longSource;
                    MutableIntState intProvider = (MutableIntState) this.intSource;
                    OverlayContent overlayContent = (OverlayContent) this.callback;
                    Composer composer = (Composer) o;
                    // Mask from the caller: low two bits equal to 2 mean no input changed, and bit
                    // 0 asks for a forced run; shouldExecute weighs both.
                    int changedFlags = (Integer) o1;
                    // Read once up front; the loading indicator box and the message column both
                    // align to it later.
                    Alignment center = Alignments.centerAlignment;
                    boolean parametersChanged = (changedFlags & 3) != 2;
                    int forceFlag = changedFlags & 1;
                    Composer composerImpl = (Composer) composer;
                    Applier applier = composerImpl.getApplier();
                    if (composerImpl.shouldExecute(parametersChanged, forceFlag)) {
                        Function0 onBack = this.onBack;
                        // The dialog host is emitted first, as a sibling before the box, and
                        // receives only onBack.
                        DialogHost.DismissibleDialog(onBack, composer, 0);
                        Modifier modifier = Modifier.Companion;
                        // The modifier chain applies in order: b.d with 1.0F, then a rectangle
                        // background in the surface color, then the focus requester, then
                        // focusable. focusRequester must come before focusable so it attaches to
                        // the focus target that follows.
                        Modifier focusable = FocusModifiers.focusable(
                                ModifierExtensions.focusRequester(
                                        ModifierExtensions.background(androidx.compose.foundation.layout.b.d(modifier, 1.0F),
                                                ColorUtils.surface, ModifierExtensions.rectangleShape),
                                        focusRequester),
                                false, null, 3);
                        // On first composition the slot returns the empty marker, so a
                        // SemanticsLambda is created and stored. Later compositions reuse the same
                        // instance, and the semantics modifier stays equal across recompositions.
                        Object semanticsLambda = composerImpl.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (semanticsLambda == empty) {
                            semanticsLambda = new SemanticsLambda(22);
                            composerImpl.updateRememberedValue(semanticsLambda);
                        }
                        Modifier semantics = SemanticsModifiers.semantics(focusable, true, (Function1) semanticsLambda);
                        boolean onBackChanged = composerImpl.changedInstance(onBack);
                        boolean active = this.active;
                        // Bitwise OR rather than || so both changed checks always run. Each check
                        // consumes its own slot, and short-circuiting would shift the slots read
                        // after it.
                        boolean keysChanged = onBackChanged | composerImpl.changed(active);
                        Object keyHandler = composerImpl.rememberedValue();
                        MutableState primary = this.primaryState;
                        // Only onBack and active are keys. The state holders captured with them
                        // come from the composition that first built or last rebuilt the handler.
                        if (keysChanged || keyHandler == empty) {
                            keyHandler = new KeyEventHandler(onBack, active, primary, secondary, longState, intProvider);
                            composerImpl.updateRememberedValue(keyHandler);
                        }
                        Modifier rootModifier = KeyModifiers.onKeyEvent(semantics, (Function1) keyHandler);
                        Alignment contentAlignment = Alignments.contentAlignment;
                        MeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(contentAlignment, false);
                        // The box follows the usual layout-node order. Key hash, composition
                        // locals and the materialized modifier are read first; then
                        // startReusableNode, createNode when inserting or useNode when reusing;
                        // then the updaters for measure policy, locals, key hash, node initializer
                        // and modifier.
                        int keyHash = Long.hashCode(composerImpl.getCompoundKeyHash());
                        LocalScope localScope = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposeUiUtils.composedModifierScoped(composer, rootModifier);
                        Function0 constructor = ComposeNodeFactory2.Constructor;
                        // Balanced by the endNode at the end of this branch; every node emitted in
                        // between becomes a child of this box.
                        composerImpl.startReusableNode();
                        MutableState primaryValue = primary;
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeNodeFactory2.SetMeasurePolicy;
                        ComposerSetters.updateIfChanged(composer, boxPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeNodeFactory2.SetCompositionLocals;
                        ComposerSetters.updateIfChanged(composer, localScope, setLocals);
                        Integer keyHashValue = keyHash;
                        Function2 setKeyHash = ComposeNodeFactory2.SetCompositeKeyHash;
                        ComposerSetters.updateIfChanged(composer, keyHashValue, setKeyHash);
                        NodeInitializer setNodeFlags = ComposeNodeFactory2.SetNodeFlags;
                        ComposerSetters.setNodeUpdater(composer, setNodeFlags);
                        Function2 setModifier = ComposeNodeFactory2.SetModifier;
                        ComposerSetters.updateIfChanged(composer, materialized, setModifier);
                        Boolean activeKey = active;
                        MutableState secondaryValue = secondary;
                        // The effect block is remembered without keys, so it keeps the
                        // focusRequester from the first composition. LaunchedEffect restarts it
                        // whenever active or message changes.
                        Object effect = composerImpl.rememberedValue();
                        if (effect == empty) {
                            effect = new EffectBlock(13, focusRequester, null);
                            composerImpl.updateRememberedValue(effect);
                        }
                        Function2 effectBlock = (Function2) effect;
                        String message = this.message;
                        Effects.LaunchedEffect(activeKey, message, effectBlock, composer);
                        String mediaSource = this.mediaSource;
                        // The trailer shows only for a non-null, non-blank mediaSource and a null
                        // message. A blank source, or any non-null message, takes the empty group
                        // instead.
                        if (mediaSource != null && !StringsKt.isBlank(mediaSource) && message == null) {
                            // Both branches open a replace group with its own key, even the empty
                            // one, so Compose can tell the two shapes apart and swap content when
                            // the condition flips.
                            composerImpl.startReplaceGroup(1195498729);
                            // Playback inputs are read from the state holders here, so changes to
                            // them recompose this scope.
                            boolean playing = (Boolean) primaryValue.getValue();
                            int intValue = intProvider.getIntValue();
                            long longValue = longState.getLongValue();
                            Modifier fillWidth = androidx.compose.foundation.layout.b.d(modifier, 1.0F);
                            // Remembered without keys, so the callback keeps the overlayContent
                            // passed at first composition.
                            Object overlayCallback = composerImpl.rememberedValue();
                            if (overlayCallback == empty) {
                                overlayCallback = new OverlayCallbackLambda(overlayContent, 1);
                                composerImpl.updateRememberedValue(overlayCallback);
                            }
                            Function2 onOverlay = (Function2) overlayCallback;
                            TrailerPlayers.TrailerPlayer(mediaSource, this.mediaLabel, true, playing, onBack, null, null, false,
                                    intValue, longValue, onOverlay, null, false, 0.0F, false, fillWidth, null, null, composer,
                                    384, 196614, 489696);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(1196104593);
                            composerImpl.endReplaceGroup();
                        }
                        // The title column is aligned inside the box by contentAlignment, padded
                        // with the app spacing, and its children are spaced 6 apart.
                        BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
                        Modifier alignedColumn = boxScope.align(modifier, contentAlignment);
                        Spacing spacing = AppDimens.spacing;
                        Modifier paddedColumn = PaddingModifiers.paddingSymmetric(alignedColumn, spacing.horizontal,
                                spacing.vertical);
                        MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.spacedBy(6),
                                Alignments.columnAlignment, composer, 6);
                        int columnKeyHash = Long.hashCode(composerImpl.getCompoundKeyHash());
                        LocalScope columnScope = composerImpl.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposeUiUtils.composedModifierScoped(composer, paddedColumn);
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposerSetters.updateIfChanged(composer, columnPolicy, setMeasurePolicy);
                        ComposerSetters.updateIfChanged(composer, columnScope, setLocals);
                        // setKeyHashAndInit receives both the key-hash setter and the node
                        // initializer, in place of the two separate calls made for the box.
                        ComposeNodeHelpers.setKeyHashAndInit(columnKeyHash, composer, setKeyHash, composer, setNodeFlags);
                        ComposerSetters.updateIfChanged(composer, columnModifier, setModifier);
                        ProvidableCompositionLocal typographyLocal = TypographyLocals.LocalTypography;
                        Composer typographyComposer = (Composer) composer;
                        TextStyle bodyStyle = ((Typography) typographyComposer.consume(typographyLocal)).body;
                        long textColor = ColorUtils.onSurface;
                        // The title uses the body style in the onSurface color. The hint below
                        // uses the caption style and a color from Oz0Kt.b, given textColor and
                        // 0.82F.
                        TextComposable.Text(this.title, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                bodyStyle, composer, 384, 0, 65530);
                        String hint = ResourceHelper.getString(2131822171, composer);
                        TextStyle captionStyle = ((Typography) typographyComposer.consume(typographyLocal)).caption;
                        TextComposable.Text(hint, null, Oz0Kt.b(Color.Companion, textColor, 0.82F), 0L, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, captionStyle, composer, 384, 0, 65530);
                        // Closes the column, so the indicator, message and overlay that follow are
                        // children of the box, not of the column.
                        composerImpl.endNode();
                        // The loading indicator gets its own centered box, using the same b.d size
                        // modifier as the root; the else branch again emits an empty group with a
                        // distinct key.
                        if (this.loading) {
                            composerImpl.startReplaceGroup(1196854545);
                            Modifier indicatorModifier = androidx.compose.foundation.layout.b.d(modifier, 1.0F);
                            MeasurePolicy indicatorPolicy = BoxLayouts.boxMeasurePolicy(center, false);
                            int indicatorKeyHash = Long.hashCode(composerImpl.getCompoundKeyHash());
                            LocalScope indicatorScope = composerImpl.getCurrentCompositionLocalMap();
                            Modifier indicatorMaterialized = ComposeUiUtils.composedModifierScoped(composer,
                                    indicatorModifier);
                            composerImpl.startReusableNode();
                            if (composerImpl.getInserting()) {
                                composerImpl.createNode(constructor);
                            } else {
                                composerImpl.useNode();
                            }
                            ComposerSetters.updateIfChanged(composer, indicatorPolicy, setMeasurePolicy);
                            ComposerSetters.updateIfChanged(composer, indicatorScope, setLocals);
                            ComposeNodeHelpers.setKeyHashAndInit(indicatorKeyHash, composer, setKeyHash, composer,
                                    setNodeFlags);
                            ComposerSetters.updateIfChanged(composer, indicatorMaterialized, setModifier);
                            LoadingIndicators.LoadingIndicator(null, 0L, composer, 0, 3);
                            composerImpl.endNode();
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(1197069809);
                            composerImpl.endReplaceGroup();
                        }
                        // The message block needs a non-null, non-blank message. A non-null
                        // message also hid the trailer above, so a blank one hides both.
                        if (message != null && !StringsKt.isBlank(message)) {
                            composerImpl.startReplaceGroup(1197158407);
                            Modifier messageModifier = PaddingModifiers.paddingSymmetricDefault(boxScope.align(modifier, center),
                                    spacing.horizontal, 0.0F, 2);
                            Alignment.Horizontal messageAlignment = Alignments.messageAlignment;
                            MeasurePolicy messagePolicy = ColumnLayouts.columnMeasurePolicy(
                                    Arrangements.spacedBy(spacing.itemGap), messageAlignment, composer, 48);
                            int messageKeyHash = Long.hashCode(composerImpl.getCompoundKeyHash());
                            LocalScope messageScope = composerImpl.getCurrentCompositionLocalMap();
                            Modifier messageMaterialized = ComposeUiUtils.composedModifierScoped(composer, messageModifier);
                            composerImpl.startReusableNode();
                            if (composerImpl.getInserting()) {
                                composerImpl.createNode(constructor);
                            } else {
                                composerImpl.useNode();
                            }
                            ComposerSetters.updateIfChanged(composer, messagePolicy, setMeasurePolicy);
                            ComposerSetters.updateIfChanged(composer, messageScope, setLocals);
                            ComposeNodeHelpers.setKeyHashAndInit(messageKeyHash, composer, setKeyHash, composer, setNodeFlags);
                            ComposerSetters.updateIfChanged(composer, messageMaterialized, setModifier);
                            TextComposable.Text(message, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    ((Typography) typographyComposer.consume(typographyLocal)).label, composer, 384, 0, 65530);
                            // The button runs onAction, the same callback variant 0 forwards to
                            // SidebarContent.
                            Buttons.ActionButton(onAction, null, false, null, null, null, null, composer, 805306368);
                            composerImpl.endNode();
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(1197858449);
                            composerImpl.endReplaceGroup();
                        }
                        // Visible only when active is true and secondaryState holds true; e.g.
                        // active false hides it whatever the state holds. Emitted last, it is
                        // drawn above the earlier box children.
                        Overlays.OverlayHost(active && (Boolean) secondaryValue.getValue(), overlayContent,
                                boxScope.align(modifier, Alignments.overlayAlignment), composer, 48);
                        // Closes the root box opened before the trailer.
                        composerImpl.endNode();
                    } else {
                        // When execution is declined, the previous output stays and none of the
                        // captured fields are read.
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 0 constructor: slot types as listed in invoke's first case; the flags argument is
     * not stored.
     */
    public TitledSectionContent(MutableState primaryState, CatalogState2 focusTarget, String message, Set longSource,
            List intSource, String mediaSource, boolean active, String mediaLabel, String title, String secondaryState,
            boolean loading, Function0 onBack, Function1 callback, Function0 onAction, int flags) {
        this.variant = 0;
        this.primaryState = primaryState;
        this.focusTarget = focusTarget;
        this.message = message;
        this.longSource = longSource;
        this.intSource = intSource;
        this.mediaSource = mediaSource;
        this.active = active;
        this.mediaLabel = mediaLabel;
        this.title = title;
        this.secondaryState = secondaryState;
        this.loading = loading;
        this.onBack = onBack;
        this.callback = callback;
        this.onAction = onAction;
    }
}
