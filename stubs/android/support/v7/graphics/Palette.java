// Stand-in for the support library's android.support.v7.graphics.Palette (not served here): only
// from(bitmap).generate() and a(int), which gives the average colour of the bitmap's opaque pixels.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Palette {
    private final boolean found;
    private final int color;

    private Palette(boolean found, int color) {
        this.found = found;
        this.color = color;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /**
     * The computed colour, or defaultColor when the bitmap had no opaque pixel.
     */
    public int a(int defaultColor) {
        return found ? color : defaultColor;
    }

    public static class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Averages the pixels whose alpha is at least half, sampling at most about 100x100 of them.
         */
        public Palette generate() {
            // This stub averages sampled pixels, whereas the library's Palette quantizes the
            // bitmap into colour swatches.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int stepX = Math.max(1, w / 100);
            int stepY = Math.max(1, h / 100);
            long r = 0, g = 0, b = 0, count = 0;
            for (int y = 0; y < h; y += stepY) {
                for (int x = 0; x < w; x += stepX) {
                    int p = bitmap.getPixel(x, y);
                    if (Color.alpha(p) >= 128) {
                        r += Color.red(p);
                        g += Color.green(p);
                        b += Color.blue(p);
                        count++;
                    }
                }
            }
            if (count == 0) {
                return new Palette(false, 0);
            }
            return new Palette(true, Color.rgb((int) (r / count), (int) (g / count), (int) (b / count)));
        }
    }
}
