/*
 * Adapts the TLS sockets built into Android, through the android.net.ssl.SSLSockets API, for
 * OkHttp's platform layer. Configuring a socket turns on session tickets and sets the ALPN
 * protocol names, and getSelectedProtocol reads back the negotiated protocol. SdkCheck limits
 * support to Android API 29 (Q) and above. The NewApi lint suppressions are there because that
 * check happens at runtime.
 */
package platform.tls

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return SdkCheck.isSupported
    }

    /**
     * Support per socket is decided by the platform API, apart from the SDK-level check.
     */
    override fun isSupported(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

    @SuppressLint("NewApi")
    @Throws(IOException::class)
    override fun configureTls(sslSocket: SSLSocket, hostname: String?,
        protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The parameters are read, changed and assigned back, because only the assignment
            // applies the new protocol list to the socket.
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // An IllegalArgumentException from the platform is rethrown as the declared
            // IOException, so callers handle a single failure type.
            throw IOException("Android internal error", iae)
        }
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // A null protocol stays null.
        return socket.applicationProtocol?.let {
            // An empty protocol is reported as no protocol
            if (it == "") null else it
        }
    }

    object SdkCheck {
        @JvmStatic
        val isSupported: Boolean
            get() = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
