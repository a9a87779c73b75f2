// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric): a component handed to Fabric.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
