// Stand-in for com.crashlytics.android.Crashlytics (crash-reporting kit, not to be had here): a
// kit that Fabric.with records; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
