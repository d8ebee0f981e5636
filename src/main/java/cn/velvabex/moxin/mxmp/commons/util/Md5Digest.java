/*
 * Computes the MD5 digest of the first len bytes of an array in one call, as 16 raw bytes or as 32
 * lowercase hex characters. Each digest call runs reset, then update, then finish. update passes
 * every full 64-byte block to processBlock, which mixes it into the four state words. The state,
 * bit count, partial buffer and result all live in fields, so two threads must not share one
 * instance; md5Of builds a new instance for each call.
 */
package cn.velvabex.moxin.mxmp.commons.util;

public class Md5Digest {
    private long[] state = new long[4];   // state (ABCD)
    private long[] count = new long[2];   // number of bits, modulo 2^64 (lsb first)
    private byte[] buffer = new byte[64]; // input buffer
    /**
     * Filled by finish and returned as is by digest, so a later call on the same instance
     * overwrites bytes a caller may still hold.
     */
    private byte[] digestBytes = new byte[16];
    private String hexResult;

    public Md5Digest() {
        reset();
    }

    /**
     * Each of the 16 digest bytes becomes two hex digits, so a result always has 32 characters;
     * the string is rebuilt from empty on every call.
     */
    public String digestHex(byte[] input, int len) {
        digest(input, len);
        hexResult = "";
        for (int i = 0; i < 16; i++) {
            hexResult = hexResult + toHexPair(digestBytes[i]);
        }
        return hexResult;
    }

    /**
     * Resetting first keeps an earlier call's data out of this digest, and it also means input
     * cannot be fed in several pieces from outside.
     */
    public byte[] digest(byte[] input, int len) {
        reset();
        update(input, len);
        finish();
        return digestBytes;
    }

    private void reset() {
        count[0] = 0;
        count[1] = 0;
        // Load magic initialization constants
        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
    }

    /**
     * Each bit of the result comes from y where x is 1 and from z where x is 0; only the low 32
     * bits matter, because the round helpers cast to int.
     */
    private long funcF(long x, long y, long z) {
        return (((~x) & z) | (y & x));
    }

    private long funcG(long x, long y, long z) {
        return ((x & z) | (y & (~z)));
    }

    private long funcH(long x, long y, long z) {
        return (x ^ y ^ z);
    }

    private long funcI(long x, long y, long z) {
        return (((~z) | x) ^ y);
    }

    /**
     * One step: add the mixing function, word x and constant ac to a, cut the sum to 32 bits,
     * rotate it left by s within an int, then add b. With s = 7, the top 7 bits wrap to the
     * bottom. roundGG, roundHH and roundII differ only in the mixing function.
     */
    private long roundFF(long a, long b, long c, long d, long x, long s, long ac) {
        a = (int) (a + funcF(b, c, d) + x + ac);
        return ((((int) a << s) | ((int) a >>> (32 - s)))) + b;
    }

    private long roundGG(long a, long b, long c, long d, long x, long s, long ac) {
        a = (int) (a + funcG(b, c, d) + x + ac);
        return ((((int) a << s) | ((int) a >>> (32 - s)))) + b;
    }

    private long roundHH(long a, long b, long c, long d, long x, long s, long ac) {
        a = (int) (a + funcH(b, c, d) + x + ac);
        return ((((int) a << s) | ((int) a >>> (32 - s)))) + b;
    }

    private long roundII(long a, long b, long c, long d, long x, long s, long ac) {
        a = (int) (a + funcI(b, c, d) + x + ac);
        return ((((int) a << s) | ((int) a >>> (32 - s)))) + b;
    }

    /**
     * Appends bytes to the running message. It tops up the partly filled buffer, hashes whole
     * blocks straight from inp, then keeps the tail. Example: with 10 bytes buffered and len =
     * 100, partLen is 54, so bytes 0..53 finish one block, no other full block fits, and bytes
     * 54..99 go to the start of buffer.
     */
    private void update(byte[] inp, int len) {
        byte[] block = new byte[64];
        int i;
        int index, partLen;

        // Compute number of bytes mod 64
        index = ((int) (count[0] >>> 3) & 0x3F);

        // Update number of bits
        if ((count[0] += (len << 3)) < (len << 3)) {
            count[1]++;
        }
        // len << 3 drops the top three bits of len, and len >>> 29 adds them back as the high part
        // of the bit count.
        count[1] += (len >>> 29);

        partLen = 64 - index;

        // Transform as many times as possible.
        if (len >= partLen) {
            copyBytes(buffer, inp, index, 0, partLen);

            processBlock(buffer);

            // Runs while a full 64 bytes remain from i, and stops with i at the first byte of the
            // tail.
            for (i = partLen; (i + 63) < len; i += 64) {
                copyBytes(block, inp, 0, i, 64);
                processBlock(block);
            }
            index = 0;
        } else {
            i = 0;
        }

        // Buffer the remaining input
        copyBytes(buffer, inp, index, i, len - i);
    }

