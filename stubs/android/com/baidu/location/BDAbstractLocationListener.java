// Stand-in for the Baidu location SDK's listener base class (a location service, not rebuilt).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /**
     * Called on the main thread.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
