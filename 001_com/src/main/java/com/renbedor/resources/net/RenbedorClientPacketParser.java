/*
 * Frames a request as the fixed header, the lowercase hex of its AES ciphertext and the end
 * marker, encoded in UTF-8. It unframes such a packet by the same steps in reverse, using the
 * stored key and iv.
 */
package com.renbedor.resources.net;

import java.io.UnsupportedEncodingException;

public class RenbedorClientPacketParser {
    private final String key;
    private final String iv;

    static String header = "<Encryption>AES</Encryption>";

    public RenbedorClientPacketParser(final String key, final String iv) {
        this.iv = iv;
        this.key = key;
    }

    public byte[] toPacket(final String data) throws UnsupportedEncodingException {
        final byte[] encrypted = Php.mcrypt_encrypt(Php.Cipher.MCRYPT_RIJNDAEL_128, key, data, Php.Mode.MCRYPT_MODE_CBC, iv);
        final String encoded = Php.bin2hex(encrypted);
        final String packetDataAsString = header + encoded + Packets.endMarker;
        return packetDataAsString.getBytes("UTF-8");
    }

    public String fromPacket(byte[] packet) throws UnsupportedEncodingException {
        final String packetDataAsString = new String(packet, "UTF-8");
        // Header and marker are cut off by length without checking their content; a packet shorter
        // than both together throws StringIndexOutOfBoundsException.
        final String encoded = packetDataAsString.substring(header.length(), packetDataAsString.length() - Packets.endMarker.length());
        final byte[] encrypted = Php.hex2bin(encoded);
        return Php.mcrypt_decrypt(Php.Cipher.MCRYPT_RIJNDAEL_128, key, encrypted, Php.Mode.MCRYPT_MODE_CBC, iv);
    }
}
