/*
 * A three-argument suspend lambda that reconciles a theme selection with member access. invoke
 * creates a fresh instance carrying the mode, stores the selection and access on it, and runs its
 * body once. Mode 0 resolves the selection's theme and custom colors against the entitlements and
 * tier and pairs the result with the access. Other modes return the resolved selection, the themes
 * available for those entitlements, and whether any tier is present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.ThemeSelection
import com.sysalin.tv.domain.model.availableAppThemes
import com.sysalin.tv.domain.model.resolveAppTheme
import com.sysalin.tv.domain.model.resolveCustomThemeColors
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ThemeAccessResolver(
    arity: Int,
    val mode: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), (Any?, Any?, Any?) -> Any? {

    /**
     * Set only by invoke on the new instance; reading it on the template throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selection: ThemeSelection

    lateinit var access: MemberAccess

    /**
     * Builds a mode-0 template with arity 3 and no completion.
     */
    constructor() : this(3, 0, null)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val resolver = ThemeAccessResolver(3, mode, p3 as Continuation<Any?>?)
        resolver.selection = p1 as ThemeSelection
        resolver.access = p2 as MemberAccess
        return resolver.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? = when (mode) {
        0 -> {
            val selection = this.selection
            val access = this.access
            selection.copy(
                theme = resolveAppTheme(selection.theme, access.entitlements),
                customColors = resolveCustomThemeColors(selection.customColors, access.tier),
            ) to access
        }

        else -> {
            val selection = this.selection
            val access = this.access
            // Entitlements are read once and used for both the resolution and the list of
            // available themes.
            val entitlements = access.entitlements
            Triple(
                selection.copy(
                    theme = resolveAppTheme(selection.theme, entitlements),
                    customColors = resolveCustomThemeColors(selection.customColors, access.tier),
                ),
                availableAppThemes(entitlements),
                access.tier != null,
            )
        }
    }
}
