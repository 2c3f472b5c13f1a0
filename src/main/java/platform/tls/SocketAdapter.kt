package platform.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * TLS set-up of one security provider's sockets: ALPN protocols in, negotiated protocol out.
 */
interface SocketAdapter {
    /** The provider is present on this runtime. */
    fun isSupported(): Boolean

    /** The socket comes from this adapter's provider. */
    fun isSupported(socket: SSLSocket): Boolean

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    /** The protocol negotiated by ALPN, or null. */
    fun getSelectedProtocol(socket: SSLSocket): String?
}
