// Stand-in for the Baidu location SDK's listener interface (a location service, not rebuilt).
package com.baidu.location;

public interface BDLocationListener {

    /**
     * Called on the main thread.
     */
    void onReceiveLocation(BDLocation location);
}
