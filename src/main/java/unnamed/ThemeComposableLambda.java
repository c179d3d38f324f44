/*
 * Packs the arguments of one of ten composable calls into a single Function2, so Compose can
 * re-invoke it with a Composer and a changed mask. Each constructor fixes variant and stores its
 * arguments in the generic slots primary, secondary, tertiary and action, plus flag. invoke
 * switches on variant, casts the slots back to the types that constructor stored, and calls the
 * matching composable. What a slot holds therefore depends on the variant, and a slot of the wrong
 * type only fails at invoke, with ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.CustomThemeColors;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

public final class ThemeComposableLambda implements Function2 {
    public final int variant;
    public final Object primary;
    public final boolean flag;
    public final Object secondary;
    public final Object action;
    public final Object tertiary;

    /**
     * General constructor: the caller chooses variant, so the stored types must match what that
     * case of invoke casts. The flags argument is not stored. Because action is typed Function0
     * here, variants 1 and 4, whose action slot holds a String, come from their own constructors.
     */
    public ThemeComposableLambda(Object primary, Object secondary, boolean flag, Function0 action, Object tertiary, int flags,
            int variant) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
        this.action = action;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Every case except 2 is a restart call: it ignores the second argument, uses a fixed
        // changed mask, and returns Unit. Case 2 is content that reads the caller's mask itself.
        switch (this.variant) {
            case 0:
                {
                    String text = (String) this.primary;
                    FocusRequester firstFocus = (FocusRequester) this.secondary;
                    FocusRequester secondFocus = (FocusRequester) this.tertiary;
                    Function0 action = (Function0) this.action;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Variant 0 slots: primary is the text, secondary and tertiary are the two
                    // FocusRequesters in that order, and action is the click callback.
                    LabelDefaults.Label(text, flag, firstFocus, secondFocus, action, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String text = (String) this.primary;
                    String subtitle = (String) this.secondary;
                    TextStyle style = (TextStyle) this.tertiary;
                    String extra = (String) this.action;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // action is cast to String here, which is why variant 1 has a dedicated
                    // constructor with a String parameter in that position.
                    AvatarRowKt.ContinueWatchingRow(text, subtitle, style, flag, extra, composer, changed);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Function0 action = (Function0) this.action;
                    MutableState state = (MutableState) this.primary;
                    CustomThemeColors colors = (CustomThemeColors) this.secondary;
                    Function1 onColorsChange = (Function1) this.tertiary;
                    Composer composer = (Composer) o;
                    // The caller's mask decides whether this body runs. If the low two bits equal
                    // 2, no input changed; bit 0 requests a forced run. Example: mask 2 gives
                    // parametersChanged false and forceFlag 0, so shouldExecute may skip.
                    int changedFlags = (Integer) o1;
                    boolean parametersChanged = (changedFlags & 3) != 2;
                    int forceFlag = changedFlags & 1;
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.shouldExecute(parametersChanged, forceFlag)) {
                        // state is read twice, once for the title string and once for the body
                        // string, so flipping its Boolean swaps both texts together. The dialog
                        // content is a composable lambda under a fixed key, wrapping
                        // ThemeDialogLambda with the same state, colors, callbacks and flag.
                        DetailHelper.AlertDialog(action,
                                ResourceHelper.getString(((Boolean) state.getValue()).booleanValue() ? 2131821557 : 2131821555,
                                        composer),
                                ResourceHelper.getString(((Boolean) state.getValue()).booleanValue() ? 2131821556 : 2131821554,
                                        composer),
                                840, 0, false, false, null, null, 0.0F, 0.0F, 20, 12, null,
                                ComposableLambdas.composableLambda(1683325859,
                                        new ThemeDialogLambda(state, colors, action, onColorsChange, flag), composer),
                                composer, 1575936, 25008, 10160);
                    } else {
                        // When execution is declined, the dialog emitted earlier stays as it was
                        // and state is not read.
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    CustomThemeColors colors = (CustomThemeColors) this.primary;
                    Function1 onChange = (Function1) this.secondary;
                    Function0 action = (Function0) this.action;
                    Function1 onColorsChange = (Function1) this.tertiary;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Variant 3 keeps one Function1 in secondary and another in tertiary; they
                    // reach CustomThemeEditor as its third and fifth arguments, around the
                    // Function0 in action.
                    ThemeGeneratorKt.CustomThemeEditor(colors, flag, onChange, action, onColorsChange, composer, changed);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Modifier modifier = (Modifier) this.secondary;
                    ButtonStyle style = (ButtonStyle) this.tertiary;
                    String text = (String) this.primary;
                    String extra = (String) this.action;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Variant 4 keeps its text in primary and a second String in action; secondary
                    // holds the Modifier and tertiary the ButtonStyle.
                    LoginPresets.CurrencyBadge(modifier, style, text, extra, flag, composer, changed);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    String text = (String) this.primary;
                    List items = (List) this.secondary;
                    Function0 action = (Function0) this.action;
                    Function0 secondAction = (Function0) this.tertiary;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Variant 5 comes from the general constructor: secondary holds the List and
                    // tertiary a second Function0.
                    LibrarySheetsKt.SortOptionRow(text, items, flag, action, secondAction, composer, changed);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    List items = (List) this.primary;
                    List selected = (List) this.secondary;
                    Function0 action = (Function0) this.action;
                    Function5 content = (Function5) this.tertiary;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Variant 6 keeps two Lists in primary and secondary and a Function5 content
                    // lambda in tertiary.
                    AvatarSource.AvatarRow(items, selected, flag, action, content, composer, changed);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    List items = (List) this.primary;
                    Integer index = (Integer) this.secondary;
                    Function0 action = (Function0) this.action;
                    Function2 content = (Function2) this.tertiary;
                    Composer composer = (Composer) o;
                    // This restart call derives its mask from 27649 instead of 1, so
                    // SettingsItemList receives different fixed changed bits from the other
                    // branches.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(27649);
                    SettingsComponents.SettingsItemList(items, index, flag, action, content, composer, changed);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    ButtonStyle style = (ButtonStyle) this.secondary;
                    String text = (String) this.primary;
                    Function0 action = (Function0) this.action;
                    Function0 secondAction = (Function0) this.tertiary;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Variant 8 swaps the usual order: secondary holds the ButtonStyle and primary
                    // the text, matching its dedicated constructor.
                    SettingsComponents.SettingsHeader(style, text, flag, action, secondAction, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Every variant outside 0 to 8 lands here, so a variant number with no case
                    // runs ThemePreview and may fail on the casts if its slots hold other types.
                    AppTheme theme = (AppTheme) this.primary;
                    CustomThemeColors colors = (CustomThemeColors) this.secondary;
                    Function0 action = (Function0) this.action;
                    Modifier modifier = (Modifier) this.tertiary;
                    Composer composer = (Composer) o;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    SettingsComponents.ThemePreview(theme, colors, flag, action, modifier, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 8: parameters are named after the slots they fill, so the ButtonStyle goes to
     * secondary even though it comes first.
     */
    public ThemeComposableLambda(ButtonStyle secondary, String primary, boolean flag, Function0 action, Function0 tertiary,
            int flags) {
        this.variant = 8;
        this.secondary = secondary;
        this.primary = primary;
        this.flag = flag;
        this.action = action;
        this.tertiary = tertiary;
    }

    /**
     * Variant 4: tertiary receives the ButtonStyle and action receives a String; the flags
     * argument is not stored.
     */
    public ThemeComposableLambda(Modifier secondary, ButtonStyle tertiary, String primary, String action, boolean flag,
            int flags) {
        this.variant = 4;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
        this.action = action;
        this.flag = flag;
    }

    /**
     * Variant 2 is the only constructor without a flags parameter; its invoke branch reads the
     * changed mask from the second argument instead.
     */
    public ThemeComposableLambda(MutableState primary, CustomThemeColors secondary, Function0 action, Function1 tertiary,
            boolean flag) {
        this.variant = 2;
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flag = flag;
    }

    /**
     * Variant 3: the boolean comes second here but is stored in flag, like every other variant.
     */
    public ThemeComposableLambda(CustomThemeColors primary, boolean flag, Function1 secondary, Function0 action,
            Function1 tertiary, int flags) {
        this.variant = 3;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.action = action;
        this.tertiary = tertiary;
    }

    /**
     * Variant 1: tertiary holds the TextStyle and action a second String.
     */
    public ThemeComposableLambda(String primary, String secondary, TextStyle tertiary, boolean flag, String action,
            int flags) {
        this.variant = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flag = flag;
        this.action = action;
    }

    /**
     * Variant 0: both FocusRequesters go to secondary and tertiary, and the click callback goes to
     * action.
     */
    public ThemeComposableLambda(String primary, boolean flag, FocusRequester secondary, FocusRequester tertiary,
            Function0 action, int flags) {
        this.variant = 0;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.action = action;
    }
}
