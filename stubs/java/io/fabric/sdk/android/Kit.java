// Stand-in for io.fabric.sdk.android.Kit (Fabric crash-reporting SDK, not to be had here): the
// type of the kits that Fabric.with records.
package io.fabric.sdk.android;

public abstract class Kit {
}
