/*
 * Home screen activity. onCreate inflates home_pg, starts loading a Facebook interstitial and a
 * 50dp banner, then wires six LinearLayouts to open the next screen, this app's store page or
 * other store listings. The activity is its own interstitial listener, so a successful load shows
 * the ad at once through onAdLoaded, and a failed load hands over to a MobileCore interstitial in
 * onError. onDestroy releases both Facebook ad objects created in onCreate, and Back opens
 * RecommendedAppsActivity instead of only leaving.
 */
package torrania.thermaleffect.camera.fun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mobilcore.MobileCore;

public class HomePage extends Activity implements InterstitialAdListener {


    /*Facebook ads*/

    AdView adViewFB;
    /**
     * Assigned by loadInterstitialAdFB during onCreate; onAdLoaded calls show on it, and onDestroy
     * checks it for null before destroying it.
     */
    private InterstitialAd interstitialAd_fb;

    /**
     * Placement ids handed to the Facebook SDK constructors: the banner id in onCreate and the
     * interstitial id in loadInterstitialAdFB.
     */
    public static final String bannerIDFB="YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String innerstialIDFB="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Builds a new interstitial on each call and registers this activity as its listener before
     * loadAd, so the load result arrives at onAdLoaded or onError.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }
    /* End */

    private AlphaAnimation buttonClickeffect;
    /**
     * Looked up in onCreate; if an id is missing from home_pg, findViewById returns null and the
     * following setOnClickListener call throws.
     */
    LinearLayout select, rate_app, recomm_apps, app1_truecaller_mc, app2_bpchecker_mc, app3_mp3player_hani;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_pg);

        /*Facebook ads code*/

        loadInterstitialAdFB();

        // The banner is created in code and added to the fb_add1 RelativeLayout before loadAd, so
        // the layout only has to supply an empty container.
        adViewFB=new AdView(this,bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainer=(RelativeLayout) findViewById(R.id.fb_add1);
        adContainer.addView(adViewFB);
        adViewFB.loadAd();
        /* End */

        buttonClickeffect = new AlphaAnimation(1F, 0.2F);

        select = (LinearLayout) findViewById(R.id.next_pg_id);
        rate_app = (LinearLayout) findViewById(R.id.rate_app_id);
        recomm_apps = (LinearLayout) findViewById(R.id.btn_recom_id);

        app1_truecaller_mc = (LinearLayout) findViewById(R.id.layot_s1);
        app2_bpchecker_mc = (LinearLayout) findViewById(R.id.layot_s2);
        app3_mp3player_hani = (LinearLayout) findViewById(R.id.layot_s3);

        // All three promo layouts share one Animation object, so they play the zoomin scale-up in
        // step.
        Animation scaleUp = AnimationUtils.loadAnimation(HomePage.this, R.anim.zoomin);
        app1_truecaller_mc.setAnimation(scaleUp);
        app2_bpchecker_mc.setAnimation(scaleUp);
        app3_mp3player_hani.setAnimation(scaleUp);

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first three buttons reuse the same AlphaAnimation, which fades the tapped
                // view from alpha 1 to 0.2 as feedback before the new screen opens.
                view.startAnimation(buttonClickeffect);
                Intent in = new Intent(getApplicationContext(), MainChooseActivity.class);
                startActivity(in);
            }
        });

        rate_app.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClickeffect);
                // getPackageName makes the link point to this app's own store page, whatever
                // package id the build uses.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });


        recomm_apps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClickeffect);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=TorraNia"));
                startActivity(intent);
            }
        });

        app1_truecaller_mc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The market: scheme targets a store app directly; if no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.innovation.hktruecaller"));
                startActivity(marketIntent);
            }
        });

        app2_bpchecker_mc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.ia2.bpscanner"));
                startActivity(marketIntent);
            }
        });

        app3_mp3player_hani.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.hanidroid.musicplayer"));
                startActivity(marketIntent);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back opens RecommendedAppsActivity, and finish closes this screen so it is not left
        // beneath the new one in the back stack.
        Intent recommendedIntent = new Intent(getApplicationContext(), RecommendedAppsActivity.class);
        startActivity(recommendedIntent);
        finish();
        super.onBackPressed();
    }

    /*Facebook ads code*/
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * MobileCore is initialised on every Facebook failure, right before showInterstitial, with
     * debug logging and only the interstitial unit; the null second argument passes no listener.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        // Fall back to a MobileCore interstitial when the Facebook ad fails
        MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
        MobileCore.showInterstitial(this,null);

    }

    /**
     * Shows as soon as loading completes, so the ad appears over the home screen shortly after it
     * opens rather than at a chosen moment.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /*
    * This method needs to be added to destroy your instance
    * of InterstitialAd to prevent leaks. */

    @Override
    protected void onDestroy() {
        // The null checks cover an activity destroyed before onCreate reached the ad setup.
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (adViewFB!=null){
            adViewFB.destroy();
        }
        super.onDestroy();
    }
     /* End */
}
