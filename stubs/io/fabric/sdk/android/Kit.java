// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): a service that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit
{
    protected abstract void onCreate(Context context);
}
