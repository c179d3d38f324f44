/*
 * Composable slot lambda that renders part of a text source. It takes two indices, an optional
 * TypedItem, the Composer and change flags, slices textSource between the indices and renders the
 * slice in the captured style, or skips when nothing changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class StyledTextContent implements Function5 {
    public final TextSlicer textSource;
    public final String text;
    public final ComposeTextStyle style;

    public StyledTextContent(TextSlicer textSource, String text, int i, ComposeTextStyle style) {
        this.textSource = textSource;
        this.text = text;
        this.style = style;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        int firstIndex = ((Number) obj).intValue();
        int secondIndex = ((Number) obj2).intValue();
        TypedItem typedItem = (TypedItem) obj3;
        Composer composer = (Composer) obj4;
        int flags = ((Number) obj5).intValue();
        // Fills each argument's change bits only when the caller left them unset: 4 or 2 for
        // firstIndex, 32 or 16 for secondIndex, and 256 or 128 for typedItem.
        if ((flags & 6) == 0) {
            flags |= ((Composer) composer).changed(firstIndex) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            flags |= ((Composer) composer).changed(secondIndex) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            flags |= ((Composer) composer).changed(typedItem) ? 256 : 128;
        }
        // Skips only when the masked flags equal 1170 and the composer is skipping. For example,
        // incoming 1024 with all three arguments unchanged becomes 1024|2|16|128 = 1170.
        if ((flags & 1171) != 1170 || !((Composer) composer).getSkipping()) {
            ConstraintKind constraintKind = ConstraintKinds.DEFAULT;
            // normalizeText runs only for a non-null item.
            if (typedItem != null) {
                CommentsScreenKt.normalizeText(typedItem, this.text);
            }
            TextRenderer.render(this.textSource.slice(constraintKind, firstIndex, secondIndex), this.style, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, composer, 0, 131068);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
