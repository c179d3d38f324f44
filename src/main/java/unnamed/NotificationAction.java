/*
 * Holds one notification action: icon, title, intent, extras and remote inputs. The two shorter
 * constructors delegate to the full one with a new empty Bundle and no inputs. The int constructor
 * turns a nonzero resource id into a resource IconCompat and treats zero as no icon.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final boolean allowGeneratedReplies;
    public final Bundle extras;
    public final RemoteInputSpec[] remoteInputs;
    public final PendingIntent actionIntent;
    public final CharSequence title;
    public boolean showsUserInterface;
    public int iconResId;
    public IconCompat icon;

    public NotificationAction(int icon, String title, PendingIntent intent) {
        this(icon != 0 ? IconCompat.createWithResource(null, "", icon) : null, title, intent);
    }

    public final IconCompat getIcon() {
        int i;
        // Recreates the icon from the stored resource id when the icon is unset; with no icon and
        // an id of 0 it returns null.
        if (this.icon == null && (i = this.iconResId) != 0) {
            this.icon = IconCompat.createWithResource(null, "", i);
        }
        return this.icon;
    }

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent intent) {
        this(icon, title, intent, new Bundle(), null, null);
    }

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInputSpec[] remoteInputs, RemoteInputSpec[] extraInputs) {
        this.showsUserInterface = true;
        this.icon = icon;
        if (icon != null) {
            int i = icon.mType;
            // Type −1 is first resolved from the icon's object; only an icon whose type is then 2
            // has its resource id recorded.
            if (i == -1) {
                i = CommentsScreenKt.getIconType(icon.mObj1);
            }
            if (i == 2) {
                this.iconResId = icon.getResId();
            }
        }
        // The title is stored only after passing through NotificationTexts.limitLength.
        this.title = NotificationTexts.limitLength(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
    }
}
