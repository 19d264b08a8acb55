/*
 * Percent-encodes and percent-decodes URL text. encode works from a lookup table of codes that
 * pass through unchanged, while dncodePath escapes only non-ASCII characters and spaces. decode
 * reverses percent escapes byte by byte. utf8URLdecode scans lowercased text for nine-character
 * escape groups, checks each with utf8codeCheck and converts it with codeToWord. Both of those are
 * instance methods, so that path needs an instance.
 */
package com.lantavo.tong.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class UrlUtility {
    /**
     * Indexed by character code below 256; a true entry means encode copies that character instead
     * of escaping it.
     */
    private static boolean[] dontNeedEncoding;

    static {
        dontNeedEncoding = new boolean[256];
        for (int i = 0; i < 256; ++i) {
            UrlUtility.dontNeedEncoding[i] = ((i >= 48 && i <= 57) || (i >= 65 && i <= 90) || (i >= 97 && i <= 122));
        }
        // Five further codes are marked as passing through; encode turns the one equal to ' ' into
        // '+'.
        UrlUtility.dontNeedEncoding[32] = true;
        UrlUtility.dontNeedEncoding[45] = true;
        UrlUtility.dontNeedEncoding[95] = true;
        UrlUtility.dontNeedEncoding[46] = true;
        UrlUtility.dontNeedEncoding[42] = true;
    }

    public UrlUtility() {
    }

    public static String GetFileUrl(String url) {
        int queryIndex;
        // Returns the text before the first character with code 63, or the whole string when there
        // is none.
        return (queryIndex = url.indexOf(63)) != -1 ? url.substring(0, queryIndex) : url;
    }

    /**
     * Decodes a "%xx%xx%xx" sequence into the character it encodes in UTF-8.
     */
    private String codeToWord(String code) {
    	byte abyte0[] = { 0, 0, 0 };
        String s = null;
        if (utf8codeCheck(code)) {
            // Reads the two hex digits after each '%' at offsets 0, 3 and 6; the caller's check
            // has already placed the signs there.
            int i = Integer.parseInt(code.substring(1, 3), 16);

            // (byte)(i - 256) keeps the same low eight bits as (byte) i, for example 228 becomes
            // -28.
            abyte0[0] = (byte) (i - 256);
            int j = Integer.parseInt(code.substring(4, 6), 16);

            abyte0[1] = (byte) (j - 256);
            int k = Integer.parseInt(code.substring(7, 9), 16);

            abyte0[2] = (byte) (k - 256);
            try {
                // If decoding throws, s stays null and null is returned.
                s = new String(abyte0, "UTF-8");
            } catch (Exception e) {
            }
        } else {
            s = code;
        }
        return s;
    }

    private static byte convertHexDigit(byte digit) {
        if (digit >= 48 && digit <= 57) {
            return (byte) (digit - 48);
        }
        if (digit >= 97 && digit <= 102) {
            return (byte) ((digit - 97) + 10);
        }
        if (digit >= 65 && digit <= 70) {
            return (byte) ((digit - 65) + 10);
        }
        // Any byte that is not a hex digit counts as 0; for example 99 gives 99 - 97 + 10 = 12.
        return 0;
    }

    public static String decode(String str) {
        if (str == null) return "";
        if ("".equals(str)) return "";
        try {

            return decode(str.getBytes("UTF-8"), "UTF-8");
        } catch (Exception e) {
            // Falls back to the platform default encoding, with a null charset so the byte decoder
            // uses that default as well.
            return decode(str.getBytes(), null);
        }
    }

    public static String decode(byte[] bytes, String charset) {
        if (bytes == null) {
            return null;
        }
        // Decodes in place, overwriting the caller's array; outIndex never passes inIndex, so no
        // unread byte is clobbered.
        int outIndex = 0;
        for (int inIndex = 0, length = bytes.length; inIndex < length; ) {
            byte b = bytes[inIndex++];
            // An escape byte (37) needs two following bytes; a trailing one with fewer is copied
            // as-is. For example 37, 52, 49 gives (4 << 4) + 1 = 65.
            if (b == 37 && inIndex + 1 < length) {
                byte high = bytes[inIndex++];
                byte low = bytes[inIndex++];
                bytes[outIndex++] = (byte) ((convertHexDigit(high) << 4) + convertHexDigit(low));
            } else if (b == 43) {
                bytes[outIndex++] = 32;
            } else {
                bytes[outIndex++] = b;
            }
        }
        if (charset != null) {
            try {
                return new String(bytes, 0, outIndex, charset);
            } catch (Exception e) {
                // An unsupported charset is only logged, and the bytes are then decoded with the
                // platform default.
                Log.v("UrlUtility", e.toString());
            }
        }
        return new String(bytes, 0, outIndex);
    }

    public static String dncodePath(String path) {
        String s = "";
        try {
            StringBuffer stringbuffer = new StringBuffer();
            // A null path throws here, and the catch below makes the result an empty string.
            int i = path.length();
            for (int j = 0; j < i; j++) {
                char c = path.charAt(j);
                if (c < '\u0080') {
                    if (c == ' ') {
                        stringbuffer.append("%20");
                    } else {
                        stringbuffer.append(c);
                    }
                } else {
                    // Each byte of the character's UTF-8 form becomes %XX with uppercase hex
                    // digits.
                    byte abyte0[] = String.valueOf(c).getBytes("UTF-8");
                    int k = abyte0.length;
                    for (int l = 0; l < k; l++) {
                        stringbuffer.append('%');
                        byte byte0 = abyte0[l];
                        stringbuffer.append(forDigit(byte0 >> 4 & 0xf, 16));
                        stringbuffer.append(forDigit(byte0 & 0xf, 16));
                    }
                }
            }
            s = stringbuffer.toString();
        } catch (Exception exception) {
        }
        return s;
    }
    /**
     * Represents a character as a byte in a URL, so any reserved
     * characters are encoded as %HEXHEX. Un-reserved characters are represented
     * as the original character. Whitespace are represented as '+'. If the
     * argument is null, null is returned.
     *
     * @param s the string to translate
     * @return java.lang.String the encoded string
     */
    public static String encode(String s) {

        if (s == null) return null;
        char c;
        StringBuffer stringbuffer1 = new StringBuffer();
        StringBuffer stringbuffer2 = new StringBuffer(s.length());
        boolean flag = false;
        for(int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (c < '\u0100' && dontNeedEncoding[c]) {
                if (c == ' ') {
                    stringbuffer2.append('+');
                } else {
                    stringbuffer2.append(c);
                }
                flag = true;
            } else {
                try {
                    if (flag) {
                        stringbuffer1 = new StringBuffer();
                        flag = false;
                    }
                    // stringbuffer1 is cleared after every escaped character, so it holds either
                    // one character or one surrogate pair.
                    stringbuffer1.append(c);
                    if (c >= '\uD800' && c <= '\uDBFF') {
                        if (i + 1 < s.length()) {
                            char c1 = s.charAt(i + 1);
                            if (c1 >= '\uDC00' && c1 <= '\uDFFF') {
                                stringbuffer1.append(c1);
                                i++;
                            }
                        }
                    }
                } catch (Exception _ex) {
                    stringbuffer1 = new StringBuffer();
                    // On an exception the character is dropped and encoding moves on to the next
                    // one.
                    continue;
                }
                String str = stringbuffer1.toString();
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                try {
                    // Standard UTF-8 is written, so a surrogate pair yields one four-byte
                    // sequence.
                    byte utf8[] = str.getBytes("UTF-8");
                    // writeShort adds a two-byte length before the bytes, which is why the copy
                    // below starts at offset 2.
                    dataoutputstream.writeShort(utf8.length);
                    dataoutputstream.write(utf8);
                    dataoutputstream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The data is prefixed with a two-byte length, which is skipped
                byte bytes1[] = bytearrayoutputstream.toByteArray();
                byte bytes2[] = new byte[bytes1.length - 2];
                for (int k = 0; k < bytes2.length; k++) {
                    bytes2[k] = bytes1[k + 2];
                }
                for (int l = 0; l < bytes2.length; l++) {
                    // Each byte is written as %XX with uppercase digits; for example the bytes
                    // 0xE4 0xB8 0xAD give "%E4%B8%AD".
                    stringbuffer2.append('%');
                    stringbuffer2.append(forDigit(bytes2[l] >> 4 & 0xf, 16));
                    stringbuffer2.append(forDigit(bytes2[l] & 0xf, 16));
                }
                stringbuffer1 = new StringBuffer();
                try {
                    dataoutputstream.close();
                    bytearrayoutputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return stringbuffer2.toString();
    }
    private static char forDigit(int digit, int radix) {
        // A digit outside 0 to radix-1 gives '0'; for example 11 gives 65 + 11 - 10 = 66.
        if (digit < radix && digit >= 0) {
            if (digit < 10) {
                return (char) (48 + digit);
            } else {
                return (char) ((65 + digit) - 10);
            } // ABCDEF
        } else {
            return '0';
        }
    }

    /**
     * True if the string starts with "%e" and holds exactly three '%' signs,
     * at positions 0, 3 and 6.
     */
    private boolean utf8codeCheck(String code) {
        String s = "";
        if (code.startsWith("%e")) {
            int i = 0;
            int j = 0;
            // Appends one past each '%' position found, then -1 when no more are found; for
            // "%e4%b8%ad" the signs at 0, 3 and 6 build "147-1".
            while (j != -1) {
                j = code.indexOf("%", j);
                if (j != -1) {
                    j++;
                }
                s = s + j;
                i++;
            }
            return s.equals("147-1");
        } else {
            return false;
        }
    }

    public String utf8URLdecode(String text) {
        String s = "";
        if (text == null || text.length() <= 0) {
            // An empty string is returned as it is, while null becomes the text "null" through
            // string concatenation.
            return s + text;
        }
        // The whole input is lowercased, including text outside escapes, and input without "%e"
        // comes back lowercased.
        String s2 = text.toLowerCase();
        int j = s2.indexOf("%e");
        if (j == -1) return s2;
        String s1;
        String s3;
        for (s1 = s2;j != -1;) {
            s3 = s + s1.substring(0, j);
            String s4 = s1.substring(j, s1.length());
            // When fewer than nine characters follow the last "%e", the result ends before that
            // point and the short tail is left out.
            if (s4 == "" || s4.length() < 9)
                return s3;
            // Nine characters are passed on, three %xx groups; codeToWord returns them unchanged
            // if they fail its check.
            s = s3 + codeToWord(s4.substring(0, 9));
            s1 = s4.substring(9, s4.length());
            j = s1.indexOf("%e");
        }
        return s + s1;

    }
}
