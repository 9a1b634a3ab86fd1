/*
 * Computes a message digest of a file's contents or of a string's bytes and returns it as text
 * with two table entries per digest byte. digestFile and digestString each get a MessageDigest by
 * a decoded algorithm name and pass the raw digest to toHex. toHex maps each byte through
 * byteToHex, which indexes the shared hexDigits table.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {

    /**
     * byteToHex indexes this table with values from 0 to 15, so it must hold exactly sixteen
     * entries.
     */
    private static final String[] hexDigits = {
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})};
    public static String digestFile(File f) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(f);
            // Maps the whole file read-only from offset 0 to its current length, so a single
            // update call covers every byte.
            MappedByteBuffer buffer = is.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    f.length());
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            md.update(buffer);
            value = toHex(md.digest());
        } catch (Exception e) {
            // Any failure, such as an unreadable file or an unknown algorithm name, is only
            // printed, and the method then returns null.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return value;
    }

    public static String digestString(String val) {
        String hash = null;
        try {
            String src = new String(val);
            // getBytes() uses the platform default charset, so the same text can give a different
            // hash on machines with different defaults.
            hash = toHex(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).digest(src.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }
    public static String toHex(byte digest[]) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            buf.append(byteToHex(digest[i]));
        }
        return buf.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed; adding 256 turns -1 into 255, keeping n in the range 0 to 255.
        if (n < 0)
            n += 256;
        // Splits n into its high and low four bits: 255 gives d1 = 15 and d2 = 15, while 10 gives
        // 0 and 10.
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
