/*
 * Implements many small one-argument callbacks in one class: type picks which body runs, and
 * enabled is the single captured flag each body reads. Most bodies cast the argument to a
 * semantics scope, set a role code, then set a selected flag or an on/off toggle state from
 * enabled. Others set alpha, focusability, focus or drawing, or delegate. The caller must pass an
 * argument of the type the chosen branch casts to, otherwise the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.BucketBuilder
import io.ktor.http.CookieKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.drawscope.DrawContext

/** Merged one-argument lambda bodies; [type] selects the body, [enabled] is the captured flag. */
class ToggleSemanticsLambda(val enabled: Boolean, val type: Int) : Function1<Any, Any> {
    /**
     * Returns Unit for every branch except 5, 10 and 27, which return the value of their delegate
     * or dispose call. Types 29 and above and negative types fall to the else branch.
     */
    override fun invoke(p1: Any): Any {
        when (type) {
            0 -> {
                p1 as SemanticsScope
                // The role is written before the selected flag, and the number is passed through
                // as it is. Branches 0, 1, 6 to 8, 11, 12 and 17 to 19 use this same pair of
                // calls.
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            1 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            2 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 2)
                ModifierHelper.setToggleState(p1, if (enabled) ToggleState.On else ToggleState.Off)
            }
            3 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 4)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            4 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 0)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            // The result of BucketApiImpl.p is returned directly instead of Unit.
            5 -> return BucketApiImpl.p(enabled, p1 as BucketBuilder)
            6 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            7 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            8 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            9 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 4)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            10 -> return CookieKt.c(enabled, p1 as Pair<*, *>)
            11 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            12 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            13 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 2)
                ModifierHelper.setToggleState(p1, if (enabled) ToggleState.On else ToggleState.Off)
            }
            14 -> {
                p1 as DrawContext
                // Content is drawn only when enabled is false; when it is true this callback draws
                // nothing.
                if (!enabled) p1.drawContent()
            }
            15 -> {
                p1 as FocusPropertiesScope
                // Passes a new instance with type 16 and the same flag, so the nested block runs
                // branch 16 against the focus state holder.
                p1.properties(ToggleSemanticsLambda(enabled, 16))
            }
            16 -> {
                p1 as FocusStateHolder
                // Only ever sets focused to true; with enabled false the existing value is left
                // unchanged.
                if (enabled) p1.focused = true
            }
            17 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            18 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            19 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 3)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            20 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 4)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            21 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 4)
                ModifierHelper.setSelected(p1, this.enabled)
            }
            22 -> {
                p1 as GraphicsLayerScope
                // Fully opaque when enabled, fully transparent otherwise; no in-between value is
                // produced.
                p1.alpha = if (enabled) 1f else 0f
            }
            23 -> {
                p1 as GraphicsLayerScope
                p1.alpha = if (enabled) 1f else 0f
            }
            24 -> {
                p1 as FocusPropertiesScope
                p1.canFocus = this.enabled
            }
            25 -> {
                p1 as FocusPropertiesScope
                p1.canFocus = this.enabled
            }
            26 -> {
                p1 as FocusPropertiesScope
                p1.canFocus = this.enabled
            }
            27 -> {
                p1 as DisposableEffectScope
                return if (!enabled) p1.onDispose {} else {
                    // Each time the effect starts with enabled true, the shared counter goes up by
                    // one. The returned dispose block is empty, so the count is not lowered when
                    // the effect leaves.
                    SessionTracker.actionHandler.count = (SessionTracker.actionHandler.count + 1)
                    p1.onDispose {}
                }
            }
            28 -> {
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 2)
                ModifierHelper.setToggleState(p1, if (enabled) ToggleState.On else ToggleState.Off)
            }
            else -> {
                // Same body as branch 28, reached for any type not matched above.
                p1 as SemanticsScope
                ModifierHelper.setRole(p1, 2)
                ModifierHelper.setToggleState(p1, if (enabled) ToggleState.On else ToggleState.Off)
            }
        }
        return Unit
    }
}
