/*
 * Hilt's activity-retained component and its builders. Builder needs the SavedStateHandleHolder
 * before build. The component then hands out builders for ActivityComponentImpl, which need the
 * activity. Each activity component built here shares the app component and this retained
 * instance.
 */
package unnamed

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * The component that outlives an activity's configuration changes; Hilt's activity-retained
 * manager keeps one per activity and builds the activity's component from it.
 */
class ActivityRetainedComponentImpl(
  @JvmField val appComponent: AppComponent,
  @JvmField val savedStateHandleHolder: SavedStateHandleHolder,
) : ActivityRetainedComponent, GeneratedComponent,
  ActivityComponentManager.ActivityComponentBuilderEntryPoint,
  HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  /**
   * This lifecycle is created once, so getActivityRetainedLifecycle returns the same instance for
   * the component's whole life.
   */
  private val lifecycle = RetainedLifecycleImpl()

  override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

  /**
   * Each call returns a new builder; build throws IllegalStateException if activity was never set.
   */
  override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

    override fun build() = ActivityComponentImpl(appComponent, this@ActivityRetainedComponentImpl, checkNotNull(activity))
  }

  class Builder(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    private var holder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = apply { this.holder = holder }

    /**
     * checkNotNull throws IllegalStateException unless savedStateHandleHolder was called first.
     */
    override fun build(): ActivityRetainedComponent = ActivityRetainedComponentImpl(appComponent, checkNotNull(holder))
  }
}
