/*
 * Builds one settings section of a lazy list by caseIndex: it looks up a localized title, wraps
 * the captured style, callbacks and tooltips in a remembered content lambda, and hands both to
 * SelectionToggler.render with the shared modifier. The composer flags passed to invoke decide
 * whether the section is emitted or skipped. When it is skipped, the composer jumps past the group
 * and nothing is rebuilt.
 */
package unnamed

import com.sysalin.tv.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Used as a lazy-list item body that receives the item scope, the composer and a flags int.
 * caseIndex is fixed for the life of the instance and selects which of five sections appears. All
 * other fields are captured once and passed unchanged into that section's content lambda.
 */
class ItemContentFactory(
    val modifier: Modifier2,
    val style: StyleSettings,
    val onReset: Function0<Unit>,
    val tooltips: Map<String, String>,
    val onChange: Function1<Any?, Unit>,
    val onIncrement: Function1<Any?, Unit>,
    val caseIndex: Int,
) : Function3<LazyItemScope2, UiComposer?, Int, Unit> {

    /**
     * Accepts onChange before onReset and tooltips, then forwards everything in the primary
     * constructor's order. The two parameter lists differ only in type order at the third to fifth
     * positions, so the argument types at a call site decide which constructor runs.
     */
    constructor(
        modifier: Modifier2,
        style: StyleSettings,
        onChange: Function1<Any?, Unit>,
        onReset: Function0<Unit>,
        tooltips: Map<String, String>,
        onIncrement: Function1<Any?, Unit>,
        caseIndex: Int
    ) : this(
        modifier,
        style,
        onReset,
        tooltips,
        onChange,
        onIncrement,
        caseIndex
    )

    /**
     * composer is declared nullable, but it must be a UiComposerImpl. A null or any other composer
     * makes the cast below throw before any branch runs.
     */
    override fun invoke(item: LazyItemScope2, composer: UiComposer?, intValue: Int) {
        // Content is only emitted when the composer cannot skip this group
        val changed = (intValue and 0x11) != 16
        val activeComposer = composer as UiComposerImpl
        // Case 0 shows the player section, 1 text, 2 font size and 3 stroke. Every branch follows
        // the same steps in the same order: resolve the title, remember the content lambda under
        // that branch's own fixed key, then render the toggler.
        when (caseIndex) {
            0 -> {
                // The lowest flag bit and changed together decide whether this branch emits
                // content. When they do not, the else path skips the group instead.
                if (activeComposer.shouldExecute(intValue and 1, changed)) {
                    val stringResources = StringResources.getString(R.string.player, composer)
                    // style, onChange, onReset, tooltips and onIncrement go in with a trailing
                    // number that differs per branch. That number is passed through without being
                    // read here.
                    val composableLambda = ComposableLambdaFactory.rememberLambda(
                        -2035775731,
                        SettingsContentLambda2(
                            style,
                            onChange,
                            onReset,
                            tooltips,
                            onIncrement,
                            6
                        ), composer
                    )
                    SelectionToggler.render(
                        stringResources,
                        modifier,
                        composableLambda,
                        composer,
                        384
                    )
                } else {
                    // Reached only when nothing is emitted, so the composer moves past this
                    // group's stored content.
                    activeComposer.skipToGroupEnd()
                }
            }

            1 -> {
                if (activeComposer.shouldExecute(intValue and 1, changed)) {
                    val stringResources2 = StringResources.getString(R.string.text, composer)
                    // Passes the same values as case 0, but onReset and tooltips come before
                    // onChange. The positions must match a SettingsContentLambda2 constructor that
                    // takes them in this order, so swapping them breaks the call.
                    val composableLambda2 = ComposableLambdaFactory.rememberLambda(
                        -1902188820,
                        SettingsContentLambda2(
                            style,
                            onReset,
                            tooltips,
                            onChange,
                            onIncrement,
                            3
                        ), composer
                    )

                    SelectionToggler.render(
                        stringResources2,
                        modifier,
                        composableLambda2,
                        composer,
                        384
                    )
                } else {
                    activeComposer.skipToGroupEnd()
                }
            }

            2 -> {
                if (activeComposer.shouldExecute(intValue and 1, changed)) {
                    val stringResources3 = StringResources.getString(R.string.font_size, composer)
                    val composableLambda3 = ComposableLambdaFactory.rememberLambda(
                        -1882715031,
                        SettingsContentLambda2(
                            style,
                            onChange,
                            onReset,
                            tooltips,
                            onIncrement,
                            0
                        ), composer
                    )

                    SelectionToggler.render(
                        stringResources3,
                        modifier,
                        composableLambda3,
                        composer,
                        384
                    )
                } else {
                    activeComposer.skipToGroupEnd()
                }
            }

            3 -> {
                if (activeComposer.shouldExecute(intValue and 1, changed)) {
                    val stringResources4 = StringResources.getString(R.string.stroke, composer)
                    // Uses the same argument order as case 1, with its own key and trailing
                    // number.
                    val composableLambda4 = ComposableLambdaFactory.rememberLambda(
                        -1501428087,
                        SettingsContentLambda2(
                            style,
                            onReset,
                            tooltips,
                            onChange,
                            onIncrement,
                            2
                        ), composer
                    )

                    SelectionToggler.render(
                        stringResources4,
                        modifier,
                        composableLambda4,
                        composer,
                        384
                    )
                } else {
                    activeComposer.skipToGroupEnd()
                }
            }

            else -> {
                if (activeComposer.shouldExecute(intValue and 1, changed)) {
                    // Every caseIndex outside 0 to 3 lands here, including negative values. An
                    // unexpected index therefore shows the bottom section rather than failing.
                    val stringResources5 = StringResources.getString(R.string.bottom, composer)
                    val composableLambda5 = ComposableLambdaFactory.rememberLambda(
                        -1367841176,
                        SettingsContentLambda2(
                            style,
                            onChange,
                            onReset,
                            tooltips,
                            onIncrement,
                            4
                        ), composer
                    )

                    SelectionToggler.render(
                        stringResources5,
                        modifier,
                        composableLambda5,
                        composer,
                        384
                    )
                } else {
                    activeComposer.skipToGroupEnd()
                }
            }
        }
    }
}
