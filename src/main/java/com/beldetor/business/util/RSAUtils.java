/*
 * Encrypts a string with an embedded RSA public key and returns the ciphertext in Base64.
 * getEncodeData parses the key from its Base64 X.509 form on every call and encrypts the UTF-8
 * bytes as a single block. It returns an empty string for null input or any failure.
 */
package com.beldetor.business.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具：登录密码以服务端公钥加密后再提交
 */
public class RSAUtils {

    /**
     * 服务端公钥(X.509, Base64)。The server's own key is not in the sources; this one stands in
     * for it (the back-end stand-in does not decrypt).
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5QKz2E8Dki+mVaATQ/pvEZ8mEdAGlfmhdOJCZ7OzDw4xtPdLnzwGsBc8CVAeLBg9vp+6Pnv+d9MKteoA/QXLUQqN6gNzVE22W/piGHCSh/OJVFL3rVjGmcnroYyFUt99s2a+pVXWzqTrChYzJG5L+4QS/tFzia3ftNsO6f4SV5wIDAQAB";

    /**
     * PKCS#1 v1.5 padding is randomized, so the same input encrypts differently on each call. One
     * block holds at most the modulus length minus 11 bytes; longer input makes doFinal throw.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥加密，返回 Base64 密文；加密失败时返回空字符串
     */
    public static String getEncodeData(String data) {
        if (data == null) return "";
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line with no newline characters.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
