package com.sysalin.tv

import androidx.activity.ComponentActivity
import dagger.hilt.internal.GeneratedComponentManager
import unnamed.AppComponent

/**
 * Hilt's base of [MainActivity]: it sets the activity's injected fields when the activity's
 * context becomes available, inside ComponentActivity.onCreate, so before MainActivity's own
 * onCreate code uses them.
 */
abstract class Hilt_MainActivity : ComponentActivity() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    protected open fun inject() {
        if (!injected) {
            injected = true
            val component = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
            component.injectMainActivity(this as MainActivity)
        }
    }
}
