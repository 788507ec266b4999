// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Reports at once that initialization is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The real library calls back later; this stub calls back before initialize returns.
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
