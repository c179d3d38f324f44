/*
 * Draws one settings row inside a lazy list item, with caseIndex choosing among display mode,
 * selected items, selected extensions, display name, current option and order mode. Each case
 * passes two flags taken from p3 to U on the composer. It builds the row through
 * ComposableUtils.settingsItemRow only when U returns true and calls X otherwise. Subtitles come
 * from PlayerSettings: a string resource for an enum mode, a count for a non-empty selection, or
 * stored text. The extension icon is built from vector path commands when the cached field is
 * empty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Every row receives the same onAction and listener. Any caseIndex other than 0 to 4, negative
 * values included, renders the order-mode row.
 */
class SettingsItemRenderer(
    val state: PlayerSettings,
    val onAction: () -> Unit,
    val listener: StateSetterAction,
    val caseIndex: Int,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer?,
        p3: Int,
    ) {
        val state = state
        val onAction = onAction
        val listener = listener
        // changed is false only when bit 0x10 is set and bit 0x01 is clear. For example, p3 = 16
        // gives false, while 17 and 0 both give true.
        val changed = (p3 and 0x11) != 16
        // This is the lowest bit of p3, and it goes to U together with changed.
        val default = p3 and 1
        // p2 must be a qd2: a null composer or any other Composer fails this cast.
        val composerWrapper = p2 as qd2
        when (caseIndex) {
            0 -> {
                if (composerWrapper.U(default, changed)) {
                    val subtitle: String =
                        when (state.displayMode.ordinal) {
                            0 -> ToStringAppender.stringResourceInGroup(composerWrapper, -872180905, 2131820963, p2, false)
                            1 -> ToStringAppender.stringResourceInGroup(composerWrapper, -872177481, 2131820958, p2, false)
                            else -> throw MiscHelpers.throwNoWhenBranch(composerWrapper, -872183888, false)
                        }
                    ComposableUtils.settingsItemRow(
                        MenuIcons.optionIcon(),
                        GeometryUtils.stringResource(2131820962, p2),
                        subtitle,
                        onAction,
                        listener,
                        false,
                        p2,
                        0,
                        32,
                    )
                } else {
                    // The other five cases end the same way when U returns false.
                    composerWrapper.X()
                }
            }

            1 -> {
                if (composerWrapper.U(default, changed)) {
                    val subtitle: String
                    // An empty selection shows a fixed resource string. Otherwise countWithSuffix
                    // joins the size with " selected", for example 3.
                    if (state.selectedItems.isEmpty()) {
                        subtitle = ToStringAppender.stringResourceInGroup(composerWrapper, 539404850, 2131820906, p2, false)
                    } else {
                        composerWrapper.d0(539494688)
                        composerWrapper.p(false)
                        subtitle = StringUtils.countWithSuffix(state.selectedItems.size, " selected")
                    }
                    ComposableUtils.settingsItemRow(
                        FilterIcons.listIcon(),
                        GeometryUtils.stringResource(2131820908, p2),
                        subtitle,
                        onAction,
                        listener,
                        false,
                        p2,
                        0,
                        32,
                    )
                } else {
                    composerWrapper.X()
                }
            }

            2 -> {
                if (composerWrapper.U(default, changed)) {
                    val subtitle: String
                    // Same pattern as case 1, but the count is of selectedExtensions.
                    if (state.selectedExtensions.isEmpty()) {
                        subtitle = ToStringAppender.stringResourceInGroup(composerWrapper, 2134818170, 2131820907, p2, false)
                    } else {
                        composerWrapper.d0(2134909000)
                        composerWrapper.p(false)
                        subtitle = StringUtils.countWithSuffix(state.selectedExtensions.size, " selected")
                    }
                    // The icon is built once and cached for later compositions
                    val extensionIcon =
                        ContentLayoutUtils.extensionIcon
                            ?: run {
                                // The builder gets the name Filled.Extension and sizes of 24, and
                                // the path commands below run only while the cached field is null.
                                val builder = zt2("Filled.Extension", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                val pathData = vp8.a
                                val fill = ContentServer(ColorValues.iconColor)
                                val pathBuilder = fm(4)
                                pathBuilder.o(20.5f, 11.0f)
                                pathBuilder.k(19.0f)
                                pathBuilder.r(7.0f)
                                pathBuilder.j(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                pathBuilder.l(-4.0f)
                                pathBuilder.r(3.5f)
                                pathBuilder.i(13.0f, 2.12f, 11.88f, 1.0f, 10.5f, 1.0f)
                                pathBuilder.p(8.0f, 2.12f, 8.0f, 3.5f)
                                pathBuilder.r(5.0f)
                                pathBuilder.k(4.0f)
                                pathBuilder.j(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                                pathBuilder.s(3.8f)
                                pathBuilder.k(3.5f)
                                pathBuilder.j(1.49f, 0.0f, 2.7f, 1.21f, 2.7f, 2.7f)
                                pathBuilder.q(-1.21f, 2.7f, -2.7f, 2.7f)
                                pathBuilder.k(2.0f)
                                pathBuilder.r(20.0f)
                                pathBuilder.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                pathBuilder.l(3.8f)
                                pathBuilder.s(-1.5f)
                                pathBuilder.j(0.0f, -1.49f, 1.21f, -2.7f, 2.7f, -2.7f)
                                pathBuilder.j(1.49f, 0.0f, 2.7f, 1.21f, 2.7f, 2.7f)
                                pathBuilder.r(22.0f)
                                pathBuilder.k(17.0f)
                                pathBuilder.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                pathBuilder.s(-4.0f)
                                pathBuilder.l(1.5f)
                                pathBuilder.j(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f)
                                pathBuilder.p(21.88f, 11.0f, 20.5f, 11.0f)
                                pathBuilder.h()
                                // The path goes into the builder with a fill made from
                                // ColorValues.iconColor. The icon from b() is then stored so that
                                // later passes skip this block.
                                zt2.a(builder, pathBuilder.e, 0, fill)
                                builder.b().also { ContentLayoutUtils.extensionIcon = it }
                            }
                    ComposableUtils.settingsItemRow(
                        extensionIcon,
                        GeometryUtils.stringResource(2131820909, p2),
                        subtitle,
                        onAction,
                        listener,
                        false,
                        p2,
                        0,
                        32,
                    )
                } else {
                    composerWrapper.X()
                }
            }

            3 -> {
                if (composerWrapper.U(default, changed)) {
                    // This text is looked up on every pass, even when a non-blank name means it is
                    // not shown.
                    val autoDetectText = GeometryUtils.stringResource(2131820930, p2)
                    val displayName = state.displayName
                    // isBlank counts a name made only of spaces as empty, so "  " shows the
                    // auto-detect text.
                    val subtitle = if (displayName.isBlank()) autoDetectText else displayName
                    ComposableUtils.settingsItemRow(
                        MenuIcons.optionIcon(),
                        GeometryUtils.stringResource(
                            2131820945,
                            p2,
                        ),
                        subtitle,
                        onAction,
                        listener,
                        false,
                        p2,
                        0,
                        32,
                    )
                } else {
                    composerWrapper.X()
                }
            }

            4 -> {
                if (composerWrapper.U(default, changed)) {
                    // The subtitle is the label that LocalScraperUtils.optionLabel gives for
                    // state.currentOption.
                    ComposableUtils.settingsItemRow(
                        MenuIcons.optionIcon(),
                        GeometryUtils.stringResource(
                            2131820911,
                            p2,
                        ),
                        LocalScraperUtils.optionLabel(state.currentOption, p2),
                        onAction,
                        listener,
                        false,
                        p2,
                        0,
                        32,
                    )
                } else {
                    composerWrapper.X()
                }
            }

            else -> {
                // Reached for caseIndex 5 and for any value outside 0 to 4.
                if (composerWrapper.U(default, changed)) {
                    val subtitle: String =
                        when (state.orderMode.ordinal) {
                            // Order mode labels ordinals 0 to 2, and a fourth constant would reach
                            // the throwing branch.
                            0 -> ToStringAppender.stringResourceInGroup(composerWrapper, -40519856, 2131820914, p2, false)
                            1 -> ToStringAppender.stringResourceInGroup(composerWrapper, -40516881, 2131820912, p2, false)
                            2 -> ToStringAppender.stringResourceInGroup(composerWrapper, -40513969, 2131820916, p2, false)
                            else -> throw MiscHelpers.throwNoWhenBranch(composerWrapper, -40522267, false)
                        }
                    ComposableUtils.settingsItemRow(
                        UiHelpers.getPlayArrowIcon(),
                        GeometryUtils.stringResource(2131820957, p2),
                        subtitle,
                        onAction,
                        listener,
                        false,
                        p2,
                        0,
                        32,
                    )
                } else {
                    composerWrapper.X()
                }
            }
        }
    }
}
