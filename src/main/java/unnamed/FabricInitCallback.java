/*
 * Each success counts the latch down once. Reaching zero calls set(true) on what Fabric.a returns
 * and success on what Fabric.b returns. A failure is passed on at once without counting down.
 */
package unnamed;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;

import java.util.concurrent.CountDownLatch;

public class FabricInitCallback implements InitializationCallback {
    final Fabric fabric;
    final int count;
    final CountDownLatch latch;

    public FabricInitCallback(Fabric fabric, int count) {
        this.fabric = fabric;
        this.count = count;
        this.latch = new CountDownLatch(count);
    }

    @Override
    public void success(Object object) {
        latch.countDown();
        // Example: with count 3, only the third success reaches zero. With count 0 the latch
        // starts at zero, so the first success triggers this step.
        if (latch.getCount() == 0L) {
            Fabric.a(fabric).set(true);
            Fabric.b(fabric).success(fabric);
        }
    }

    @Override
    public void failure(Exception exception) {
        Fabric.b(fabric).failure(exception);

    }
}
