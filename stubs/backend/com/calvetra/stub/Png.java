/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Small PNG pictures written by hand (no AWT): plain colour blocks, and captcha digits. */
final class Png {
    /** 3x5 digit shapes, one row of three bits per entry */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A plain block of one colour; the colour comes from the name, so each picture has its own. */
    static byte[] block(String name, int w, int h) {
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
        return encode(w, h, px);
    }

    /** The digits of code, dark on light, four pixels per font dot. */
    static byte[] digits(String code) {
        int s = 4, w = (code.length() * 4 + 1) * s, h = 7 * s;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xf0f0e0);
        for (int n = 0; n < code.length(); n++) {
            int[] g = DIGITS[Math.max(0, Character.digit(code.charAt(n), 10))];
            for (int r = 0; r < 5; r++) {
                for (int col = 0; col < 3; col++) {
                    if ((g[r] >> (2 - col) & 1) == 1) {
                        for (int y = 0; y < s; y++) {
                            for (int x = 0; x < s; x++) {
                                px[((r + 1) * s + y) * w + (n * 4 + 1 + col) * s + x] = 0x203060;
                            }
                        }
                    }
                }
            }
        }
        return encode(w, h, px);
    }

    /**
     * A plain block of one colour as a one-frame GIF: two colours, every pixel the first; the LZW
     * codes stay 3 bits wide because a clear code comes before every two pixels.
     */
    static byte[] gif(String name, int w, int h) {
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        out.write(w & 0xff); out.write(w >> 8); out.write(h & 0xff); out.write(h >> 8);
        out.write(0x80); out.write(0); out.write(0);
        out.write(rgb >> 16 & 0xff); out.write(rgb >> 8 & 0xff); out.write(rgb & 0xff);
        out.write(0); out.write(0); out.write(0);
        out.write(0x2c); out.write(0); out.write(0); out.write(0); out.write(0);
        out.write(w & 0xff); out.write(w >> 8); out.write(h & 0xff); out.write(h >> 8); out.write(0);
        out.write(2);
        ByteArrayOutputStream lzw = new ByteArrayOutputStream();
        int bits = 0, n = 0;
        for (int i = 0; i <= w * h; i++) {
            int[] codes = i == w * h ? new int[]{5} : i % 2 == 0 ? new int[]{4, 0} : new int[]{0};
            for (int code : codes) {
                bits |= code << n;
                n += 3;
                while (n >= 8) {
                    lzw.write(bits & 0xff);
                    bits >>= 8;
                    n -= 8;
                }
            }
        }
        if (n > 0) {
            lzw.write(bits & 0xff);
        }
        byte[] data = lzw.toByteArray();
        for (int off = 0; off < data.length; off += 255) {
            int len = Math.min(255, data.length - off);
            out.write(len);
            out.write(data, off, len);
        }
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }

    private static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = rgb[y * w + x];
                        z.write(c >> 16 & 0xff);
                        z.write(c >> 8 & 0xff);
                        z.write(c & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private Png() {
    }
}
