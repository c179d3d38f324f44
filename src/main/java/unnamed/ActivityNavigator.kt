package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Navigator registered as "activity". It keeps the [Activity] reached from the
 * given context and finishes it when popped; navigating to a destination
 * always fails because no Intent is set.
 */
@f85("activity")
public open class ActivityNavigator(
    context: Context
) : g85() {
    /**
     * Follows baseContext through ContextWrappers and stops at the first Activity. The result is
     * null when none is found, for example from an application context.
     */
    public val activity: Activity? = generateSequence(context) { context ->
        // Navigate through ContextWrappers until the Activity is found
        (context as? ContextWrapper)?.baseContext
    }.firstOrNull { it is Activity } as? Activity

    override fun a(): x6 {
        return x6(this)
    }

    override fun c(destination: x6): m65? {
        throw IllegalStateException("Destination ${destination.j} does not have an Intent set.")
    }

    /**
     * With no Activity, popping does nothing and reports false.
     */
    override fun f(): Boolean {
        return activity?.let { activity ->
            activity.finish()
            true
        } ?: false
    }
}
