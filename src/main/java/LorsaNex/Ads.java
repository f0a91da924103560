/*
 * Wraps the Heyzap ad SDK for a single activity. initAds starts the SDK and stores the activity
 * that every later call uses, so it must run first. loadBanner puts a banner at the bottom of a
 * RelativeLayout container. The display methods show an interstitial or a video ad, choosing at
 * random or falling back when no video is ready. onDestroy releases the banner, which exists only
 * after a loadBanner call.
 */
package LorsaNex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;

import java.util.Random;

public class Ads {
    /**
     * Set by initAds and null until then; every banner and display call passes it to the SDK.
     */
    Activity activity;
    BannerAdView bannerAdView;

    public void initAds(final Activity activity) {

        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
        this.activity = activity;
    }

    public void setonAdListener() {

    }

    /**
     * The container is cast to ViewGroup and given RelativeLayout params, so it has to be a
     * RelativeLayout. The up button's params are cast the same way, so it must be a child of a
     * RelativeLayout too.
     */
    public void loadBanner(View maincontainer, View upbutton) {
        bannerAdView = new BannerAdView(activity);

        RelativeLayout.LayoutParams lpFirst = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpFirst.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ((ViewGroup) maincontainer).addView(bannerAdView, lpFirst);

        bannerAdView.bringToFront();
        // The fixed id lets the ABOVE rule on the up button refer to the banner, so it must be set
        // before getId is read below.
        bannerAdView.setId(77112);

        RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) upbutton.getLayoutParams();
        // Changes the button's existing params in place so the button sits above the banner.
        upParams.addRule(RelativeLayout.ABOVE, bannerAdView.getId());
        bannerAdView.load();
        maincontainer.invalidate();
    }


    /**
     * Same placement without an id, and no other view is moved.
     */
    public void loadBanner(View maincontainer) {
        bannerAdView = new BannerAdView(activity);
        RelativeLayout.LayoutParams lpFirst = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpFirst.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((ViewGroup) maincontainer).addView(bannerAdView, lpFirst);
        bannerAdView.bringToFront();
        bannerAdView.load();
    }

    public void loadInterstial() {
        InterstitialAd.display(activity);
    }

    /**
     * When no video is available, an interstitial is shown instead, so a call always tries to show
     * something.
     */
    public void loadvideoads() {
        if (VideoAd.isAvailable()) {
            VideoAd.display(activity);
        } else {
            InterstitialAd.display(activity);
        }
    }

    public void loadRandomAd() {

        // nextInt(10) gives 0 to 9, so draws 0 to 7 (8 in 10) show an interstitial and 8 or 9 go
        // to loadvideoads.
        if (new Random().nextInt(10) < 8) {
            loadInterstial();
        } else {
            loadvideoads();
        }
    }

    public void fetchVideoAds() {
        VideoAd.fetch();
    }

    public void onDestroy() {
        // Only the banner from the latest loadBanner call is kept, and this is null if loadBanner
        // never ran.
        bannerAdView.destroy();
    }

    public void startTestapp() {
        HeyzapAds.startTestActivity(activity);
    }
}
