/*
 * Checks how GalleryActivity handles ads consent and ads against the consent and ads classes under
 * stubs. The default locale decides whether the request counts as inside the EEA. The status
 * stored in SharedPreferences decides whether a form appears. The text of the adView tells which
 * kind of banner was requested. Each start idles the main looper, so the answers the stubs post
 * arrive before anything is checked.
 */
package com.prinovan.flavor.bebe_rexha;

import static com.prinovan.flavor.bebe_rexha.AppTestSupport.start;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The default locale is captured when the test instance is built, before any test changes it.
     * Locale's default is JVM-wide and would otherwise leak into later tests.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void consentFormInTheEeaStoresTheChoiceAndLoadsTheMatchingBanner() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        GalleryActivity gallery = startGallery();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The stub form lists personalized first, so item 1 is the non-personalized choice when
        // both options are offered.
        shadowOf(form).clickOnItem(1);
        // Runs whatever the choice posted before the banner is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Non-personalized ad", banner(gallery));
        // A second start reads the stored choice, so it should show the same banner without
        // another form.
        assertEquals("Non-personalized ad", banner(startGallery()));
        // ShadowDialog records every dialog shown in this test, so one means the second start
        // showed no form.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void storedConsentOrAPlaceOutsideTheEeaLoadsABannerWithoutAForm() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        // A status stored before the start is what the stub's requestConsentInfoUpdate answers
        // with.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.PERSONALIZED);
        assertEquals("Personalized ad", banner(startGallery()));

        // "US" is not in the stub's EEA list, so even a stored non-personalized choice gives a
        // personalized banner.
        Locale.setDefault(Locale.US);
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        assertEquals("Personalized ad", banner(startGallery()));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void loadedInterstitialShowsOnCellFourAndIsRequestedAgainWhenClosed() throws Exception {
        GalleryActivity gallery = startGallery();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);

        tap(grid, 1);
        assertEquals(1, shadowOf(gallery).getNextStartedActivity().getIntExtra("pic", -1));
        tap(grid, 4);
        // Null means cell 4 started nothing; the loaded interstitial showed instead.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());

        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the interstitial requested again after closing finish its posted load, so isLoaded
        // is true again.
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid, 4);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // The stub's show() clears loaded, so a new dialog proves that a fresh ad was loaded.
        assertNotSame(ad, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Starts the gallery and lets the consent update and the interstitial request answer. */
    private static GalleryActivity startGallery() throws Exception {
        GalleryActivity gallery = start(GalleryActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static String banner(GalleryActivity gallery) {
        // The stub AdView is a TextView, so its text names the kind of request.
        return ((TextView) gallery.findViewById(R.id.adView)).getText().toString();
    }
}
