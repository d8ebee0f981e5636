package cn.velvabex.moxin.mxmp.commons.util.crypto.rsa;

import android.util.Base64;

/**
 * Text form of binary data (keys and ciphertext): Base64 without line breaks.
 */
public class TextCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Line breaks and spaces in the text are skipped, as in PEM bodies.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
