/*
 * Reports connectivity by asking the ConnectivityManager for the active network's capabilities and
 * requiring the internet capability; a null capabilities result counts as offline.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class m81 implements l81 {
    public final ConnectivityManager b;

    public m81(ConnectivityManager connectivityManager) {
        this.b = connectivityManager;
    }

    @Override // unnamed.l81
    public final boolean a() {
        ConnectivityManager connectivityManager = this.b;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
        return networkCapabilities != null && networkCapabilities.hasCapability(12);
    }
}
