/*
 * Recolours a bitmap pixel by pixel with a colour matrix, blended with the source by an intensity.
 * With no matrix, it copies the pixels unchanged into a new ARGB_8888 bitmap.
 */
package on;

import android.graphics.Bitmap;

import en.FilterType;

/** A colour filter: a 4x5 colour matrix (row-major, like android ColorMatrix), or none for the original. */
public class Filter {
    private final String key;
    private final String name;
    /**
     * Null for the original filter.
     */
    private final float[] matrix;

    public Filter(String key, String name, float[] matrix) {
        this.key = key;
        this.name = name;
        this.matrix = matrix;
    }

    public static Filter createOriginalFilter() {
        return new Filter(FilterType.ORIGINAL, "Original", null);
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /** A new bitmap: the source blended with its filtered colours, intensity 0 (source) to 1 (full filter). */
    public Bitmap apply(Bitmap src, float intensity) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        if (matrix != null) {
            float[] m = matrix;
            int[] c = new int[4];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // >>> keeps alpha in 0..255; a signed shift would make it negative for opaque
                // pixels.
                int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                for (int row = 0; row < 4; row++) {
                    int o = row * 5;
                    // Each output channel is a weighted sum of R, G, B and A plus the fifth column
                    // as an offset. For example, row 0 of [1,0,0,0,0] gives v = r.
                    float v = m[o] * r + m[o + 1] * g + m[o + 2] * b + m[o + 3] * a + m[o + 4];
                    int s = row == 0 ? r : row == 1 ? g : row == 2 ? b : a;
                    // Moves the source value s toward v by intensity: s 100, v 200 and intensity
                    // 0.5 give 150, then the result is clamped to 0..255.
                    c[row] = Math.max(0, Math.min(255, Math.round(s + (v - s) * intensity)));
                }
                // c holds R, G, B, A by matrix row, so it is repacked here in ARGB order.
                pixels[i] = c[3] << 24 | c[0] << 16 | c[1] << 8 | c[2];
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
