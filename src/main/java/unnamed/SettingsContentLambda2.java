/*
 * Composable content lambda for a text-style settings screen. Variant selects which control row it
 * renders, using the shared StyleSettings, the focus-requester map and the onChange, onReset and
 * onTooltip callbacks. Variants 0, 4, 5 and the default draw value steppers for HDR brightness,
 * offset, opacity and font size. Variant 1 draws the text color selector, variant 3 the bold
 * toggle, and variant 2 a column node holding the outline toggle and the outline color selector.
 * Every branch takes a Composer and packed change flags, lets the composer skip when allowed, and
 * caches its callbacks in composer slots so they are rebuilt only when their inputs change.
 */
package unnamed;

import com.sysalin.tv.R;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.CompositionLocalMap;

public final class SettingsContentLambda2 implements Function2 {
    /**
     * Chooses the branch in invoke: 0 to 5 are handled explicitly, and any other value renders the
     * font size stepper.
     */
    public final int variant;
    public final Function1 onChange;
    public final Function0 onReset;
    public final Function1 onTooltip;
    public final StyleSettings state;
    /**
     * Focus requesters keyed by control id, such as bold or opacity_decrease. A missing key gives
     * null, which is passed on unchanged.
     */
    public final Map tooltipRequesters;

    /**
     * Both constructors fill the same five fields plus variant and differ only in parameter order,
     * so each caller must follow the order of the constructor it uses.
     */
    public SettingsContentLambda2(StyleSettings state2, Function0 function0, Map map, Function1 function12, Function1 function13, int i) {
        this.variant = i;
        this.state = state2;
        this.onReset = function0;
        this.tooltipRequesters = map;
        this.onTooltip = function12;
        this.onChange = function13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields are copied to locals once, so every branch reads the same values. A
        // rememberedValue equal to empty forces the cached callback to be built.
        int i = this.variant;
        Function1 function13 = this.onChange;
        Function1 function12 = this.onTooltip;
        Map map2 = this.tooltipRequesters;
        MutationState empty = ComposeDefaults.empty;
        StyleSettings styleSettings = this.state;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                // When the low two bits of the flags equal 2, shouldRun is false, which lets the
                // composer skip if nothing else forces this group to run. For example, flags 2
                // gives false with skipBit 0, and flags 3 gives true with skipBit 1.
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = 1 & flags;
                Composer composerImpl = (Composer) composer;
                // When shouldExecute declines, skipToGroupEnd keeps the previous output, so no
                // controls are emitted and no remembered slot is read in that pass.
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    String label = NumberText.withSuffix(styleSettings.hdrBrightness, "%");
                    // The non-short-circuit | makes both changed calls run every time, because
                    // each one checks and records its argument in composer slots. With ||, a
                    // skipped call would shift every slot read that comes after it.
                    boolean changed = composerImpl.changed(function12) | composerImpl.changed(styleSettings);
                    Object decrease = composerImpl.rememberedValue();
                    // The callback is rebuilt and stored only when onTooltip or the settings
                    // object changed, or when the slot is still empty. Otherwise the cached
                    // instance is reused, keeping the same identity across recompositions.
                    if (changed || decrease == empty) {
                        decrease = new SwitchCallback(function12, styleSettings, 7);
                        composerImpl.updateRememberedValue(decrease);
                    }
                    Function0 onDecrease = (Function0) decrease;
                    boolean changed2 = composerImpl.changed(function12) | composerImpl.changed(styleSettings);
                    Object increase = composerImpl.rememberedValue();
                    // The second remembered callback uses the next slot, so the two remember steps
                    // must stay in this order between compositions.
                    if (changed2 || increase == empty) {
                        increase = new SwitchCallback(function12, styleSettings, 8);
                        composerImpl.updateRememberedValue(increase);
                    }
                    Function0 onIncrease = (Function0) increase;
                    FocusRequester decreaseFocus = (FocusRequester) map2.get("hdr_brightness_decrease");
                    FocusRequester increaseFocus = (FocusRequester) map2.get("hdr_brightness_increase");
                    // The step callbacks wrap onTooltip and the state. onChange goes to the
                    // stepper separately, along with onReset and both focus requesters.
                    SelectionToggler.valueStepper(label, onDecrease, onIncrease, 0.0f, this.onReset, decreaseFocus, increaseFocus, "hdr_brightness_decrease", "hdr_brightness_increase", this.onChange, composer, 113246208);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = 1 & flags;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    List list = ColorPalettes.textColors;
                    int i2 = styleSettings.textColor;
                    // Only onChange is a key here, because the IndexedCallback captures onChange
                    // alone and not the state.
                    boolean changed = composerImpl.changed(function13);
                    Object select = composerImpl.rememberedValue();
                    if (changed || select == empty) {
                        select = new IndexedCallback(3, function13);
                        composerImpl.updateRememberedValue(select);
                    }
                    Function1 onSelect = (Function1) select;
                    // The current textColor is passed with the textColors palette. The whole
                    // requester map is passed rather than single entries, together with the
                    // text_color id and onTooltip.
                    SelectionToggler.colorSelector(list, i2, false, this.onReset, this.tooltipRequesters, "text_color", this.onTooltip, onSelect, composer, 196608, 4);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = flags & 1;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    MutationState baseState = IconStyles.baseState;
                    // The column's measure policy, composite key hash, current locals and resolved
                    // modifier are gathered before the node starts, so they can be written into
                    // it.
                    MeasurePolicy h = ColumnLayouts.measurePolicy(IconStyles.spacing(AppDimens.defaults.itemSpacing), Alignments.start, composer, 0);
                    int i4 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap l = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = AppUtils2.resolveModifier(composer, Modifier.Companion);
                    UiNodeOps.instance.getClass();
                    Function0 factory = UiNodeSetters.constructor;
                    // Paired with endNode() below; the toggle and the color selector are
                    // emitted between the two calls.
                    composerImpl.startNode();
                    // On the first composition the composer is inserting and builds the node from
                    // the factory; on later passes it reuses the existing node.
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each NodeUpdater call pairs a value with its setter on the node started
                    // above, and all of them run before any child is emitted.
                    NodeUpdater.set(composer, h, UiNodeSetters.setMeasurePolicy);
                    NodeUpdater.set(composer, l, UiNodeSetters.setLocals);
                    NodeUpdater.set(composer, i4, UiNodeSetters.setKeyHash);
                    NodeUpdater.apply(composer, UiNodeSetters.setCompositeKey);
                    NodeUpdater.set(composer, modifier, UiNodeSetters.setModifier);
                    // The label resource follows outlineEnabled: R.string.bold when it is true and
                    // R.string.clear when it is false.
                    String label = styleSettings.outlineEnabled
                            ? lq0.j(composerImpl, 1579777853, R.string.bold, composer, false)
                            : lq0.j(composerImpl, 1579779390, R.string.clear, composer, false);
                    boolean outlineEnabled = styleSettings.outlineEnabled;
                    Map requesters = this.tooltipRequesters;
                    FocusRequester toggleFocus = (FocusRequester) requesters.get("outline_toggle");
                    // The keys are onChange and the state because the SwitchCallback, built with
                    // tag 9, captures both.
                    boolean changed = composerImpl.changed(function13) | composerImpl.changed(styleSettings);
                    Object toggle = composerImpl.rememberedValue();
                    if (changed || toggle == empty) {
                        toggle = new SwitchCallback(function13, styleSettings, 9);
                        composerImpl.updateRememberedValue(toggle);
                    }
                    Function0 onToggle = (Function0) toggle;
                    Function0 reset = this.onReset;
                    Function1 tooltip = this.onTooltip;
                    SelectionToggler.toggle(label, outlineEnabled, reset, toggleFocus, "outline_toggle", tooltip, onToggle, composer, 24576);
                    List list2 = ColorPalettes.outlineColors;
                    int outlineColor = styleSettings.outlineColor;
                    boolean outlineEnabled2 = styleSettings.outlineEnabled;
                    // Here the keys are checked state first and onChange second, the reverse of
                    // the toggle above; with |, both calls still always run.
                    boolean changed2 = composerImpl.changed(styleSettings) | composerImpl.changed(function13);
                    Object select = composerImpl.rememberedValue();
                    if (changed2 || select == empty) {
                        select = new StyleCallback(styleSettings, function13, 6);
                        composerImpl.updateRememberedValue(select);
                    }
                    // outlineEnabled is also passed to the color selector, and the same reset and
                    // tooltip callbacks serve both outline controls.
                    SelectionToggler.colorSelector(list2, outlineColor, outlineEnabled2, reset, requesters, "outline_color", tooltip, (Function1) select, composer, 196608, 0);
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer2 = (Composer) obj;
                int flags = (Integer) obj2;
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = flags & 1;
                Composer composerImpl = (Composer) composer2;
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    // Bold row: the label uses R.string.bold when boldEnabled is true and
                    // R.string.clear otherwise, and the id bold serves both the focus lookup and
                    // the toggle.
                    String label = styleSettings.boldEnabled
                            ? lq0.j(composerImpl, 1652614998, R.string.bold, composer2, false)
                            : lq0.j(composerImpl, 1652616535, R.string.clear, composer2, false);
                    boolean boldEnabled = styleSettings.boldEnabled;
                    FocusRequester toggleFocus = (FocusRequester) map2.get("bold");
                    boolean changed = composerImpl.changed(function13) | composerImpl.changed(styleSettings);
                    Object toggle = composerImpl.rememberedValue();
                    if (changed || toggle == empty) {
                        // SwitchCallback with tag 14 over onChange and the state, rebuilt only
                        // when either one changes or the slot is empty.
                        toggle = new SwitchCallback(function13, styleSettings, 14);
                        composerImpl.updateRememberedValue(toggle);
                    }
                    Function0 onToggle = (Function0) toggle;
                    SelectionToggler.toggle(label, boldEnabled, this.onReset, toggleFocus, "bold", this.onTooltip, onToggle, composer2, 24576);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = flags & 1;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    // The offset label is its plain String.valueOf text, without the percent
                    // suffix that the other steppers use.
                    String label = String.valueOf(styleSettings.offset);
                    boolean changed = composerImpl.changed(function12) | composerImpl.changed(styleSettings);
                    Object decrease = composerImpl.rememberedValue();
                    if (changed || decrease == empty) {
                        // Tags 10 and 11 build the two step callbacks over onTooltip and the
                        // state, in the same slot order as the other steppers.
                        decrease = new SwitchCallback(function12, styleSettings, 10);
                        composerImpl.updateRememberedValue(decrease);
                    }
                    Function0 onDecrease = (Function0) decrease;
                    boolean changed2 = composerImpl.changed(function12) | composerImpl.changed(styleSettings);
                    Object increase = composerImpl.rememberedValue();
                    if (changed2 || increase == empty) {
                        increase = new SwitchCallback(function12, styleSettings, 11);
                        composerImpl.updateRememberedValue(increase);
                    }
                    Function0 onIncrease = (Function0) increase;
                    FocusRequester decreaseFocus = (FocusRequester) map2.get("offset_decrease");
                    FocusRequester increaseFocus = (FocusRequester) map2.get("offset_increase");
                    SelectionToggler.valueStepper(label, onDecrease, onIncrease, 0.0f, this.onReset, decreaseFocus, increaseFocus, "offset_decrease", "offset_increase", this.onChange, composer, 113246208);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer3 = (Composer) obj;
                int flags = (Integer) obj2;
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = flags & 1;
                Composer composerImpl = (Composer) composer3;
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    // Opacity percentage is derived from the alpha of the text color
                    long color = ng0.d(styleSettings.textColor);
                    // Alpha is multiplied by 100, rounded to the nearest int and clamped to
                    // 0..100. For example, alpha 0.5 gives 50, and any result above 100 or below 0
                    // is pinned to that bound.
                    int coerceIn = RangesKt.coerceIn(MathKt.roundToInt(ColorValues.alpha(color) * 100.0f), 0, 100);
                    String g = NumberText.withSuffix(coerceIn, "%");
                    // The keys are the percentage, onTooltip and the color, because
                    // OpacityStepCallback captures those three values rather than the state
                    // object.
                    boolean percentChanged = composerImpl.changed(coerceIn);
                    Function1 tooltip = this.onTooltip;
                    boolean changed = percentChanged | composerImpl.changed(tooltip) | composerImpl.changed(color);
                    Object R = composerImpl.rememberedValue();
                    if (changed || R == empty) {
                        // Tag 0 builds the first callback and tag 1 the second. Both are recreated
                        // whenever the percentage or the color changes, so each one holds the
                        // current values.
                        OpacityStepCallback callback = new OpacityStepCallback(coerceIn, tooltip, color, 0);
                        composerImpl.updateRememberedValue(callback);
                        R = callback;
                    }
                    Function0 function0 = (Function0) R;
                    boolean changed2 = composerImpl.changed(coerceIn) | composerImpl.changed(tooltip) | composerImpl.changed(color);
                    Object R2 = composerImpl.rememberedValue();
                    if (changed2 || R2 == empty) {
                        OpacityStepCallback callback = new OpacityStepCallback(coerceIn, tooltip, color, 1);
                        composerImpl.updateRememberedValue(callback);
                        R2 = callback;
                    }
                    Function0 function02 = (Function0) R2;
                    FocusRequester decreaseFocus = (FocusRequester) map2.get("opacity_decrease");
                    FocusRequester increaseFocus = (FocusRequester) map2.get("opacity_increase");
                    // The opacity row uses the same value stepper with the percent label and the
                    // two opacity callbacks; onChange and onReset are passed as in the other
                    // steppers.
                    SelectionToggler.valueStepper(g, function0, function02, 0.0f, this.onReset, decreaseFocus, increaseFocus, "opacity_decrease", "opacity_increase", this.onChange, composer3, 113246208);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any variant outside 0 to 5 lands here and renders the font size stepper.
            default: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean shouldRun = (flags & 3) != 2;
                int skipBit = flags & 1;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute(shouldRun, skipBit)) {
                    String label = NumberText.withSuffix(styleSettings.fontSize, "%");
                    boolean changed = composerImpl.changed(function12) | composerImpl.changed(styleSettings);
                    Object decrease = composerImpl.rememberedValue();
                    if (changed || decrease == empty) {
                        // Tags 12 and 13 build the font size step callbacks, keyed on onTooltip
                        // and the state like the other steppers.
                        decrease = new SwitchCallback(function12, styleSettings, 12);
                        composerImpl.updateRememberedValue(decrease);
                    }
                    Function0 onDecrease = (Function0) decrease;
                    boolean changed2 = composerImpl.changed(function12) | composerImpl.changed(styleSettings);
                    Object increase = composerImpl.rememberedValue();
                    if (changed2 || increase == empty) {
                        increase = new SwitchCallback(function12, styleSettings, 13);
                        composerImpl.updateRememberedValue(increase);
                    }
                    Function0 onIncrease = (Function0) increase;
                    FocusRequester decreaseFocus = (FocusRequester) map2.get("font_size_decrease");
                    FocusRequester increaseFocus = (FocusRequester) map2.get("font_size_increase");
                    SelectionToggler.valueStepper(label, onDecrease, onIncrease, 0.0f, this.onReset, decreaseFocus, increaseFocus, "font_size_decrease", "font_size_increase", this.onChange, composer, 113246208);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Second constructor, taking onTooltip before onReset and the map; it sets the same fields as
     * the first one.
     */
    public SettingsContentLambda2(StyleSettings state2, Function1 function12, Function0 function0, Map map, Function1 function13, int i) {
        this.variant = i;
        this.state = state2;
        this.onTooltip = function12;
        this.onReset = function0;
        this.tooltipRequesters = map;
        this.onChange = function13;
    }
}
