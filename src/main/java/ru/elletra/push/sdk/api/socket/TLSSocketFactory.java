/*
 * Wraps an SSL socket factory built from the platform trust store, and passes every socket it
 * creates through enableTls. enableTls switches the socket to whichever versions in PROTOCOLS that
 * socket supports. The constructor keeps the X509TrustManager it found, and getTrustManager
 * returns it, so an HTTP client can be given the same trust manager as this factory.
 */
package ru.elletra.push.sdk.api.socket;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory of the push client: the platform's trust store, with TLS 1.2 (and 1.3 where the
 * platform has it) switched on for every socket, also on old Android versions where it is off by
 * default.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private static final String[] PROTOCOLS = {"TLSv1.2", "TLSv1.3"};
    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public TLSSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default CA certificates.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // Only the first X509TrustManager is taken. If there is none, found stays null and
        // SSLContext.init is given null, so the context uses the platform's default trust
        // managers.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        trustManager = found;
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, found == null ? null : new TrustManager[]{found}, null);
        delegate = sslContext.getSocketFactory();
    }

    /**
     * Returns null when the platform offered no X509TrustManager.
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already connected socket s; autoClose decides whether closing the new
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket is returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            java.util.List<String> supported = java.util.Arrays.asList(sslSocket.getSupportedProtocols());
            java.util.List<String> enabled = new java.util.ArrayList<>();
            // Keeps the order of PROTOCOLS and drops versions the socket lacks. For example, a
            // socket that supports TLSv1, TLSv1.1 and TLSv1.2 ends up with only TLSv1.2 enabled.
            for (String protocol : PROTOCOLS) {
                if (supported.contains(protocol)) enabled.add(protocol);
            }
            // When neither version is supported, the socket keeps its own defaults, because an
            // empty list would leave no protocol to handshake with.
            if (!enabled.isEmpty()) sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
