// Stand-in for CloudStream's application holder (com.lagradost.cloudstream3 is not served): it keeps the context and the current activity for extensions.
package com.lagradost.cloudstream3

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

class AcraApplication {
    companion object {
        private var contextRef: WeakReference<Context>? = null
        private var activityRef: WeakReference<Activity>? = null

        val context: Context? get() = contextRef?.get()
        val activity: Activity? get() = activityRef?.get()

        @JvmStatic
        fun setContext(context: Context?) {
            contextRef = context?.let { WeakReference(it) }
        }

        @JvmStatic
        fun setActivity(activity: Activity?) {
            activityRef = activity?.let { WeakReference(it) }
        }
    }
}
