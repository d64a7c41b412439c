/*
 * Converts between bytes and standard Base64 text. The alphabet table drives encoding, and the
 * reverse codes table drives decoding. The String decode strips spaces and line breaks before
 * decoding. The start/end overloads wrap the plain codec to build or parse text framed by marker
 * lines, with 64 characters per CRLF-terminated line.
 */
package net.meldatec.SM4SDK.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Base64 {
    /**
     * Holds 65 symbols: the 64 Base64 digits in standard order, plus '=' at index 64, which encode
     * uses for padding.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    /**
     * Maps a byte value to its 6-bit digit value. It is -1 for every character outside the 64
     * digits, including '='.
     */
    private static byte codes[] = new byte[256];
    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';
    static {
        for (int i = 0; i < 256; i++) {
            codes[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            codes[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            codes[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            codes[i] = (byte) (i + 52 - '0');
        }
        codes['+'] = 62;
        codes['/'] = 63;
    }

    public static char[] encode(byte[] data) {
        return encode(data, 0, data.length);
    }

    public static char[] encode(byte[] data, int offset, int length) {//encode
        byte[] buffer = new byte[length];
        // The slice is copied first so the loop can index from zero. An offset or length out of
        // range throws from arraycopy.
        System.arraycopy(data, offset, buffer, 0, length);
        // Every started group of 3 bytes becomes 4 chars; for example, 5 bytes give ((5+2)/3)*4 =
        // 8 chars.
        char[] out = new char[((buffer.length + 2) / 3) * 4];
        // 3 byte encode to 4 char
        for (int i = 0, index = 0; i < buffer.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;
            // Packs up to 3 bytes into 24 bits, shifting even when a byte is missing so the 6-bit
            // groups stay aligned. trip and quad record whether the second and third bytes
            // existed.
            int val = (0xFF & buffer[i]);
            val <<= 8;
            if ((i + 1) < buffer.length) {
                val |= (0xFF & buffer[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < buffer.length) {
                val |= (0xFF & buffer[i + 2]);
                quad = true;
            }
            // A missing byte maps to index 64, which is '='. For 5 bytes, the second group has
            // only bytes 3 and 4, so quad is false and the output ends in one '='.
            out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 1] = alphabet[val & 0x3F];
            val >>= 6;
            out[index + 0] = alphabet[val & 0x3F];
        }
        return out;
    }

    public static byte[] decode(char[] data) throws Exception {
        return decode(data, 0, data.length);
    }

    public static byte[] decode(String str) throws Exception {
        return decode(removeCRLFAndBlank(str).toCharArray());
    }

    public static byte[] decode(char[] data, int offset, int length) throws Exception {//decode
        char[] buffer = new char[length];
        System.arraycopy(data, offset, buffer, 0, length);

        int tempLen = buffer.length;
        // a quad encode to trip, less one byte for each trailing padding char
        int len = ((tempLen + 3) / 4) * 3;
        if (tempLen > 0 && buffer[tempLen - 1] == '=') {
            len--;
        }
        if (tempLen > 1 && buffer[tempLen - 2] == '=') {
            len--;
        }

        byte[] out = new byte[len];
        int shift = 0; // # of excess bits stored in accum
        int accum = 0; // excess bits
        int index = 0;
        for (int ix = 0; ix < buffer.length; ix++) {
            int value = codes[buffer[ix] & 0xff];
            // Characters with no digit value, such as '=', are skipped and add no bits.
            if (value >= 0) { // skip over non-code
                // After each write, shift only takes the values 0, 2, 4 or 6. Only the low 14 bits
                // of accum are ever read, so overflow in the higher bits does no harm.
                accum <<= 6; // bits shift up by 6 each time thru
                shift += 6; // loop, with new bits being put in
                accum |= value; // at the bottom.
                if (shift >= 8) { // whenever there are 8 or more shifted in,
                    shift -= 8; // write them out (from the top, leaving any
                    out[index++] = (byte) ((accum >> shift) & 0xff); // excess at the bottom for next iteration.
                }
            }
        }
        // Any skipped character other than trailing padding, such as a tab or '-' inside the text,
        // leaves fewer bytes than estimated and lands here.
        if (index != out.length) {
            throw new Exception("Miscalculated data length when Base64 decode");
        }
        return out;
    }

    //remove CRLF
    public static String removeCRLFAndBlank(String str) {
        // Only space, CR and LF are removed; tabs and other whitespace pass through and later fail
        // the length check in decode.
        StringBuffer buffer = new StringBuffer();
        char[] data = str.toCharArray();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == ' ' || data[i] == '\r' || data[i] == '\n') {
                continue;
            }
            buffer.append(data[i]);
        }
        return buffer.toString();
    }

    public static byte[] decode(String start, String end, char[] buffer) throws Exception {
        return decode(start, end, buffer, 0, buffer.length);
    }

    /**
     * Reverses encode(start, end, ...). The start marker is cut before line breaks are dropped,
     * and the end marker after. This lets the CRLF the encoder writes after end still allow the
     * endsWith match. A marker that is absent stays in the text and normally makes decode throw.
     */
    @SuppressWarnings("deprecation")
	public static byte[] decode(String start, String end, char[] buffer, int offset, int length) throws Exception {
        String line = new String(buffer, offset, length);
        if (line.startsWith(start)) {
            line = line.substring(start.length());
        }
        byte[] tempBuffer;
        // Both getBytes here and new String below use the platform default charset, which carries
        // ASCII Base64 text through unchanged.
        tempBuffer = line.getBytes();
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        for (int i = 0; i < tempBuffer.length; i++) {
            if ((tempBuffer[i] == '\r') || (tempBuffer[i] == '\n')) {
                continue;
            }
            try {
                out.writeByte(tempBuffer[i]);
            } catch (IOException IOE) {
            }
        }
        tempBuffer = bout.toByteArray();
        line = new String(tempBuffer);
        if (line.endsWith(end)) {
            line = line.substring(0, line.length() - end.length());
        }
        return decode(line.toCharArray());
    }
    
    //encode
    public static char[] encode(String start, String end, byte[] in) {
        return encode(start, end, in, 0, in.length);
    }

    /**
     * Frames Base64 text between a start line and an end line, with 64 chars per CRLF-terminated
     * line. For example, 100 bytes give 136 chars: two full lines and one 8-char line. No blank
     * line is added when the length is a multiple of 64, and any exception inside yields null.
     */
    public static char[] encode(String start, String end, byte[] in, int offset, int length) {
        char[] data = null;
        try {
            char[] buffer = encode(in, offset, length);
            StringBuffer sb = new StringBuffer();
            sb = sb.append(start).append('\r').append('\n');
            int count = buffer.length / 64;
            int i = 0;
            for (i = 0; i < count; i++) {
                char[] temp = new char[64];
                System.arraycopy(buffer, i * 64, temp, 0, temp.length);
                sb = sb.append(new String(temp)).append('\r').append('\n');
            }
            int reserved = buffer.length % 64;
            char[] temp = new char[reserved];
            System.arraycopy(buffer, i * 64, temp, 0, temp.length);
            sb = sb.append(new String(temp));
            if (reserved != 0) {
                sb = sb.append('\r').append('\n');
            }
            sb = sb.append(end).append('\r').append('\n');
            data = sb.toString().toCharArray();
        } catch (Exception e) {
        }
        return data;
    }
}
