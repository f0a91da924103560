// Stand-in for the Heyzap ad service (not its code): an empty banner that shows no ads and calls
// no network; load and destroy are only logged under the tag "HeyzapStandIn".
package com.heyzap.sdk.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class BannerAdView extends View {

    public BannerAdView(Context context) {
        super(context);
    }

    public void load() {
        Log.i(HeyzapAds.TAG, "banner load");
    }

    public void destroy() {
        Log.i(HeyzapAds.TAG, "banner destroy");
    }
}
