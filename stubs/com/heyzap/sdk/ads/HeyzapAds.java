// Stand-in for the Heyzap ad service (not its code): it shows no ads and calls no network; each
// call is only logged under the tag "HeyzapStandIn".
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
    static final String TAG = "HeyzapStandIn";

    public static void start(String publisherId, Activity activity) {
        Log.i(TAG, "start " + publisherId);
    }

    public static void startTestActivity(Activity activity) {
        Log.i(TAG, "test activity");
    }
}
