/*
 * Frames and unframes unencrypted messages as Cp1255 text followed by the end marker.
 */
package com.renbedor.resources.net;

import java.io.UnsupportedEncodingException;

public class RenbedorServerPacketParser {

    public byte[] toPacket(String data) throws UnsupportedEncodingException {
        final String packetDataAsString = data + Packets.endMarker;
        return packetDataAsString.getBytes("Cp1255");
    }

    public String fromPacket(byte[] packet) throws UnsupportedEncodingException {
        final String packetDataAsString = new String(packet, "Cp1255");
        // A packet without the trailing marker is rejected; only one marker is removed, so any
        // earlier ones stay in the text.
        if (!packetDataAsString.endsWith(Packets.endMarker)) {
            throw new IllegalStateException("RenbeDor server packet does not end with" + Packets.endMarker);
        }
        return packetDataAsString.substring(0, packetDataAsString.length() - Packets.endMarker.length());
    }
}
