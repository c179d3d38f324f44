package com.sysalin.tv

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import unnamed.ActivityComponentImpl

/**
 * Hilt's base of [MainActivity]: it sets the activity's injected fields when the activity's
 * context becomes available, inside ComponentActivity.onCreate, so before MainActivity's own
 * onCreate code uses them; view models come from the graph through Hilt's factory.
 */
abstract class Hilt_MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponentImpl).injectMainActivity(this as MainActivity)
        }
    }
}
