/*
 * Forwards to ku8.b with nothing changed, under the method name label. The arguments, including
 * the composer and the changed, changed1 and defaults flags, keep their order, so a caller's flag
 * bits line up with ku8.b's parameters.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function1;

/** tv-material Text under another name: the same call as ku8.b. */
public final class TextLabels {
    public static void label(String text, Modifier modifier, Object color, long fontSize, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        ku8.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
                minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    /**
     * Private constructor: the class holds only the static forward.
     */
    private TextLabels() {
    }
}
