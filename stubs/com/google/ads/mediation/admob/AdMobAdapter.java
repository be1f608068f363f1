// Stand-in for the AdMob mediation adapter class: only its name is used, as the key of the
// network extras that an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
