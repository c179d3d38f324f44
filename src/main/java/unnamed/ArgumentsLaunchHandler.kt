/*
 * Click callback that sets the shared handled flag, then navigates to the route with the bundle,
 * the click event and an empty list.
 */
package unnamed

import android.os.Bundle
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ArgumentsLaunchHandler(
    val handled: Ref.BooleanRef,
    val navigator: Navigator,
    val route: RouteKey,
    val args: Bundle,
) : Lambda<Unit>(1), (ClickEvent) -> Unit {

    override fun invoke(it: ClickEvent) {
        handled.element = true
        navigator.navigate(
            route,
            args,
            it,
            emptyList(),
        )
    }
}
