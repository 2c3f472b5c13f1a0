/*
 * Configures ALPN on BouncyCastle JSSE sockets and reads back the negotiated protocol. Unlike the
 * Android and Conscrypt adapters, it does not set session tickets. FACTORY lets a socket-adapter
 * factory create an instance only when BouncyCastlePlatform is supported and the socket is a
 * BCSSLSocket.
 */
package platform.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform

class BouncyCastleSocketAdapter : SocketAdapter {

    override fun isSupported(socket: SSLSocket): Boolean = socket is BCSSLSocket

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Sockets that are not BCSSLSocket are left unconfigured, with no error.
        if (isSupported(sslSocket)) {
            (sslSocket as BCSSLSocket).let { socket ->
                socket.parameters.apply {
                    applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
                }.let { sslParameters ->
                    socket.parameters = sslParameters
                }
            }
        }
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // The socket must be a BCSSLSocket, or the cast throws. An empty protocol string becomes
        // null.
        return (socket as BCSSLSocket).applicationProtocol.let {
            // An empty protocol is reported as no protocol
            if (it == "") null else it
        }
    }

    companion object {
        val FACTORY = object : SocketAdapterFactory.Factory {

            override fun isSupported(sslSocket: SSLSocket): Boolean {
                // Both the platform check and the socket type must pass before create is called.
                return BouncyCastlePlatform.isSupported && (sslSocket is BCSSLSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                // Each call returns a new stateless adapter; the socket argument is not kept.
                return BouncyCastleSocketAdapter()
            }
        }
    }

}
