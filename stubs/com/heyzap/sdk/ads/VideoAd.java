// Stand-in for the Heyzap ad service (not its code): it shows no ads and calls no network. A fetch
// makes one video "available" until it is displayed; each call is logged under "HeyzapStandIn".
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class VideoAd {
    static boolean available;

    public static boolean isAvailable() {
        return available;
    }

    public static void fetch() {
        available = true;
        Log.i(HeyzapAds.TAG, "video fetch");
    }

    public static void display(Activity activity) {
        available = false;
        Log.i(HeyzapAds.TAG, "video display");
    }
}
