/*
 * Holds app-wide static settings that the activities read each time they pick an ad: ad IDs,
 * provider type strings, click thresholds and the shared rotation counter. It also provides a
 * network check. The string fields start empty here.
 */
package com.example.mplguide7;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class Global_class {


    public static String Account = "";
    public static String Privacy = "";

    //Ads Id
    public  static String bannerfacebook = "";
    public  static String banneradmob = "";
    public  static String nativefacebook = "";
    public  static String nativeadmob = "";
    public  static String nativebigfacebook = "";

    public  static String fullfacebook = "";
    public  static String fulladmob = "";
    public  static String adsmore = "";
    public static String fullAppNext = "";

    //Ads Counting
    public static int clickcount = 0;
    /**
     * These are thresholds for the rotation in countAds: count reaching clickcountadmob picks
     * AdMob, and reaching clickcountFb picks Facebook.
     */
    public static int clickcountFb = 0;
    public static int clickcountadmob = 0;
    public static int clickcountAppNext = 0;

    //AppPackage
    public static String AppPackage = "https://play.google.com/store/apps/details?id=com.android.volley";

    /**
     * Shared across activities, so the ad rotation continues from screen to screen.
     */
    public static int count = 0;


    // Config server that SplashActivity posts app_package to
    public static String ConfigUrl = "https://apps-admin.example/getAds.php";

    /**
     * Built once when the class is initialised; later changes to AppPackage do not update it.
     */
    public static String ShareApp = "Let's go and download this application" + "\n\n" + AppPackage;

    /**
     * A type matching none of AdsGoogle, AdsFaceBook or AdsAppNext, as the empty default does,
     * switches interstitials to count-based rotation.
     */
    public static String AdsTypeBanner = "";
    public static String AdsTypeNativeBanner = "";
    public static String AdsTypeInterstial = "";
    public static String AdsTypeNative = "";
    public static String AdsGoogle = "Google";
    public static String AdsFaceBook = "FaceBook";
    public static String AdsAppNext = "AppNext";

    // Internet Connection Check

    public static boolean CheckInternetConnection(Activity activity){
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and is both available and connected.
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()){
            // As a side effect of a successful check, API 21 and later tint the status bar with
            // colorPrimary.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            }
            return true;
        }
        else {
            // On failure the check itself tells the user, so callers just move on.
            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
