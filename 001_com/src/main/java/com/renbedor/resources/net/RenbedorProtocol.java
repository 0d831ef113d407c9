/*
 * Runs one encrypted request against a configured host and port. The text is encrypted and framed
 * by RenbedorClientPacketParser, Base64-encoded for the SocketsClient together with the end
 * marker, and sent with the stored timeouts. The reply is Base64-decoded and unframed by
 * RenbedorServerPacketParser as plain Cp1255 text, without decryption.
 */
package com.renbedor.resources.net;

import com.renbedor.resources.pos.RenbedorException;
import com.renbedor.resources.pos.Strings;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

import scala.Option;
import scala.concurrent.duration.Duration;

public class RenbedorProtocol {

    SocketsClient sockets;
    private final String host;
    private final Integer port;
    String key;
    String iv;
    Option<Duration> connectTimeout = null;
    Option<Duration> writeTimeout = null;
    Option<Duration> readTimeout = null;
    Option<Duration> readIdleTimeout = null;

    public RenbedorProtocol(SocketsClient sockets, String host, Integer port, String key, String iv,
                             Option<Duration> connectTimeout,
                             Option<Duration> writeTimeout,
                             Option<Duration> readTimeout, Option<Duration> readIdleTimeout) {
        this.sockets = sockets;
        this.host = host;
        this.port = port;
        this.key = key;
        this.iv = iv;
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
        this.readIdleTimeout = readIdleTimeout;
    }


    public String send(final String data) throws UnsupportedEncodingException, RenbedorException {
        // New parsers are made for each call, so send keeps no state between requests.
        final RenbedorClientPacketParser clientPacketParser = new RenbedorClientPacketParser(key, iv);
        final RenbedorServerPacketParser serverPacketParser = new RenbedorServerPacketParser();

        final byte[] clientPacket = clientPacketParser.toPacket(data);

        final String requestData = new String(Base64.encodeBase64(clientPacket), "UTF-8");
        final String endMarker = new String(Base64.encodeBase64(Strings.bytify(Packets.endMarker, "UTF-8")));

        // Replies are capped at 10240 bytes; a SocketsClient may lower this cap further.
        final String responseData = sockets.send(host, port, connectTimeout, requestData, writeTimeout, readTimeout, readIdleTimeout, endMarker, 10240);

        // A null or empty reply, such as one ended by an idle gap before any byte arrived, becomes
        // a RenbedorException.
        if(responseData == null || responseData.isEmpty()) {
            throw new RenbedorException(new com.renbedor.resources.pos.Error("protocol", "Response data is empty"));
        }

        final byte[] serverPacket = Base64.decodeBase64(responseData.getBytes());
        // Throws IllegalStateException when the reply lacks the trailing marker, as happens when
        // the peer closed or the cap was hit before the marker arrived.
        return serverPacketParser.fromPacket(serverPacket);
    }
}
