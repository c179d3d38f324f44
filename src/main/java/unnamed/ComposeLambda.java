/*
 * Packs the arguments of many composable calls into one Function2 that takes a Composer and a
 * boxed changed mask. Each constructor either fixes caseIndex or takes it from its caller, and
 * spreads its arguments over the untyped first, second, third and callback slots plus flag. invoke
 * casts the slots back according to the case, and most cases forward them to a single composable
 * with a fresh mask. Cases 2 and 9 instead ask the runtime whether to execute and skip their group
 * otherwise. Case 9 emits its layout nodes itself, with remembered scroll, coroutine and focus
 * state.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.CustomThemeColors;
import com.sysalin.tv.domain.model.HomeLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.ScrollState;

// Several composable lambdas share this class; caseIndex selects the one that runs.
public final class ComposeLambda implements Function2 {

    /**
     * Fixed for the instance's life; values 0 to 12 select a named case, and any other value, such
     * as 13 or -1, runs the default themeSettings call.
     */
    public final int caseIndex;
    /**
     * first, second, third and callback are untyped slots whose meaning depends on caseIndex; each
     * case casts them to the types its constructor stored, so pairing a constructor with the wrong
     * case fails with ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object callback;
    /**
     * Forwarded as a plain boolean in every case, except case 9, where it only shapes the message
     * text style.
     */
    public final boolean flag;

    /**
     * Case 1 layout for TextRows.show: first and second are the two strings, third the text style
     * and callback a further string; arg, like the int of every other constructor, is not stored.
     */
    public ComposeLambda(String primary, String secondary, TextAppearance style, boolean flag, String callback, int arg) {
        this.caseIndex = 1;
        this.first = primary;
        this.second = secondary;
        this.third = style;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * Case 8 stores its arguments crosswise: the modifier in second, the icon in third, the text
     * in first and the label in callback. Case 8 reads them back in the same arrangement, so
     * changing one side needs the same change on the other.
     */
    public ComposeLambda(Modifier modifier, IconSource icon, String text, String label, boolean flag, int arg) {
        this.caseIndex = 8;
        this.second = modifier;
        this.third = icon;
        this.first = text;
        this.callback = label;
        this.flag = flag;
    }

    /**
     * Case 9 layout: first is the message, second the focus requester for the primary button,
     * callback the primary button's action and third the secondary button's action.
     */
    public ComposeLambda(boolean flag, String text, FocusRequester focusHandle, Function0 callback, Function0 third) {
        this.caseIndex = 9;
        this.flag = flag;
        this.first = text;
        this.second = focusHandle;
        this.callback = callback;
        this.third = third;
    }

    /**
     * Case 3 layout for colorPicker: second and third are the two Function1 arguments and must
     * stay in that order, since both have the same erased type and a swap would still compile.
     */
    public ComposeLambda(CustomThemeColors first, boolean flag, Function1 second, Function0 callback, Function1 third, int arg) {
        this.caseIndex = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * caseIndex comes from the caller; the slot types, a Function0 in callback and second and a
     * Modifier in third, are what cases 4 to 7 cast to, so caseIndex 4 with a HomeLayout as first
     * makes invoke run HomeLayoutSection.
     */
    public ComposeLambda(Object first, boolean flag, Function0 callback, Function0 second, Modifier third, int arg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.callback = callback;
        this.third = third;
    }

    /**
     * caseIndex comes from the caller, with second and third left untyped; this fits cases 10 to
     * 12 and the default case, which cast second to a List, an Integer or CustomThemeColors
     * depending on the case.
     */
    public ComposeLambda(Object first, Object second, boolean flag, Function0 callback, Object third, int arg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.callback = callback;
        this.third = third;
    }

    /**
     * Case 0 layout for settingsRow: second and third are two focus requesters, passed on in that
     * order.
     */
    public ComposeLambda(String first, boolean flag, FocusRequester second, FocusRequester third, Function0 callback, int unusedInt) {
        this.caseIndex = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    /**
     * Case 2 layout: first is the Boolean state read for the dialog strings, and callback goes
     * both to showBlock and into the dialog content.
     */
    public ComposeLambda(MutableState first, CustomThemeColors second, Function0 callback, Function1 third, boolean flag) {
        this.caseIndex = 2;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.caseIndex) {
            case 0: {
                String str = (String) this.first;
                ((Integer) arg1).getClass();
                // arg1 is only checked to be a non-null Integer. The callee gets a fresh mask from
                // updateChangedFlags, not the incoming one. The other pass-through cases work the
                // same way.
                SettingsRows.settingsRow(
                        str,
                        this.flag,
                        (FocusRequester) this.second,
                        (FocusRequester) this.third,
                        (Function0) this.callback,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            case 1: {
                ((Integer) arg1).getClass();
                TextRows.show(
                        (String) this.first,
                        (String) this.second,
                        (TextAppearance) this.third,
                        this.flag,
                        (String) this.callback,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            case 2: {
                MutableState state = (MutableState) this.first;
                Composer composer = (Composer) arg0;
                int changedMask = (Integer) arg1;
                // Worked masks: 2 gives hasInvalidGroups false and enabledGroups 0, the only input
                // where shouldExecute may skip; 3 gives true and 1, and 0 gives true and 0.
                boolean hasInvalidGroups = (changedMask & 3) != 2;
                int enabledGroups = changedMask & 1;
                Composer runtime = (Composer) composer;
                if (runtime.shouldExecute(hasInvalidGroups, enabledGroups)) {
                    // Both strings are chosen by the current Boolean in state, with true picking
                    // the first id of each pair; the content lambda receives the same state,
                    // colors, callback, third and flag as this case.
                    ActionSheetUtils.showBlock(
                            (Function0) this.callback,
                            GeometryUtils.stringResource(((Boolean) state.getValue()).booleanValue() ? 2131821503 : 2131821501, composer),
                            GeometryUtils.stringResource(((Boolean) state.getValue()).booleanValue() ? 2131821502 : 2131821500, composer),
                            840,
                            0,
                            false,
                            false,
                            null,
                            null,
                            0.0f,
                            0.0f,
                            20,
                            12,
                            null,
                            ComposableLambdas.composableLambda(1683325859, new ThemeColorsDialogContent(state, (CustomThemeColors) this.second, (Function0) this.callback, (Function1) this.third, this.flag), composer),
                            composer,
                            1575936,
                            25008,
                            10160
                    );
                } else {
                    // Runs when shouldExecute reports nothing to recompose; the dialog emitted
                    // earlier is left as it was.
                    runtime.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                ((Integer) arg1).getClass();
                ColorPickers.colorPicker(
                        (CustomThemeColors) this.first,
                        this.flag,
                        (Function1) this.second,
                        (Function0) this.callback,
                        (Function1) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            // Cases 4 to 7 share one argument order: first, flag, callback, second, then third as
            // a Modifier. They differ only in the callee, the type cast for first and the mask
            // constant given to updateChangedFlags.
            case 4: {
                ((Integer) arg1).getClass();
                LayoutSettingRows.HomeLayoutSection(
                        (HomeLayout) this.first,
                        this.flag,
                        (Function0) this.callback,
                        (Function0) this.second,
                        (Modifier) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(3079)
                );
                return Unit.INSTANCE;
            }

            case 5: {
                ((Integer) arg1).getClass();
                LayoutSettingRows.renderCardStylePicker(
                        (ContinueWatchingCardStyle) this.first,
                        this.flag,
                        (Function0) this.callback,
                        (Function0) this.second,
                        (Modifier) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(3079)
                );
                return Unit.INSTANCE;
            }

            case 6: {
                ((Integer) arg1).getClass();
                LayoutSettingRows.CardDepthSwitchRow(
                        (CatalogHolder) this.first,
                        this.flag,
                        (Function0) this.callback,
                        (Function0) this.second,
                        (Modifier) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(3073)
                );
                return Unit.INSTANCE;
            }

            case 7: {
                ((Integer) arg1).getClass();
                LayoutSettingRows.StringOptionRow(
                        (String) this.first,
                        this.flag,
                        (Function0) this.callback,
                        (Function0) this.second,
                        (Modifier) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            case 8: {
                ((Integer) arg1).getClass();
                // Arguments leave as second, third, first, callback, undoing the crossed storage
                // of the case 8 constructor.
                IconTextRows.show(
                        (Modifier) this.second,
                        (IconSource) this.third,
                        (String) this.first,
                        (String) this.callback,
                        this.flag,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            case 9: {
                String message = (String) this.first;
                FocusRequester focusHandle = (FocusRequester) this.second;
                // primaryAction goes to the first AnimatedButton and secondaryAction to the
                // second.
                Function0 primaryAction = (Function0) this.callback;
                Function0 secondaryAction = (Function0) this.third;
                Composer composer = (Composer) arg0;
                int changedMask = (Integer) arg1;
                // Same mask test as case 2: only a mask whose low two bits are 2 lets the runtime
                // skip the whole panel.
                boolean hasInvalidGroups = (changedMask & 3) != 2;
                int enabledGroups = changedMask & 1;
                Composer runtime = (Composer) composer;
                Applier applier = runtime.getApplier();

                if (runtime.shouldExecute(hasInvalidGroups, enabledGroups)) {
                    // Panel box: title, scrollable message and a row of two buttons.
                    TypographyHolder corners = ThemeHolder.current;
                    float buttonCorner = corners.buttonCorner;
                    CornerShape panelShape = CornerShapes.rounded(corners.panelCorner);
                    Modifier base = Modifier.Companion;
                    // clip is applied before background, so the background is drawn inside the
                    // rounded panel shape.
                    Modifier panelModifier = ModifierStyling.background(ModifierBehaviors.clip(base, panelShape), UiHelpers.currentColors(composer).background, ModifierStyling.RECTANGLE);
                    BoxAlignment boxAlignment = Alignments.BOX_DEFAULT;
                    MeasurePolicy panelPolicy = BoxPolicies.forAlignment(boxAlignment, false);
                    // Each node's key is the composite key hash of its position, folded from long
                    // to int by Long.hashCode; the column, message box and row repeat this step.
                    int panelKey = Long.hashCode(runtime.getCompositeKeyHashCode());
                    CompositionLocalMap panelLocals = runtime.getCurrentCompositionLocalMap();
                    Modifier panelNodeModifier = ModifierMaterializer.materialize(composer, panelModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = UiNodeSetters.FACTORY;
                    // Each beginNode needs a matching end. The message box closes with
                    // endNode() below, and the row, column and panel close together at
                    // endNodes with three flags. A new node needs its end added in the right
                    // order.
                    runtime.startReusableNode();
                    // Inserting is true on the first composition, so a node is created from the
                    // factory; on later compositions the existing node is reused and only its
                    // setters run.
                    if (runtime.getInserting()) {
                        runtime.createNode(nodeFactory);
                    } else {
                        runtime.useNode();
                    }
                    Function2 setPolicy = UiNodeSetters.SET_POLICY;
                    // The panel writes policy, locals, key, key hash and modifier one by one,
                    // while the nested nodes use setKeyIfChanged for key and key hash.
                    NodeUpdater.set(composer, panelPolicy, setPolicy);
                    Function2 setLocals = UiNodeSetters.SET_LOCALS;
                    NodeUpdater.set(composer, panelLocals, setLocals);
                    Integer panelKeyValue = panelKey;
                    Function2 setKey = UiNodeSetters.SET_KEY;
                    NodeUpdater.set(composer, panelKeyValue, setKey);
                    NodeKeySetter setKeyHash = UiNodeSetters.SET_KEY_HASH;
                    NodeUpdater.apply(composer, setKeyHash);
                    Function2 setModifier = UiNodeSetters.SET_MODIFIER;
                    NodeUpdater.set(composer, panelNodeModifier, setModifier);

                    Modifier panelWidth = androidx.compose.foundation.layout.b.o(base, 520);
                    SpacingTokens spacing = SpacingHolder.current;
                    float large = spacing.large;
                    float borderWidth = spacing.extraSmall;
                    float medium = spacing.medium;
                    Modifier columnModifier = ModifierStyling.padding(panelWidth, large);
                    Alignment.Horizontal columnAlignment = Alignments.COLUMN_DEFAULT;
                    MeasurePolicy columnPolicy = ColumnPolicies.of(Arrangements.VERTICAL_DEFAULT, columnAlignment, composer, 48);
                    int columnKey = Long.hashCode(runtime.getCompositeKeyHashCode());
                    CompositionLocalMap columnLocals = runtime.getCurrentCompositionLocalMap();
                    Modifier columnNodeModifier = ModifierMaterializer.materialize(composer, columnModifier);
                    runtime.startReusableNode();
                    if (runtime.getInserting()) {
                        runtime.createNode(nodeFactory);
                    } else {
                        runtime.useNode();
                    }
                    NodeUpdater.set(composer, columnPolicy, setPolicy);
                    NodeUpdater.set(composer, columnLocals, setLocals);
                    ComposeHelpers.setKeyIfChanged(columnKey, composer, setKey, composer, setKeyHash);
                    NodeUpdater.set(composer, columnNodeModifier, setModifier);

                    String title = GeometryUtils.stringResource(2131822527, composer);
                    CompositionLocalKey typeScaleKey = TypographyLocals.LOCAL;
                    TextAppearance titleStyle = ((TypeScale) runtime.readLocal(typeScaleKey)).titleStyle;
                    TextComponents.text(title, null, UiHelpers.currentColors(composer).textPrimary, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer,
                            0, 0, 65018);
                    GeometryUtils.spacer(composer, androidx.compose.foundation.layout.b.f(base, medium));

                    // Remembered slots are matched by call order: scroll state, scope, key
                    // handler, focus state and focus listener are read in this order on every
                    // composition. Adding, removing or reordering a remember here or below shifts
                    // what each later read returns.
                    ScrollState scrollPosition = ModifierBehaviors.rememberScroll(composer);
                    Object scopeSlot = runtime.rememberedValue();
                    EmptySlot empty = SlotMarkers.EMPTY;
                    // EMPTY marks a slot with nothing stored yet, so the coroutine scope is
                    // created on the first composition only and the same scope is returned
                    // afterwards.
                    if (scopeSlot == empty) {
                        scopeSlot = ScopeFactory.create(EmptyCoroutineContext.INSTANCE, composer);
                        runtime.updateRememberedValue(scopeSlot);
                    }
                    CoroutineScope scope = (CoroutineScope) scopeSlot;
                    Modifier messageWidth = androidx.compose.foundation.layout.b.d(base, 1.0F);
                    if (!(1.0F > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero");
                    }
                    // The message box takes weight 1.0 in the column, since coerceAtMost leaves
                    // 1.0 unchanged below Float.MAX_VALUE, and scrolls vertically with the
                    // remembered scroll state.
                    Modifier scrollModifier = ModifierBehaviors.verticalScroll(messageWidth.then(new WeightModifier(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), false)), scrollPosition, true);
                    // The bitwise | makes both changed calls run every time; each records its
                    // argument in the slot table, and skipping the second would misalign every
                    // later slot read.
                    boolean handlerStale = runtime.changed(scrollPosition) | runtime.changedInstance(scope);
                    Object keyHandler = runtime.rememberedValue();
                    // The handler is rebuilt on the first composition or whenever the scroll state
                    // or scope differs from the last one, so it never keeps a stale scroll state
                    // or scope.
                    if (handlerStale || keyHandler == empty) {
                        keyHandler = new ScrollKeyHandler(scrollPosition, scope, 1);
                        runtime.updateRememberedValue(keyHandler);
                    }
                    // The key-preview handler wraps the scroll modifier and focusable wraps both,
                    // so the message box itself can take focus and see keys.
                    Modifier messageModifier = ModifierBehaviors.focusable(ScaffoldUtils.onKeyPreview(scrollModifier, (Function1) keyHandler), false, null, 3);
                    MeasurePolicy messagePolicy = BoxPolicies.forAlignment(boxAlignment, false);
                    int messageKey = Long.hashCode(runtime.getCompositeKeyHashCode());
                    CompositionLocalMap messageLocals = runtime.getCurrentCompositionLocalMap();
                    Modifier messageNodeModifier = ModifierMaterializer.materialize(composer, messageModifier);
                    runtime.startReusableNode();
                    if (runtime.getInserting()) {
                        runtime.createNode(nodeFactory);
                    } else {
                        runtime.useNode();
                    }
                    NodeUpdater.set(composer, messagePolicy, setPolicy);
                    NodeUpdater.set(composer, messageLocals, setLocals);
                    ComposeHelpers.setKeyIfChanged(messageKey, composer, setKey, composer, setKeyHash);
                    NodeUpdater.set(composer, messageNodeModifier, setModifier);
                    // Only one value differs from bodyStyle, and flag chooses it: 2 when set, 1
                    // when not.
                    TextAppearance messageStyle = TextAppearance.copy(((TypeScale) runtime.readLocal(typeScaleKey)).bodyStyle, 0L, 0L, null, null, 0L, 0L, null, 0, this.flag ? 2 : 1, 0L,
                            null, null, 16711679);
                    long messageColor = UiHelpers.currentColors(composer).textSecondary;
                    TextComponents.text(message, ModifierStyling.paddingSides(base, 0.0F, 0.0F, spacing.small, 0.0F, 11), messageColor, 0L, null, null, 0L, new TextAlignment(5), 0L, 0,
                            false, 0, 0, null, messageStyle, composer, 0, 0, 65016);
                    runtime.endNode();
                    GeometryUtils.spacer(composer, androidx.compose.foundation.layout.b.f(base, spacing.large));

                    // Both buttons take weight 1 in a row spaced by medium, so they split the
                    // width left after one gap equally: with 400 available and medium 16, each
                    // gets 192.
                    SpacedArrangement buttonSpacing = Arrangements.spaced(medium);
                    Modifier rowModifier = androidx.compose.foundation.layout.b.d(base, 1.0F);
                    MeasurePolicy rowPolicy = RowPolicies.of(buttonSpacing, Alignments.ROW_DEFAULT, composer, 0);
                    int rowKey = Long.hashCode(runtime.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = runtime.getCurrentCompositionLocalMap();
                    Modifier rowNodeModifier = ModifierMaterializer.materialize(composer, rowModifier);
                    runtime.startReusableNode();
                    if (runtime.getInserting()) {
                        runtime.createNode(nodeFactory);
                    } else {
                        runtime.useNode();
                    }
                    NodeUpdater.set(composer, rowPolicy, setPolicy);
                    NodeUpdater.set(composer, rowLocals, setLocals);
                    ComposeHelpers.setKeyIfChanged(rowKey, composer, setKey, composer, setKeyHash);
                    NodeUpdater.set(composer, rowNodeModifier, setModifier);

                    // Only the primary button gets the focus requester, so a caller holding it can
                    // move focus there; the secondary button has none.
                    Modifier primaryModifier = FocusModifiers.withFocus(RowScopeModifiers.weight(base, 1.0F), focusHandle);
                    CornerShape defaultShape = ButtonStyles.DEFAULT_SHAPE;
                    // surface is passed twice here, while the secondary button passes surface and
                    // focusedSurface, so only the secondary button's two color values differ.
                    ButtonColorSet primaryColors = ButtonStyles.colors(UiHelpers.currentColors(composer).surface, UiHelpers.currentColors(composer).surface, composer, 0, 58);
                    ButtonBorderSet primaryBorder = ButtonStyles.border(null, new BorderSpec(UiHelpers.currentShapes(composer).border(borderWidth, 1.0F), CornerShapes.rounded(buttonCorner)), composer, 5);
                    ScaffoldUtils.AnimatedButton(primaryAction, primaryModifier, null, ButtonStyles.shape(CornerShapes.rounded(buttonCorner), 6), primaryColors, ButtonStyles.scale(1.05F, 5), primaryBorder, null, EmptyComposable.content, composer,
                            805306368, 388);

                    // The secondary button's focus flag starts false and, being remembered,
                    // survives recomposition; the listener below and the button's content lambda
                    // both receive this same state object.
                    Object focusedSlot = runtime.rememberedValue();
                    if (focusedSlot == empty) {
                        focusedSlot = StateFactory.create(Boolean.FALSE);
                        runtime.updateRememberedValue(focusedSlot);
                    }
                    MutableState secondaryFocused = (MutableState) focusedSlot;
                    Modifier secondaryBase = RowScopeModifiers.weight(base, 1.0F);
                    Object focusListener = runtime.rememberedValue();
                    // The listener is remembered without keys, which holds because
                    // secondaryFocused is itself remembered once and never replaced.
                    if (focusListener == empty) {
                        focusListener = new FocusStateLambda(3, secondaryFocused);
                        runtime.updateRememberedValue(focusListener);
                    }
                    Modifier secondaryModifier = ModifierStyling.onFocusEvent(secondaryBase, (Function1) focusListener);
                    ButtonColorSet secondaryColors = ButtonStyles.colors(UiHelpers.currentColors(composer).surface, UiHelpers.currentColors(composer).focusedSurface, composer, 0, 58);
                    ButtonBorderSet secondaryBorder = ButtonStyles.border(null, new BorderSpec(UiHelpers.currentShapes(composer).border(borderWidth, 1.0F), CornerShapes.rounded(buttonCorner)), composer, 5);
                    ScaffoldUtils.AnimatedButton(secondaryAction, secondaryModifier, null, ButtonStyles.shape(CornerShapes.rounded(buttonCorner), 6), secondaryColors, ButtonStyles.scale(1.05F, 5), secondaryBorder, null,
                            ComposableLambdas.composableLambda(-1568122534, new StateLambda(16, secondaryFocused), composer), composer, 805306368, 388);
                    CodegenHelpers.endNodes(runtime, true, true, true);
                } else {
                    // Skip path: nothing in the panel is emitted or updated, and the nodes from
                    // the last composition stay.
                    runtime.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            // Cases 10 to 12 pass first, second, flag, callback, third. second is cast to a List
            // in 10 and 11 and to an Integer in 12, and third to a Function0, Function5 or
            // Function2.
            case 10: {
                ((Integer) arg1).getClass();
                ClientSetup.render(
                        (String) this.first,
                        (List) this.second,
                        this.flag,
                        (Function0) this.callback,
                        (Function0) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            case 11: {
                ((Integer) arg1).getClass();
                ScopeLauncherC.launch(
                        (List) this.first,
                        (List) this.second,
                        this.flag,
                        (Function0) this.callback,
                        (Function5) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }

            case 12: {
                ((Integer) arg1).getClass();
                AccountClient.render(
                        (List) this.first,
                        (Integer) this.second,
                        this.flag,
                        (Function0) this.callback,
                        (Function2) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(27649)
                );
                return Unit.INSTANCE;
            }

            // Casts to AppTheme and CustomThemeColors, which the untyped-slot constructor fits,
            // given any caseIndex outside 0 to 12.
            default: {
                ((Integer) arg1).getClass();
                ThemeSettingsScreen.themeSettings(
                        (AppTheme) this.first,
                        (CustomThemeColors) this.second,
                        this.flag,
                        (Function0) this.callback,
                        (Modifier) this.third,
                        (Composer) arg0,
                        RecomposeScopeImplKt.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
            }
        }
    }
}
