/*
 * Posts notifications through the system NotificationManager, or hands them to a side channel when
 * the notification's extras ask for it. The side-channel manager is static: it is created lazily
 * under sideChannelLock with the application context and then shared by every poster instance.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

public final class NotificationPoster {
    public static String enabledListeners;
    public static SideChannelManager sideChannelManager;
    public static final Object enabledListenersLock = new Object();
    public static HashSet enabledListenerPackages = new HashSet();
    public static final Object sideChannelLock = new Object();
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationPoster(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public static NotificationPoster from(Context context) {
        return new NotificationPoster(context);
    }

    public final boolean areNotificationsEnabled() {
        return this.notificationManager.areNotificationsEnabled();
    }

    public final void notify(int id, Notification notification) {
        boolean notify;
        BaseBundle bundle = notification.extras;
        // Notifications without extras count as not asking for the side channel.
        if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
            // The notification is queued as a NotifyTask message with what 0 on the side-channel
            // handler. Any notification already posted with this id and a null tag is then
            // cancelled, and nothing is posted directly.
            NotifyTask task = new NotifyTask(this.context.getPackageName(), id, notification);
            synchronized (sideChannelLock) {
                if (sideChannelManager == null) {
                    sideChannelManager = new SideChannelManager(this.context.getApplicationContext());
                }
                sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
            }
            this.notificationManager.cancel(null, id);
            notify = false;
        } else {
            notify = true;
        }
        if (notify) {
            // Without the flag, the notification is posted directly with a null tag.
            this.notificationManager.notify(null, id, notification);
        }
    }
}
