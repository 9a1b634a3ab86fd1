/*
 * Symmetric encryption helpers for strings. Both encrypt and decrypt first force the key and IV
 * strings to exactly 16 characters with normalizeIv. They then build the key, cipher and IV spec
 * from decoded algorithm names and run a single doFinal. encrypt takes UTF-8 text and returns
 * Base64 without line breaks, and decrypt takes that Base64 back to UTF-8 text. A round trip works
 * only when both sides pass the same key and IV strings.
 */
package com.syvetor.base.utils;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * 将字符串补齐或截断为 16 位，不足时在前面补充填充字符
     */
    private static String normalizeIv(String iv) {
        int ivLen = 16;
        int len = iv.length();
        // need is the signed difference from 16: negative means pad, positive means cut. For "abc"
        // need is -13, so 13 padding pieces go in front; for a 20-character input only the first
        // 16 characters are kept.
        int need = len - ivLen;
        if (need < 0) {
            need = -need;

            StringBuilder ivBuilder = new StringBuilder("");
            for (int i = 0; i < need; i++) {
                // One decoded padding string is added per missing character, before the original
                // text, so the input always ends up at the end.
                ivBuilder.append(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
            }

            ivBuilder.append(iv);

            return ivBuilder.toString();
        }
        if (need > 0) {
            iv = iv.substring(0, ivLen);
        }
        return iv;
    }



    /**
     * 对字符进行 AES 加密
     * @throws Exception
     */
    public static String encrypt(String base64Str, String keyStr, String ivStr) throws Exception{
        // Key and IV get the same normalization. Lengths are counted in chars while getBytes uses
        // the platform default charset, so 16 chars give 16 bytes only when each char encodes to
        // one byte.
        ivStr = normalizeIv(ivStr);
        keyStr = normalizeIv(keyStr);

        SecretKey secretKey = new SecretKeySpec(keyStr.getBytes(), StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey,iv);
        // Despite its name, base64Str is the plain text here; its UTF-8 bytes are what gets
        // encrypted.
        byte[] encryptedBytes = cipher.doFinal(base64Str.getBytes(StandardCharsets.UTF_8));
        return new String(Base64.encode(encryptedBytes, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
    }


    /**
     * 对字符进行 AES 解密
     */
    public static String decrypt(String base64Str, String keyStr, String ivStr) throws Exception {
        ivStr = normalizeIv(ivStr);
        keyStr = normalizeIv(keyStr);
        SecretKey secretKey = new SecretKeySpec(keyStr.getBytes(), StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey,iv);
        // Input is decoded with Base64.DEFAULT, which also accepts the NO_WRAP output produced by
        // encrypt.
        byte[] bytes = cipher.doFinal(Base64.decode(base64Str, Base64.DEFAULT));
        return new String(bytes, StandardCharsets.UTF_8);
    }


}
