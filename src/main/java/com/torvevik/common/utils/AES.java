package com.torvevik.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录等接口参数的加密。
 * 方案：AES/ECB/PKCS5Padding。密钥为 key 字符串的 UTF-8 字节，不足 16 字节在末尾补 0x00，
 * 超过 16 字节只取前 16 字节（AES-128）。明文按 UTF-8 编码；密文以标准 Base64（带 = 填充，不换行）输出。
 * 服务器用同一个 key 字符串按同一方案解密。
 */
public class AES {

    public static String encrypt(String content, String key) throws Exception {
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes("UTF-8");
        // Key "abc" gives 3 bytes followed by 13 zero bytes; a 20-byte key keeps only bytes 0 to
        // 15.
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // PKCS5 padding always adds 1 to 16 bytes: 10 plaintext bytes give 16 bytes (24 Base64
        // chars), and 16 give 32 (44 chars).
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
