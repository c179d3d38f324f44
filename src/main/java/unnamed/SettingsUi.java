/*
 * Adapts Java calls that carry a composer, change masks and a defaults bitmask to the Kotlin
 * settings composables, dropping the arguments each target has no use for. The defaults bits only
 * pick fallbacks: the picker's height cap, the navigation row's modifier and the rows' enabled
 * state. The calls into Kotlin pass 0 as their change mask, so the caller's changed bits never
 * reach them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The settings screens' building blocks, for callers that pass the composer and the defaults mask:
 * scaffold, section header, card, option picker, navigation, toggle and slider rows, dialog shape.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SettingsUi {
    // The boolean and the caller's masks are dropped, and only title, subtitle and content reach
    // the scaffold.
    public static void SettingsScaffold(String title, String subtitle, boolean unused, Function2 content, Composer composer, int changed, int defaults) {
        SettingsScaffoldKt.SettingsScaffold(title, subtitle, content, composer, 0);
    }

    // The modifier is ignored and the style is fixed to Normal.
    public static void SectionHeader(int changed, int defaults, Composer composer, Modifier modifier, String title, String subtitle) {
        SectionHeader2Kt.SectionHeader(title, subtitle, SectionHeaderStyle.Normal, composer, 0, 0);
    }

    public static void SettingsCard(Modifier modifier, Object unused1, Object unused2, Function3 content, Composer composer, int changed, int defaults) {
        SettingsCardKt.SettingsCard(modifier, content, composer, 0, 0);
    }

    public static void OptionPickerDialog(String title, List options, Object selected, Function1 onSelect, Function0 onBack, String subtitle,
            int width, int maxHeight, Composer composer, int changed, int defaults) {
        // The int height becomes a float and both masks pass on unchanged, so bit 7 still applies;
        // for example, 400 becomes 400f.
        OptionPickerDialog(title, options, selected, onSelect, onBack, subtitle, width, (float) maxHeight, composer, changed, defaults);
    }

    // Bit 7 of defaults leaves the list's height uncapped.
    public static void OptionPickerDialog(String title, List options, Object selected, Function1 onSelect, Function0 onBack, String subtitle,
            int width, float maxHeight, Composer composer, int changed, int defaults) {
        // The options list must hold PickerOption items for the cast. With defaults 128 the cap is
        // 0f, while defaults 0 with maxHeight 400f keeps 400f.
        SettingsOptionPickerKt.SettingsOptionPicker(title, (List<PickerOption>) options, selected, onSelect, onBack, subtitle, (float) width,
                (defaults & 128) != 0 ? 0f : maxHeight, composer, 0);
    }

    // Bit 4 of defaults takes the plain modifier and bit 6 leaves the row enabled.
    public static void NavigationItem(String title, String subtitle, String value, Function0 onClick, Modifier modifier, Object unused5,
            boolean enabled, Object unused7, Object unused8, long unused9, Object unused10, Object unused11, float unused12, long unused13,
            Composer composer, int changed, int changed1, int defaults) {
        // A null modifier also falls back to Modifier.Companion, and bit 6 makes the row enabled
        // even when false is passed; for example, defaults 80 sets both bits and gives a plain,
        // enabled row.
        SettingsNavigationItemKt.SettingsNavigationItem(title, subtitle, value, onClick, (defaults & 16) != 0 || modifier == null ? Modifier.Companion : modifier,
                (defaults & 64) != 0 || enabled, composer, 0);
    }

    // Bit 6 of defaults leaves the row enabled.
    public static void ToggleItem(String title, String subtitle, boolean checked, Function0 onToggle, Object unused4, Object unused5,
            boolean enabled, Object unused7, long unused8, boolean unused9, Composer composer, int changed, int defaults) {
        // A null subtitle becomes an empty description, and isLast is fixed to false, so each row
        // keeps its 6 dp bottom gap.
        SettingsToggleRowKt.SettingsToggleRow(title, subtitle == null ? "" : subtitle, checked, onToggle, false, (defaults & 64) != 0 || enabled,
                composer, 0, 0);
    }

    public static void SliderSetting(String title, int value, String label, int min, int max, int step, Function1 onValueChange,
            Object unused7, Object unused8, boolean unused9, Object unused10, Composer composer, int changed, int defaults) {
        // The slider is always enabled here, and clamping to min and max happens inside
        // SettingsSlider.
        SettingsSliderKt.SettingsSlider(title, value, label, min, max, step, onValueChange, true, composer, 0);
    }

    public static Shape dialogShape(Composer composer) {
        // The composer is not used.
        return SettingsOptionPickerKt.getSettingsDialogShape();
    }

    private SettingsUi() {
    }
}
