package cn.velvabex.moxin.mxmp.commons.util.crypto.rsa;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding. Keys are given as TextCodec text of their encoded form: X.509
 * (SubjectPublicKeyInfo) for public keys, PKCS#8 for private keys. One call handles one block, so
 * data must be shorter than the key size in bytes minus 11.
 */
public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey getPublicKey(String key) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(TextCodec.decode(key));
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    public static PrivateKey getPrivateKey(String key) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(TextCodec.decode(key));
        return KeyFactory.getInstance("RSA").generatePrivate(spec);
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, PrivateKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
