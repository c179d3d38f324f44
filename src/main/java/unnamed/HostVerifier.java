/*
 * Chooses a TLS hostname check by kind: kind 0 defers to the platform's default HttpsURLConnection
 * verifier, and every other kind passes the hostname and session to UtilsKt.a from the nicehttp
 * library.
 */
package unnamed;

import com.lagradost.nicehttp.UtilsKt;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostVerifier implements HostnameVerifier {
    public final int kind;

    public HostVerifier(int kind) {
        this.kind = kind;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.kind) {
            case 0:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            default:
                return UtilsKt.a(hostname, session);
        }
    }
}
