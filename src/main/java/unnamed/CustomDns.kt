package unnamed

import java.net.InetAddress
import okhttp3.Dns

/** The DNS of the app's HTTP clients; [kind] is the variant the graph asks for (20 everywhere). */
class CustomDns(val kind: Int) : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