    /**
     * Example: for 3 input bytes the count is 24 bits and index is 3, so padLen is 53. The buffer
     * reaches 56 bytes, the 8 length bytes make it 64, and that block is processed before the
     * state is written out.
     */
    private void finish() {
        byte[] bits = new byte[8];
        int index, padLen;

        // Save number of bits
        encodeLongs(bits, count, 8);

        // Pad out to 56 mod 64.
        index = ((int) (count[0] >>> 3) & 0x3f);
        // From index 56 upward the length has no room in this block, so the padding runs into the
        // next one. For example, index 60 gives 60 padding bytes, which ends at 56 in the next
        // block.
        padLen = (index < 56) ? (56 - index) : (120 - index);
        update(PADDING, padLen);

        // Append length (before padding)
        update(bits, 8);

        // Store state in digestBytes
        encodeLongs(digestBytes, state, 16);
    }

    private static final byte[] PADDING = {
            (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    private void copyBytes(byte[] blk, byte[] inp, int blkOffset, int inpOffset, int len) {
        for (int i = 0; i < len; i++) {
            blk[blkOffset + i] = inp[inpOffset + i];
        }
    }

    /**
     * Reads the block as 16 little-endian words and runs four rounds of 16 steps, each round with
     * its own mixing function and word order. It then adds the results onto the saved state, which
     * chains every block to the ones before it.
     */
    private void processBlock(byte[] buffer) {
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];
        long[] x = new long[16];

        decodeBytes(x, buffer, 64);

        // Round 1
        a = roundFF(a, b, c, d, x[0], 7, 0xd76aa478L);   // 1
        d = roundFF(d, a, b, c, x[1], 12, 0xe8c7b756L);   // 2
        c = roundFF(c, d, a, b, x[2], 17, 0x242070dbL);   // 3
        b = roundFF(b, c, d, a, x[3], 22, 0xc1bdceeeL);   // 4
        a = roundFF(a, b, c, d, x[4], 7, 0xf57c0fafL);   // 5
        d = roundFF(d, a, b, c, x[5], 12, 0x4787c62aL);   // 6
        c = roundFF(c, d, a, b, x[6], 17, 0xa8304613L);   // 7
        b = roundFF(b, c, d, a, x[7], 22, 0xfd469501L);   // 8
        a = roundFF(a, b, c, d, x[8], 7, 0x698098d8L);   // 9
        d = roundFF(d, a, b, c, x[9], 12, 0x8b44f7afL);   // 10
        c = roundFF(c, d, a, b, x[10], 17, 0xffff5bb1L);   // 11
        b = roundFF(b, c, d, a, x[11], 22, 0x895cd7beL);   // 12
        a = roundFF(a, b, c, d, x[12], 7, 0x6b901122L);   // 13
        d = roundFF(d, a, b, c, x[13], 12, 0xfd987193L);   // 14
        c = roundFF(c, d, a, b, x[14], 17, 0xa679438eL);   // 15
        b = roundFF(b, c, d, a, x[15], 22, 0x49b40821L);   // 16

        // Round 2
        a = roundGG(a, b, c, d, x[1], 5, 0xf61e2562L);   // 17
        d = roundGG(d, a, b, c, x[6], 9, 0xc040b340L);   // 18
        c = roundGG(c, d, a, b, x[11], 14, 0x265e5a51L);   // 19
        b = roundGG(b, c, d, a, x[0], 20, 0xe9b6c7aaL);   // 20
        a = roundGG(a, b, c, d, x[5], 5, 0xd62f105dL);   // 21
        d = roundGG(d, a, b, c, x[10], 9, 0x2441453L);   // 22
        c = roundGG(c, d, a, b, x[15], 14, 0xd8a1e681L);   // 23
        b = roundGG(b, c, d, a, x[4], 20, 0xe7d3fbc8L);   // 24
        a = roundGG(a, b, c, d, x[9], 5, 0x21e1cde6L);   // 25
        d = roundGG(d, a, b, c, x[14], 9, 0xc33707d6L);   // 26
        c = roundGG(c, d, a, b, x[3], 14, 0xf4d50d87L);   // 27
        b = roundGG(b, c, d, a, x[8], 20, 0x455a14edL);   // 28
        a = roundGG(a, b, c, d, x[13], 5, 0xa9e3e905L);   // 29
        d = roundGG(d, a, b, c, x[2], 9, 0xfcefa3f8L);   // 30
        c = roundGG(c, d, a, b, x[7], 14, 0x676f02d9L);   // 31
        b = roundGG(b, c, d, a, x[12], 20, 0x8d2a4c8aL);   // 32

        // Round 3
        a = roundHH(a, b, c, d, x[5], 4, 0xfffa3942L);   // 33
        d = roundHH(d, a, b, c, x[8], 11, 0x8771f681L);   // 34
        c = roundHH(c, d, a, b, x[11], 16, 0x6d9d6122L);   // 35
        b = roundHH(b, c, d, a, x[14], 23, 0xfde5380cL);   // 36
        a = roundHH(a, b, c, d, x[1], 4, 0xa4beea44L);   // 37
        d = roundHH(d, a, b, c, x[4], 11, 0x4bdecfa9L);   // 38
        c = roundHH(c, d, a, b, x[7], 16, 0xf6bb4b60L);   // 39
        b = roundHH(b, c, d, a, x[10], 23, 0xbebfbc70L);   // 40
        a = roundHH(a, b, c, d, x[13], 4, 0x289b7ec6L);   // 41
        d = roundHH(d, a, b, c, x[0], 11, 0xeaa127faL);   // 42
        c = roundHH(c, d, a, b, x[3], 16, 0xd4ef3085L);   // 43
        b = roundHH(b, c, d, a, x[6], 23, 0x4881d05L);   // 44
        a = roundHH(a, b, c, d, x[9], 4, 0xd9d4d039L);   // 45
        d = roundHH(d, a, b, c, x[12], 11, 0xe6db99e5L);   // 46
        c = roundHH(c, d, a, b, x[15], 16, 0x1fa27cf8L);   // 47
        b = roundHH(b, c, d, a, x[2], 23, 0xc4ac5665L);   // 48

        // Round 4
        a = roundII(a, b, c, d, x[0], 6, 0xf4292244L);   // 49
        d = roundII(d, a, b, c, x[7], 10, 0x432aff97L);   // 50
        c = roundII(c, d, a, b, x[14], 15, 0xab9423a7L);   // 51
        b = roundII(b, c, d, a, x[5], 21, 0xfc93a039L);   // 52
        a = roundII(a, b, c, d, x[12], 6, 0x655b59c3L);   // 53
        d = roundII(d, a, b, c, x[3], 10, 0x8f0ccc92L);   // 54
        c = roundII(c, d, a, b, x[10], 15, 0xffeff47dL);   // 55
        b = roundII(b, c, d, a, x[1], 21, 0x85845dd1L);   // 56
        a = roundII(a, b, c, d, x[8], 6, 0x6fa87e4fL);   // 57
        d = roundII(d, a, b, c, x[15], 10, 0xfe2ce6e0L);   // 58
        c = roundII(c, d, a, b, x[6], 15, 0xa3014314L);   // 59
        b = roundII(b, c, d, a, x[13], 21, 0x4e0811a1L);   // 60
        a = roundII(a, b, c, d, x[4], 6, 0xf7537e82L);   // 61
        d = roundII(d, a, b, c, x[11], 10, 0xbd3af235L);   // 62
        c = roundII(c, d, a, b, x[2], 15, 0x2ad7d2bbL);   // 63
        b = roundII(b, c, d, a, x[9], 21, 0xeb86d391L);   // 64

        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }

    /**
     * Writes the low 32 bits of each long as four bytes, lowest first, and len counts output
     * bytes; for example 0x67452301 becomes 01 23 45 67.
     */
    private void encodeLongs(byte[] out, long[] inp, int len) {
        for (int i = 0, j = 0; j < len; i++, j += 4) {
            out[j] = (byte) (inp[i] & 0xff);
            out[j + 1] = (byte) ((inp[i] >>> 8) & 0xff);
            out[j + 2] = (byte) ((inp[i] >>> 16) & 0xff);
            out[j + 3] = (byte) ((inp[i] >>> 24) & 0xff);
        }
    }

    /**
     * Each group of 4 bytes forms one word, lowest byte first; bytes 01 02 03 04 give 0x04030201.
     */
    private void decodeBytes(long[] out, byte[] inp, int len) {
        int i, j;
        for (i = 0, j = 0; j < len; i++, j += 4) {
            out[i] = toUnsignedLong(inp[j]) | (toUnsignedLong(inp[j + 1]) << 8) |
                    (toUnsignedLong(inp[j + 2]) << 16) | (toUnsignedLong(inp[j + 3]) << 24);
        }
    }


    /**
     * Gives (byte) 0xFF as 255 rather than -1, so sign bits don't spread into the decoded words.
     */
    private long toUnsignedLong(byte b) {
        long longValue = (long) b;
        return (longValue < 0L ? longValue & 0xFF : longValue);
    }

    /**
     * The byte is sign-extended to int before the shift, so the mask is needed; (byte) 0xAB gives
     * 'a' then 'b'.
     */
    private String toHexPair(byte b) {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] bits = new char[2];

        bits[0] = digits[(b >>> 4) & 0xf];
        bits[1] = digits[(b) & 0xf];

        return new String(bits);
    }

    /**
     * @param s source plaintext
     * @return hex-lized MD5 value
     */
    public static String md5Of(String s) {
    	Md5Digest md5Digest = new Md5Digest();
    	if(null == s) {
    		return null;
    	}
        // Any failure, such as an unknown charset name, is printed and returned as null, the same
        // result as null input.
        try {
        	return md5Digest.digestHex(s.getBytes("UTF8"),s.getBytes("UTF8").length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
