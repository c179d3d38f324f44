/*
 * Wraps a framework MediaBrowser for one service component, keeping its context, root hints, a
 * message handler and a subscription map. The callback, service messenger and session token start
 * out null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaBrowserImpl implements MediaBrowserCallbacks {
    public final MediaBrowser browser;
    public final Context context;
    public ConnectionCallback callback;
    public final MessageHandler handler = new MessageHandler(this);
    public final Bundle rootHints;
    public Messenger serviceMessenger;
    public MediaSessionCompat.Token sessionToken;
    public final SubscriptionMap subscriptions = new SubscriptionMap((Object) null);

    public MediaBrowserImpl(Context context, ComponentName componentName, ConnectionCallbackHolder connectionCallbackHolder) {
        this.context = context;
        Bundle bundle = new Bundle();
        this.rootHints = bundle;
        // The hints give the service a client version of 1 and this process's pid.
        bundle.putInt("extra_client_version", 1);
        bundle.putInt("extra_calling_pid", android.os.Process.myPid());
        // This object is registered before the MediaBrowser is built, so the holder is already
        // wired to it when its framework callback is passed in.
        connectionCallbackHolder.setInternalConnectionCallback(this);
        this.browser = new MediaBrowser(context, componentName, connectionCallbackHolder.mConnectionCallbackFwk, bundle);
    }
}
