// Stand-in for the Heyzap ad service (not its code): it shows no ads and calls no network; a
// display is only logged under the tag "HeyzapStandIn".
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {

    public static void display(Activity activity) {
        Log.i(HeyzapAds.TAG, "interstitial display");
    }
}
