// Stand-in for android.support.v8.renderscript.RenderScript (support RenderScript, not served; a
// renderer): the context that allocations and scripts belong to. Work runs on the CPU here.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Nothing native is held on the CPU, so there is nothing to free. */
    public void destroy() {
    }
}
