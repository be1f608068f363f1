/*
 * Shows a three-column grid of wallpaper thumbnails, runs banner and interstitial ads, and
 * collects EU ad consent before the banner loads. onCreate starts the first interstitial load,
 * asks the consent SDK for the stored status, builds the consent form and wires up the grid.
 * Either the consent-status callback or the form-closed callback then calls loadAdsPersonalize or
 * loadAdsNonPersonalize, and both of these load the layout's banner. Tapping a tile either shows
 * the interstitial or opens ShowActivity with the tapped position, and the interstitial requests a
 * new ad each time it is closed.
 */
package com.prinovan.flavor.bebe_rexha;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {


    private static ProgressDialog mProgressDialog;
    private AdView mAdView;
    /**
     * Built near the end of onCreate, and read later by the consent-status callback (form.load)
     * and by showForm.
     */
    private ConsentForm form;
    /**
     * Shared between the grid click handler, which shows it, and the close listener, which reloads
     * it.
     */
    private InterstitialAd mInterstitialAd;
    private RecyclerView rv;
    private GalleryAdapter galleryAdapter;
    WallpaperModel wallpaperModel;
    ArrayList<WallpaperModel> wallpaperModelArrayList;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toast.makeText(getApplicationContext(),"WAIT UNTIL LOADING FINISH..",Toast.LENGTH_SHORT).show();

        // Init Admob Appid
        MobileAds.initialize(this, getResources().getString(R.string.admobidapp));


        //Init Banner
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admobbannergallery));


        //Init Interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admobinterstestialgallery));
        AdRequest adRequestInterstetial = new AdRequest.Builder().build();
        // The first request starts here so an ad may be ready by the first qualifying tap; every
        // later request comes from onAdClosed.
        mInterstitialAd.loadAd(adRequestInterstetial);



        //Check Eu Users
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {getResources().getString(R.string.admobid)};
        // The update completes asynchronously, and its result decides which kind of banner request
        // is made, if any.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()){
                    if (consentStatus == ConsentStatus.UNKNOWN){
                        // UNKNOWN means no choice has been stored yet, so the form is loaded, and
                        // its onConsentFormLoaded callback then displays it through showForm.
                        form.load();
                    }
                    else if (consentStatus == ConsentStatus.PERSONALIZED){
                        ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAdsPersonalize();
                    }
                    else if (consentStatus == ConsentStatus.NON_PERSONALIZED){
                        ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAdsNonPersonalize();
                    }

                }
                else{
                    loadAdsPersonalize();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });


        // Reload the interstitial once it has been closed
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Requesting a fresh ad on every close keeps one ready for the next qualifying
                // tap.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
        // Stays null if the privacy URL string is malformed, and that value is what the form
        // builder receives.
        URL url = null;
        try {
            url = new URL(getResources().getString(R.string.privacyUrl));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers both personalized and non-personalized choices; only those two outcomes
        // store a status and load the banner, so any other status when the form closes leaves the
        // banner unrequested.
        form = new ConsentForm.Builder(this, url)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() { }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if(consentStatus == ConsentStatus.PERSONALIZED){
                            ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAdsPersonalize();

                        }
                        else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            loadAdsNonPersonalize();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) { }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        //Wallpaper RecyclerView
        rv = findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        // The adapter takes the application context and the wallpaper id array, which determines
        // both the tile count and the image URLs.
        galleryAdapter = new GalleryAdapter(getApplicationContext(), Constant.wallpaper_id);
        rv.setAdapter(galleryAdapter);
        // The number of Columns
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(mLayoutManager);

        rv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0, 4, 8 and so on show the interstitial when one is loaded, and that
                // tap then does not navigate; position 5, or any tap while no ad is loaded, opens
                // ShowActivity.
                if (mInterstitialAd.isLoaded() & (position % 4 == 0))
                    mInterstitialAd.show();
                else{
                    intent = new Intent(getApplicationContext(), ShowActivity.class);
                    // The "pic" extra carries the adapter position, such as 5, rather than the
                    // wallpaper id string.
                    intent.putExtra("pic", position);
                    startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showForm() {
        form.show();
    }

    private void loadAdsNonPersonalize(){
        Bundle extras = new Bundle();
        // Setting "npa" to "1" in the AdMob network extras marks the request as one for
        // non-personalized ads.
        extras.putString("npa", "1");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);
    }

    private void loadAdsPersonalize(){
        mAdView = findViewById(R.id.adView);
        // A plain request with no extras is the personalized variant.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
