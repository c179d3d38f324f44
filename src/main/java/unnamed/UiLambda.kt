/*
 * Packs several one-argument UI lambdas into one class, with kind choosing which body invoke runs
 * on the incoming scope. Each body uses the same captured enabled flag. The argument is cast to
 * the scope type that kind expects.
 */
package unnamed

/**
 * Same-shaped single-argument lambdas merged into one class; [kind] selects the body that [invoke] runs.
 */
class UiLambda(@JvmField val enabled: Boolean, @JvmField val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(any: Any?) {
        when (kind) {
            // Enables or disables focus on the element.
            0 -> {
                val scope = any as FocusPropertiesScope
                scope.setCanFocus(enabled)
                return
            }
            // Adds a list item whose content block is built from the enabled flag.
            1 -> {
                val scope = any as ListContentScope
                val builder = LazyItemBuilder(enabled)
                ListContentScope.addItem(scope, 6, null, ComposableBlock(921828912, builder, true), 6)
                return
            }
            2 -> {
                (any as LayerPropertiesScope).setAlpha(if (!enabled) 0.8f else 1.0f)
                return
            }
            else -> {
                // Any kind above 2 lands here and sets semantics: the selected state follows
                // enabled, then a role is set.
                val scope = any as SemanticsScope
                ModifierHelper.setSelected(scope, enabled)
                ModifierHelper.setRole(scope, 4)
                return
            }
        }
    }
}
