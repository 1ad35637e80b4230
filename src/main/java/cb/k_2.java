/*
 * Interface with three operations on a given SSLSocket, one of them taking a host and protocol
 * list, plus one query that takes no socket.
 */
package cb;

import java.util.List;

import javax.net.ssl.SSLSocket;

import ta.w_2;

/**
 * Configures TLS on the kinds of sockets it supports.
 */
public interface k_2 {
    String c(SSLSocket socket);

    void d(SSLSocket socket, String host, List<? extends w_2> protocols);

    boolean a(SSLSocket socket);

    boolean b();
}
