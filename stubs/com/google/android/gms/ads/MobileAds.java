// Stand-in for the Google Mobile Ads SDK's MobileAds, which no registry here serves: no ad service
// is reached, it only logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "Initialized with app id " + applicationCode);
    }
}
