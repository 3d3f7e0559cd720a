/*
 * encrypt and decrypt mirror each other. The Base64 layer wraps a 16-byte IV followed by the CBC
 * ciphertext, and both methods derive the same AES key from the key string. So decrypt needs the
 * same key text and the same Base64 flags. hash is shared by key derivation and digest, and hex
 * turns digest's bytes into text.
 */
package com.calvetra.aes;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码的 AES 加密：AES/CBC/PKCS5Padding，密钥为 key 文本的 SHA-256，每次随机的 16 字节 IV 放在密文前面，
 * 结果按 base64Flags（android.util.Base64 的标志）编码。decrypt 用同一个 key 还原。
 */
public class AesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] encrypt(String content, String key, int base64Flags) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on every call makes the same content and key encrypt to different output each
        // time.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
        // copyOf keeps the IV in the first 16 bytes and zero-fills the rest, which the ciphertext
        // then overwrites. For example, six input bytes pad to one 16-byte block, giving 32 bytes
        // in total, or 44 Base64 characters with NO_WRAP.
        byte[] ivAndCipher = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, ivAndCipher, IV_LENGTH, encrypted.length);
        return Base64.encode(ivAndCipher, base64Flags);
    }

    public static String decrypt(byte[] encoded, String key, int base64Flags) throws GeneralSecurityException {
        byte[] ivAndCipher = Base64.decode(encoded, base64Flags);
        // At least one block must follow the IV, so a decoded input of 16 bytes or fewer is
        // rejected before the cipher is used.
        if (ivAndCipher.length <= IV_LENGTH) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(ivAndCipher, 0, IV_LENGTH));
        return new String(cipher.doFinal(ivAndCipher, IV_LENGTH, ivAndCipher.length - IV_LENGTH), UTF_8);
    }

    /** MD5，32 位小写十六进制 */
    public static String digest(String content) {
        return hex(hash("MD5", content));
    }

    private static SecretKeySpec secretKey(String key) {
        // SHA-256 always yields 32 bytes, so any key text becomes an AES-256 key.
        return new SecretKeySpec(hash("SHA-256", key), "AES");
    }

    static byte[] hash(String algorithm, String content) {
        try {
            return MessageDigest.getInstance(algorithm).digest(content.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are on every Android and Java platform.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble is written first, then the low one. The mask drops sign extension,
            // so byte -1 prints as ff, and forDigit gives lowercase letters.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
