package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.tv.material3.TextKt;
import kotlin.jvm.functions.Function1;

/** tv-material Text, as the screens call it: with the composer, its $changed flags and the mask of defaulted arguments. */
public final class ku8 {
    // The mask counts Text's full argument list: color is bit 2, fontSize 3, letterSpacing 7, textAlign 9
    // (a TextAlign or its stored value), overflow 11, maxLines 13, style 16. Arguments Text here doesn't take
    // (lineHeight, softWrap, minLines, onTextLayout) are dropped.
    public static void b(String text, Modifier modifier, Object color, long fontSize, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        TextAlign align = TextAlignmentKt.textAlignOf(textAlign);
        int mask = 0;
        if (modifier == null) mask |= 1 << 1;
        if ((defaults & (1 << 2)) != 0) mask |= 1 << 2;
        if ((defaults & (1 << 3)) != 0) mask |= 1 << 3;
        if ((defaults & (1 << 7)) != 0) mask |= 1 << 6;
        if ((defaults & (1 << 9)) != 0 || align == null) mask |= 1 << 7;
        if ((defaults & (1 << 11)) != 0 || overflow == 0) mask |= 1 << 8;
        if ((defaults & (1 << 13)) != 0 || maxLines <= 0) mask |= 1 << 9;
        if ((defaults & (1 << 16)) != 0 || style == null) mask |= 1 << 10;
        TextKt.Text(text, modifier, PackedColorKt.packedColor(color), fontSize, fontWeight, fontFamily, letterSpacing, align, overflow, maxLines, style,
                composer, 0, 0, mask);
    }

    private ku8() {
    }
}
