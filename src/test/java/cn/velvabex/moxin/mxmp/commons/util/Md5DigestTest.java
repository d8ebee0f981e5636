/*
 * Checks Md5Digest against the JDK's MD5 on an empty string, short text, a 56-byte string and a
 * longer multi-byte UTF-8 text. Each input goes through both digestHex and md5Of, and md5Of(null)
 * must return null.
 */
package cn.velvabex.moxin.mxmp.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class Md5DigestTest {

    /**
     * Formats each byte as two lowercase hex digits, so Md5Digest must produce lowercase
     * 32-character output.
     */
    private static String expected(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Test
    public void matchesTheJdkOnShortAndMultiBlockInputs() throws Exception {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            longText.append("物业").append(i);
        }
        // The 56-byte digit string is chosen because 56 + 1 padding byte + 8 length bytes = 65
        // exceeds one 64-byte block. The Chinese text is 10·7 + 30·8 = 310 UTF-8 bytes, spanning
        // several blocks.
        String[] inputs = {"", "abc", "message digest", "12345678901234567890123456789012345678901234567890123456",
                longText.toString()};
        Md5Digest md5 = new Md5Digest();
        for (String s : inputs) {
            byte[] data = s.getBytes(StandardCharsets.UTF_8);
            // The input string is the assertion message, so a failure names the input that
            // differed.
            assertEquals(s, expected(data), md5.digestHex(data, data.length));
            assertEquals(s, expected(data), Md5Digest.md5Of(s));
        }
        assertNull(Md5Digest.md5Of(null));
    }
}
