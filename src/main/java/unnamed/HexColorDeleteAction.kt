/*
 * Acts as a delete key for a text state. When selectAllOnFocus is true the whole text is cleared,
 * otherwise only the last character is dropped. selectAllOnFocus is then reset to false, so the
 * next delete removes a single character.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

public class HexColorDeleteAction(
    @JvmField public val selectAllOnFocus: MutableValueState<Any?>,
    @JvmField public val text: MutableValueState<Any?>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "delete",
    "HexColorEditor\$delete(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), Function0<Any?> {
    public override operator fun invoke(): Any? {
        if (this.selectAllOnFocus.value as Boolean) {
            this.text.value = ""
        } else {
            val currentText = this.text.value as String
            // dropLast(1) on an empty string returns an empty string, so deleting from empty text
            // leaves it empty.
            val newText = currentText.dropLast(1)
            this.text.value = newText
        }
        this.selectAllOnFocus.value = false
        return Unit
    }
}
