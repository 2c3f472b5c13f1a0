package platform.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * Adapter for a provider that may be missing: the real adapter is created by the factory for the
 * first socket the factory accepts, and used from then on.
 */
class SocketAdapterFactory(private val factory: Factory) : SocketAdapter {

    interface Factory {
        fun isSupported(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): SocketAdapter
    }

    private var delegate: SocketAdapter? = null

    override fun isSupported(): Boolean = true

    override fun isSupported(socket: SSLSocket): Boolean = factory.isSupported(socket)

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        getDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? = getDelegate(socket)?.getSelectedProtocol(socket)

    @Synchronized
    private fun getDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && factory.isSupported(socket)) {
            delegate = factory.create(socket)
        }
        return delegate
    }
}
