/*
 * Composable content that shows a count label. It picks one text for a zero count and another for
 * a non-zero count, then picks a color where selection takes precedence over highlight. It then
 * draws the text with symmetric padding and the given style. Because the selected state is read
 * during composition, a change to it recomposes this label.
 */
package unnamed

class CountLabelLambda(
    val count: Int,
    val highlighted: Boolean,
    val fallbackColor: Long,
    val textStyle: TextStyleSpec,
    val selectedState: MutableValue<Boolean>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as UiComposer
        val changed = (rawChanged as Number).toInt()
        // the group is skipped when nothing changed since the last composition
        val shouldRun = (changed and 0x11) != 16
        val impl = composer as UiComposerImpl
        // Example: changed 16 masks to 16, so shouldRun is false; changed 17 or 0 masks to 17 or
        // 0, so shouldRun is true.
        if (impl.shouldExecute(changed and 1, shouldRun)) {
            val countText: String
            if (count == 0) {
                countText = GroupStrings.stringInGroup(impl, -731492865, 2131821971, composer, false)
            } else {
                impl.startReplaceGroup(-731491323)
                countText = StringResources.format(2131821969, arrayOf<Any?>(count), composer)
                impl.endGroup(false)
            }
            val contentColor: Long
            // Selected wins over highlighted; fallbackColor is used only when neither holds.
            if (selectedState.value) {
                impl.startReplaceGroup(-731485536)
                contentColor = (impl.consume(ThemeLocals.colors) as ThemeColors).selectedTextColor
                impl.endGroup(false)
            } else if (highlighted) {
                impl.startReplaceGroup(-731483360)
                contentColor = (impl.consume(ThemeLocals.colors) as ThemeColors).highlightedTextColor
                impl.endGroup(false)
            } else {
                // Each branch opens its own keyed group, so the fallback branch opens an empty
                // group to match the other two.
                impl.startReplaceGroup(-731481950)
                impl.endGroup(false)
                contentColor = fallbackColor
            }
            TextComponents.text(
                countText,
                LayoutModifiers.paddingSymmetric(EmptyModifier.instance, 20, 10),
                contentColor,
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                textStyle,
                composer,
                0, 0, 65528,
            )
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }
}
