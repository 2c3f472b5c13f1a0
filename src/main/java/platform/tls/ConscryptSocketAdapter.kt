/*
 * Configures Conscrypt TLS sockets for OkHttp's platform layer by enabling session tickets and
 * setting ALPN protocol names, and reads the negotiated protocol back. Every per-socket method
 * first checks Conscrypt.isConscrypt, so other sockets are ignored. FACTORY accepts a socket only
 * when ConscryptPlatform is supported and the socket belongs to Conscrypt.
 */
package platform.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Sockets that are not Conscrypt sockets are left unchanged, with no error.
        if (isSupported(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                Platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // A socket that is not a Conscrypt socket yields null. Conscrypt's answer is returned
        // as-is, with no mapping of an empty string to null as in the other adapters.
        return if (isSupported(socket))
            Conscrypt.getApplicationProtocol(socket)
        else
            null
    }

    companion object {
        val FACTORY = object : SocketAdapterFactory.Factory {

            override fun isSupported(sslSocket: SSLSocket): Boolean {
                // Both checks must pass before create is called.
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                // Each call returns a new stateless adapter; the socket argument is not kept.
                return ConscryptSocketAdapter()
            }
        }
    }
}
