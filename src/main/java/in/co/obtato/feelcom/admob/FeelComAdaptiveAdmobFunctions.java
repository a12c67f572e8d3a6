/*
 * Sets up AdMob banner and interstitial ads for MainActivity, and does nothing when
 * FreePaid.proVersion is true. setupGoogleAd initializes the SDK. With no network connection it
 * hides the banner container; otherwise it adds an AdView sized to the screen width and loads it.
 * In both cases it creates an interstitial and requests it. When that interstitial is closed, the
 * listener opens the FeelComICICIFragment screen and requests a new ad, so a loaded one is ready
 * for the next show.
 */
package in.co.obtato.feelcom.admob;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.html.FeelComHtmlFunctions;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;

public class FeelComAdaptiveAdmobFunctions {
    /**
     * Public so other code can show it; stays null until setupGoogleAd runs with proVersion false.
     */
    public InterstitialAd mInterstitialAd;
    private MainActivity activity;
    private FrameLayout adContainerView;
    private AdView adView;

    public FeelComAdaptiveAdmobFunctions(MainActivity activity) {
        this.activity = activity;
    }

    public void setupGoogleAd() {
        if (!FreePaid.proVersion) {
            MobileAds.initialize(this.activity.getApplicationContext(), this.activity.getString(R.string.admob_app_id));

            MobileAds.initialize(this.activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // The activity's layout must contain ad_view_container, or the calls on
            // adContainerView below throw.
            adContainerView = activity.findViewById(R.id.ad_view_container);

            // With no connection no AdView is created, so adView stays null and loadBanner is not
            // called.
            if (!FeelComHtmlFunctions.isConnectionAvailable(activity)) {
                adContainerView.setVisibility(View.GONE);
            } else {
                adView = new AdView(activity);
                adView.setAdUnitId(this.activity.getString(R.string.admob_banner_ad_id));
                adContainerView.addView(adView);
                loadBanner();
            }

            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(this.activity.getString(R.string.admob_interstitial_ad_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad continues navigation to the ICICI screen, then a fresh ad is
                    // requested because a shown interstitial cannot be shown again.
                    new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.mainframe.FeelComICICIFragment");
                    requestInterstitial();
                }
            });
            requestInterstitial();
        }
    }

    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // AdView needs its size set before loadAd is called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, truncating: 1080 px at density 2.75 gives 392.7, cast to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
    }
}
