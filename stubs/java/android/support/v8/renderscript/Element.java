// Stand-in for android.support.v8.renderscript.Element (support RenderScript, not served): the
// kind of one cell of an allocation; only 4 unsigned bytes (a colour pixel) is used.
package android.support.v8.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
