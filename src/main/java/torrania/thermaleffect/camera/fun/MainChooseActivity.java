/*
 * Screen where the user picks camera or gallery as the image source, starting CameraImageActivity
 * or GalleryImageActivity. Like the home screen, it loads a Facebook banner and interstitial in
 * onCreate and shows the interstitial when it loads. When that interstitial fails, onError falls
 * back to a Google Mobile Ads interstitial built from the interstitial_ad_unit_id_thermal string
 * resource and shows it once loaded. onDestroy releases only the Facebook ad objects.
 */
package torrania.thermaleffect.camera.fun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class MainChooseActivity extends Activity implements InterstitialAdListener {


    /*Facebook ads*/

    AdView adViewFB;
    private InterstitialAd interstitialAd_fb;

    public static final String bannerIDFB="YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String innerstialIDFB="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }
    /* End */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_choose_layout);

        /*Facebook ads code*/

        loadInterstitialAdFB();

        // The banner goes into the fb_add4 container of main_choose_layout before loading starts.
        adViewFB=new AdView(this,bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainer=(RelativeLayout) findViewById(R.id.fb_add4);
        adContainer.addView(adViewFB);
        adViewFB.loadAd();
        /* End */

        Button camBtn = (Button) findViewById(R.id.cam_button);
        Button galBtn = (Button) findViewById(R.id.gal_button2);

        camBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished, so Back from the camera or gallery screen returns
                // here.
                Intent i=new Intent(MainChooseActivity.this,CameraImageActivity.class);
                startActivity(i);
            }
        });

        galBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(MainChooseActivity.this,GalleryImageActivity.class);
                startActivity(i);
            }
        });

    }

    /*Facebook ads code*/
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        /*Google ads code*/
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The Google ad unit id comes from a string resource rather than from a constant like the
        // Facebook ids.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id_thermal));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Only onAdLoaded is overridden, so a failed Google load shows nothing and the screen
        // simply stays without an interstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

        /* End */
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // interstitialAd_fb is set here, since the only instance with this listener is the one
        // created in loadInterstitialAdFB.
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
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (adViewFB!=null){
            adViewFB.destroy();
        }
        super.onDestroy();
    }
    /* End */


    /*Google ads*/
    AdRequest adRequest;
    /**
     * Assigned only inside onError, so both stay null while the Facebook interstitial loads
     * normally; onDestroy does not touch them.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

}
