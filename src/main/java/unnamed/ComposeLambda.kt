/*
 * Adapts many small UI pieces to a single two-argument function object, with `caseId` choosing
 * which piece `invoke` produces. Most cases treat the first argument as a `UiComposer` and show
 * `argument` as text. Some do this by handing `changedFlags(1)` to a named text function. Others
 * render inline only when `shouldRender` allows it, and otherwise call `skipRest`. Case 7 alone
 * turns an `Int` and a `MetaCompany` into a key and returns it; every other case returns `Unit`.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaCompany

/**
 * `argument` is the text shown by the rendering cases and the first input to `buildCompanyKey` in
 * case 7; `caseId` stays fixed for the object's lifetime.
 */
class ComposeLambda(
	val argument: String,
	val caseId: Int
) : Function2<Any?, Any?, Any?> {

	// The middle argument is ignored; only the case id selects the branch.
	constructor(argument: String, unusedFlag: Int, caseId: Int) : this(argument, caseId)

	/**
	 * For rendering cases `p0` must be a `UiComposer` and the inline cases also cast `p1` to
	 * `Int`, so a wrong argument type fails with `ClassCastException`.
	 */
	override fun invoke(p0: Any?, p1: Any?): Any? {
		// Any `caseId` outside 0 to 17, negatives included, reaches the `else` branch and renders
		// `BadgeText`.
		when (caseId) {
			// Delegating cases ignore `p1` and pass `changedFlags(1)` in its place.
			0 -> InfoText(changedFlags(1), p0 as UiComposer, argument)
			1 -> {
				val composer = p0 as UiComposer
				val changed = p1 as Int
				val impl = composer as UiComposerImpl
				// `shouldRender` receives bit 0 of `changed` and whether bits 0 and 1 together
				// differ from 2; for example, `changed` = 2 gives 0 and false, while 3 gives 1 and
				// true. When it returns false the body is skipped through `skipRest`.
				if (impl.shouldRender(changed and 1, (changed and 3) != 2)) {
					// The label style is read from the composition local `LocalAppTypography`, so
					// it follows whatever typography that local provides.
					val style = (impl.readLocal(LocalAppTypography) as AppTypography).labelStyle
					val color = LabelTextColor
					StyledText(argument, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 384, 0, 65530)
				} else {
					impl.skipRest()
				}
			}
			2 -> MessageText(changedFlags(1), p0 as UiComposer, argument)
			3 -> {
				val composer = p0 as UiComposer
				val changed = p1 as Int
				val impl = composer as UiComposerImpl
				if (impl.shouldRender(changed and 1, (changed and 3) != 2)) {
					// Draws the add icon first, then a horizontal gap sized by
					// `AppDimens.defaults.iconSpacing`, then the text, in that order.
					IconImage(getAddIcon(), null, null, 0L, composer, 48, 12)
					val spacing = AppDimens.defaults.iconSpacing
					HorizontalSpace(composer, androidx.compose.foundation.layout.b.q(ModifierCompanion.empty, spacing))
					StyledText(argument, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
				} else {
					impl.skipRest()
				}
			}
			4 -> ScreenSubtitleText(changedFlags(1), p0 as UiComposer, argument)
			5 -> {
				val composer = p0 as UiComposer
				val changed = p1 as Int
				val impl = composer as UiComposerImpl
				if (impl.shouldRender(changed and 1, (changed and 3) != 2)) {
					StyledText(argument, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
				} else {
					impl.skipRest()
				}
			}
			6 -> renderLabel(changedFlags(1), p0 as UiComposer, argument)
			// Only this branch returns a value other than `Unit`; `p0` must be an `Int` and `p1` a
			// `MetaCompany`.
			7 -> return buildCompanyKey(argument, p0 as Int, p1 as MetaCompany)
			8 -> CaptionText(changedFlags(1), p0 as UiComposer, argument)
			9 -> AddonHeaderText(changedFlags(1), p0 as UiComposer, argument)
			10 -> ThemedText(changedFlags(1), p0 as UiComposer, argument)
			11 -> TitleText(changedFlags(1), p0 as UiComposer, argument)
			12 -> AddonBodyText(changedFlags(1), p0 as UiComposer, argument)
			13 -> {
				val composer = p0 as UiComposer
				val changed = p1 as Int
				val impl = composer as UiComposerImpl
				if (impl.shouldRender(changed and 1, (changed and 3) != 2)) {
					// The label comes from a string resource and is passed to `LabeledText`
					// alongside `argument`.
					val label = stringResourceOf(2131823044, composer)
					val modifier = androidx.compose.foundation.layout.b.d(ModifierCompanion.empty, 1.0f)
					LabeledText(argument, label, modifier, composer, 384)
				} else {
					impl.skipRest()
				}
			}
			14 -> sectionHeader(changedFlags(1), p0 as UiComposer, argument)
			15 -> OptionalTitle(changedFlags(1), p0 as UiComposer, argument)
			16 -> SelectionLabel(changedFlags(1), p0 as UiComposer, argument)
			17 -> SelectionHint(changedFlags(1), p0 as UiComposer, argument)
			else -> BadgeText(changedFlags(1), p0 as UiComposer, argument)
		}
		// Reached by every case except 7.
		return Unit
	}
}
