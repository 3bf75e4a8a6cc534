package com.renremex.catering.utils;

/**
 * Base64 (RFC 4648) decoding of the order data that the payment page hands over.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Decodes a Base64 text. Line breaks and spaces inside the text are skipped, and both the
     * standard and the URL-safe alphabets are accepted.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return new byte[0];
        }
        String clean = data.replaceAll("\\s", "");
        return java.util.Base64.getMimeDecoder().decode(clean.replace('-', '+').replace('_', '/'));
    }
}
