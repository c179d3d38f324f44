/*
 * Hands out sockets from the platform's default SocketFactory through one shared instance. Each
 * createSocket overload passes its arguments straight to the matching overload of the default
 * factory.
 */
package unnamed

import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

/** Plain sockets for the app's HTTP clients. */
class AppSocketFactory private constructor() : SocketFactory() {
    /**
     * Read once, when the single instance is built, and every overload below uses it.
     */
    private val delegate: SocketFactory = SocketFactory.getDefault()

    override fun createSocket(): Socket = delegate.createSocket()

    override fun createSocket(host: String, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort)

    companion object {
        // The constructor is private, so this field is the only instance.
        @JvmField
        val INSTANCE = AppSocketFactory()
    }
}
