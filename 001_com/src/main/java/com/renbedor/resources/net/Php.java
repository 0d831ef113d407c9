/*
 * Encrypts and decrypts strings with AES in CBC mode without standard padding, and converts bytes
 * to and from hex text. Key and iv are taken as UTF-8 bytes and forced to exactly 16 bytes. The
 * text is encoded in Cp1255, padded with zero bytes to a 16-byte multiple before encryption, and
 * stripped of trailing zero bytes after decryption. Only one cipher and one mode are accepted;
 * anything else, including null, throws UnsupportedOperationException.
 */
package com.renbedor.resources.net;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class Php {
    private Php() {
    }

    public static enum Cipher {
        MCRYPT_RIJNDAEL_128;
    }

    public static enum Mode {
        MCRYPT_MODE_CBC;
    }

    public static byte[] mcrypt_encrypt(final Cipher cipher, final String key, final String data, final Mode mode, final String iv) {
        if (cipher != Cipher.MCRYPT_RIJNDAEL_128) {
            throw new UnsupportedOperationException("Unsupported cipher: " + cipher);
        }
        if (mode != Mode.MCRYPT_MODE_CBC) {
            throw new UnsupportedOperationException("Unsupported mode: " + mode);
        }
        try {
            // fitToBlock makes the key 16 bytes long, so AES-128 is always used: a 10-byte key
            // gets 6 zero bytes appended, and a 20-byte key keeps its first 16.
            SecretKeySpec keyspec = new SecretKeySpec(fitToBlock(key.getBytes("UTF-8")), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(fitToBlock(iv.getBytes("UTF-8")));
            javax.crypto.Cipher encryptor = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
            encryptor.init(javax.crypto.Cipher.ENCRYPT_MODE, keyspec, ivspec);
            // NoPadding needs a multiple of 16 bytes, which padWithNulls supplies.
            return encryptor.doFinal(padWithNulls(data.getBytes("Cp1255")));
        } catch (UnsupportedEncodingException e) {
            // Checked exceptions are rethrown unchecked, so callers see a RuntimeException for a
            // bad key, iv or block length.
            throw new RuntimeException(e);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public static String mcrypt_decrypt(final Cipher cipher, final String key, final byte[] data, final Mode mode, final String iv) {
        if (cipher != Cipher.MCRYPT_RIJNDAEL_128) {
            throw new UnsupportedOperationException("Unsupported cipher: " + cipher);
        }
        if (mode != Mode.MCRYPT_MODE_CBC) {
            throw new UnsupportedOperationException("Unsupported mode: " + mode);
        }
        try {
            SecretKeySpec keyspec = new SecretKeySpec(fitToBlock(key.getBytes("UTF-8")), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(fitToBlock(iv.getBytes("UTF-8")));
            javax.crypto.Cipher decryptor = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
            decryptor.init(javax.crypto.Cipher.DECRYPT_MODE, keyspec, ivspec);
            // Trailing zero bytes are removed, so text that itself ends in NUL characters comes
            // back without them; ciphertext whose length is not a multiple of 16 bytes fails.
            return new String(trimTrailingNulls(decryptor.doFinal(data)), "Cp1255");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lowercase hex, two characters per byte.
     */
    public static String bin2hex(byte[] data) {
        return new String(Hex.encodeHex(data));
    }

    public static byte[] hex2bin(final String data) {
        try {
            return Hex.decodeHex(data.toCharArray());
        } catch (DecoderException e) {
            // Odd-length or non-hex input ends up here; the DecoderException is not kept as the
            // cause.
            throw new IllegalArgumentException("data is not a hex string");
        }
    }

    private static final int BLOCK_SIZE = 16;

    private static byte[] padWithNulls(byte[] data) {
        // Example: 20 bytes gives (16 - 4) % 16 = 12 bytes of padding, while 32 bytes gives (16 -
        // 0) % 16 = 0 and the array is returned unchanged.
        final int paddingLength = (BLOCK_SIZE - (data.length % BLOCK_SIZE)) % BLOCK_SIZE;
        if (paddingLength == 0) {
            return data;
        }
        final byte[] padded = new byte[data.length + paddingLength];
        System.arraycopy(data, 0, padded, 0, data.length);
        Arrays.fill(padded, data.length, padded.length, (byte) 0);
        return padded;
    }

    private static byte[] trimTrailingNulls(byte[] data) {
        int numTrailingNulls = 0;
        // Counts zero bytes from the end; the length check stops an all-zero array from indexing
        // past its start, so the result is empty.
        while (numTrailingNulls < data.length && data[data.length - (numTrailingNulls + 1)] == 0) {
            numTrailingNulls++;
        }
        return Arrays.copyOfRange(data, 0, data.length - numTrailingNulls);
    }

    private static byte[] fitToBlock(byte[] data) {
        if (data.length == BLOCK_SIZE) {
            return data;
        } else if (data.length < BLOCK_SIZE) {
            return padWithNulls(data);
        } else {
            final byte[] fitted = new byte[BLOCK_SIZE];
            System.arraycopy(data, 0, fitted, 0, BLOCK_SIZE);
            return fitted;
        }
    }
}
