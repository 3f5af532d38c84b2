// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no public registry serves: the base of the
// kits handed to Fabric.with. A kit is known by its class name in the log.
package io.fabric.sdk.android;

public abstract class Kit {

    public String getIdentifier() {
        return getClass().getName();
    }
}
