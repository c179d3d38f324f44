/*
 * Text is the only path into MaterialText; text and StyledText convert their untyped colour
 * through PackedColorKt.packedColor into the long that Text takes, then call Text with every other
 * argument unchanged. The composer and the changed, changed1 and defaults flags pass through each
 * layer as received.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import kotlin.jvm.functions.Function1;

/**
 * material3 Text as the screens call it: the call leaves out font style and text decoration; the
 * flags already follow Text's full parameter list, so they pass through unchanged.
 */
public final class TextComposables {
    /**
     * Takes the colour already as a long, so it forwards straight on with no conversion.
     */
    public static void Text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, TextAlign textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        // The two nulls fill the slots after fontSize and after letterSpacing; every other
        // argument keeps the caller's order.
        MaterialTextKt.MaterialText(text, modifier, color, fontSize, null, fontWeight, fontFamily, letterSpacing,
                null, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
                composer, changed, changed1, defaults);
    }

    /**
     * Same body as StyledText: converts the colour, then calls Text.
     */
    public static void text(String text, Modifier modifier, Object color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, TextAlign textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        Text(text, modifier, PackedColorKt.packedColor(color), fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight,
                overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    /**
     * Identical to text under a second name; a change to the forwarding belongs in Text, so that
     * all three stay in step.
     */
    public static void StyledText(String text, Modifier modifier, Object color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, TextAlign textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        Text(text, modifier, PackedColorKt.packedColor(color), fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight,
                overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }
}
