package com.renremex.catering.utils.kit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests used by the app.
 */
public class Codec {

    private Codec() {
    }

    public static class MD5 {

        private MD5() {
        }

        /**
         * MD5 of the file at the given path, as 32 lower-case hex digits; "" when it cannot be read.
         */
        public static String getMD5(String filePath) {
            try (InputStream in = new FileInputStream(filePath)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
                return toHex(digest.digest());
            } catch (IOException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * MD5 of the UTF-8 bytes of a string, as 32 lower-case hex digits.
         */
        public static String getStringMD5(String value) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                return toHex(digest.digest(value.getBytes(StandardCharsets.UTF_8)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
    }
}
