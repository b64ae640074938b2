/*
 * Wraps a Baidu LocationClient. The constructor sets the client up and starts it, and the listener
 * stores the first usable fix as text and shuts the client down. The getters read whatever is
 * stored at that moment, so callers must allow for "" until a fix has arrived.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Finds the device's position for a photo. Locating starts when the object is made and stops at
 * the first fix; until then the coordinates are "".
 */
public class LocationClientUtil {

    private final LocationClient locationClient;
    private String latitudeStr = "";
    private String longitudeStr = "";

    public LocationClientUtil(Context context) {
        // The application context is passed so that the client does not keep a screen alive.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Coordinates are in Baidu's bd09ll system, not plain GPS (WGS-84) degrees.
        option.setCoorType("bd09ll");
        // A span of 1000 ms asks for a fix every second, so an error result is followed by another
        // attempt.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                int locType = location.getLocType();
                // Only a GPS, network or offline fix carries coordinates; other types are errors
                // and locating goes on.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                        || locType == BDLocation.TypeOffLineLocation) {
                    latitudeStr = String.valueOf(location.getLatitude());
                    longitudeStr = String.valueOf(location.getLongitude());
                    // Unregistering and stopping after the first good fix means that later fixes
                    // never overwrite it.
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                }
            }
        });
        locationClient.start();
    }

    /**
     * Latitude of the fix, or "" while there is none.
     */
    public String getLatitudeStr() {
        return latitudeStr;
    }

    /**
     * Longitude of the fix, or "" while there is none.
     */
    public String getLongitudeStr() {
        return longitudeStr;
    }
}
