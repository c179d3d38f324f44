/*
 * Hilt's per-activity component holds the app component, the retained component and the activity.
 * Activity injection goes to the app component. The component also gives Hilt's view-model factory
 * the view-model keys and a builder for view-model components. getHiltInternalFactoryFactory
 * combines the other two getters. Each call creates a new ViewModelComponentImpl.Builder over the
 * same app and retained components.
 */
package unnamed;

import android.app.Activity;
import com.sysalin.tv.MainActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Map;

/**
 * An activity's component: it injects the activity and hands Hilt's view-model factories the
 * view models of the graph.
 */
public final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl retainedComponent;
    public final Activity activity;

    public ActivityComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    /**
     * This component's own fields play no part in injection; the app component fills in the
     * activity.
     */
    public void injectMainActivity(MainActivity mainActivity) {
        appComponent.injectMainActivity(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    /**
     * The keys come from ViewModelComponentImpl's static viewModelKeys and do not depend on this
     * activity.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return ViewModelComponentImpl.viewModelKeys();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentImpl.Builder(appComponent, retainedComponent);
    }
}
