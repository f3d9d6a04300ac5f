/*
 * Hashes the text as UTF-8 bytes with MD5 and returns the digest as lower-case hex; a null text is
 * hashed as the empty string.
 */
package cn.quanodex.xinghuo.course.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String encode(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" rather
                // than a sign-extended value, and %02x pads 5 to "05", so the result is always 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is treated as impossible and
            // turned into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
