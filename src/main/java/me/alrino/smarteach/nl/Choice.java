package me.alrino.smarteach.nl;

import android.app.Activity;

/**
 * Ad settings that zTest reads. The ad service itself is not part of this app: adsLoad is a plain
 * stand-in that loads and shows nothing. isAdsDisabled starts false, because nothing here has paid
 * to remove the ads.
 */
public class Choice {
    public static boolean isAdsDisabled = false;
    public static String adId = "";

    public static void adsLoad(String id, Activity activity) {
    }
}
