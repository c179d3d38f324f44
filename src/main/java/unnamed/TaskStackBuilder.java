/*
 * Collects an ordered list of activity intents and starts them together as a new task. Adding an
 * intent first inserts its chain of parent activities, found through NavUtils, ahead of it. The
 * list therefore reads from the topmost ancestor down to the added activity. startActivities then
 * flags the first intent and launches the whole array.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable {
    /**
     * Order matters: index 0 is launched as the task root and the last entry ends up on top.
     */
    public final ArrayList mIntents = new ArrayList();
    public final Context mSourceContext;

    public TaskStackBuilder(Context context) {
        this.mSourceContext = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public final void addNextIntent(Intent intent) {
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            // An intent without an explicit component is resolved through the package manager. If
            // nothing resolves, no parents are added, but the intent itself still is.
            componentName = intent.resolveActivity(this.mSourceContext.getPackageManager());
        }
        if (componentName != null) {
            addParentStack(componentName);
        }
        this.mIntents.add(intent);
    }

    public final void addParentStack(ComponentName componentName) {
        ArrayList intents = this.mIntents;
        int size = intents.size();
        try {
            // Walk up the parent chain, inserting each parent before the intents added so far
            Intent parentIntent = androidx.core.app.NavUtils.getParentActivityIntent(this.mSourceContext, componentName);
            while (parentIntent != null) {
                // Every parent goes to the same index, the list size on entry, so each higher
                // ancestor pushes the earlier ones back. For C with parent B, whose parent is A,
                // an empty list becomes [B], then [A, B], and addNextIntent then appends C.
                intents.add(size, parentIntent);
                parentIntent = androidx.core.app.NavUtils.getParentActivityIntent(this.mSourceContext, parentIntent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // Parents inserted before the failure stay in the list.
            throw new IllegalArgumentException(e);
        }
    }

    public final void addParentStackFrom(AppCompatActivity appCompatActivity) {
        Intent supportParentActivityIntent = appCompatActivity.getSupportParentActivityIntent();
        // If neither the activity nor NavUtils gives a parent intent, nothing is added.
        if (supportParentActivityIntent == null) {
            supportParentActivityIntent = androidx.core.app.NavUtils.getParentActivityIntent(appCompatActivity);
        }
        if (supportParentActivityIntent != null) {
            ComponentName component = supportParentActivityIntent.getComponent();
            if (component == null) {
                component = supportParentActivityIntent.resolveActivity(this.mSourceContext.getPackageManager());
            }
            addParentStack(component);
            this.mIntents.add(supportParentActivityIntent);
        }
    }

    public final void startActivities() {
        ArrayList intents = this.mIntents;
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        // Only the array slot gets the flagged copy, so the Intent held in mIntents keeps its own
        // flags.
        Intent[] intentArray = (Intent[]) intents.toArray(new Intent[0]);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_TASK_ON_HOME
        intentArray[0] = new Intent(intentArray[0]).addFlags(268484608);
        this.mSourceContext.startActivities(intentArray, null);
    }

    @Override
    public final Iterator iterator() {
        // The iterator walks mIntents directly, in launch order.
        return this.mIntents.iterator();
    }
}
