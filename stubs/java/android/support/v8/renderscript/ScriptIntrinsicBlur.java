// Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur (support RenderScript, not
// served; a renderer): a box blur on the CPU, one horizontal and one vertical pass, over each
// ARGB channel.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /** The radius must lie in (0, 25]. */
    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.type.width, h = input.type.height, r = Math.max(1, Math.round(radius));
        int[] pass = new int[w * h];
        blur(input.pixels, pass, w, h, 1, w, r);
        blur(pass, output.pixels, h, w, w, 1, r);
    }

    /** Averages each pixel with up to r neighbours on each side along lines of length len. */
    private static void blur(int[] src, int[] dst, int len, int lines, int step, int lineStep, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r), n = to - from + 1;
                int a = 0, red = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = src[base + j * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** Nothing native is held on the CPU, so there is nothing to free. */
    public void destroy() {
    }
}
