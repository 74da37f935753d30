/*
 * Central ad controller, kept as one shared instance, that fetches a settings JSON from a remote
 * endpoint, stores it in SharedPreferences, copies per-platform show flags and placement IDs into
 * static fields, starts the enabled ad SDKs, and shows banner, native, native-banner and
 * interstitial ads. Each load or show request builds an ordered list of platform names from the
 * stored sequence settings and tries the head; on a failure or an unready ad it removes that head
 * and tries the next, so one request falls through the platforms in turn. Banner and native lists
 * are kept on the target container's tag, the interstitial list in a field. A single pending close
 * callback is invoked and cleared when an ad closes, the list runs out or ads are skipped. The
 * interstitial show path only finds preloaded ad objects after initAds has created them.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.live.stanger.video.call.random.video.apps.AppOpenManager;
import com.live.stanger.video.call.random.video.apps.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Almost all state is public and much of it static, so the values parsed from the settings survive
 * across activities and are read directly by the show and load methods below.
 */
public class AdManager {
    /**
     * Created lazily by getInstance; no other code in this class assigns it.
     */
    public static AdManager instance;
    /**
     * Opened lazily by every entry point from the preferences file named after the activity's
     * package. It holds the raw server "response" JSON plus the keys derived from it, and every
     * method reads configuration from here rather than from the statics alone.
     */
    public static SharedPreferences prefs;
    /**
     * The most recent activity passed to an entry point; the container-based loaders and renderers
     * use it to inflate layouts and to build ad views, so it must be set before any of them run.
     */
    public Activity activity;

    public String admobBannerId;
    public String admobBannerSecondaryId;
    public String admobNativeId;

    public String facebookBannerId;
    public String facebookNativeBannerId;

    /**
     * Reassigned on every advance from the container's tag, so it points at the queue of whichever
     * banner container last requested or advanced, not at one fixed queue.
     */
    public ArrayList<String> pendingBannerPlatforms = new ArrayList<>();
    /**
     * Filled by loadNative and by the settings parse from the Facebook "Native1" value; empty
     * means no Facebook native request is made.
     */
    public String facebookNativeId = "";
    public ArrayList<String> pendingNativePlatforms = new ArrayList<>();

    public ArrayList<String> pendingInterstitialPlatforms = new ArrayList<>();
    public ArrayList<String> pendingNativeBannerPlatforms = new ArrayList<>();
    
    /**
     * The request counters start at -1 so the first increment yields 0; in alternate mode 0 modulo
     * any list length is 0, so the first request picks the first entry of the alternate list.
     */
    public static int bannerRequestCount = -1;
    public static int nativeRequestCount = -1;
    public static int interstitialRequestCount = -1;
    /**
     * Counts only interstitial requests that pass the every-Nth gate, and drives the alternate
     * platform choice for those shows.
     */
    public static int interstitialShowCount = -1;
    public static int nativeBannerRequestCount = -1;

    public com.appnext.ads.interstitial.Interstitial appnextInterstitial;
    public InterstitialAd facebookInterstitial;
    /**
     * Compared against "interstitial", "native" and "alternate" when a Facebook full-screen ad is
     * chosen; overwritten from the "ad_fullScreen" setting on each parse.
     */
    public static String fullScreenAdType = "interstitial";
    public NativeAd facebookNativeAd;
    /**
     * Rebuilt on every call to showInterstitialForPlatform, even when the platform branch never
     * shows it.
     */
    public Dialog progressDialog;
    public static String privacyPolicyLink = "";
    public static String appExtraValue = "";
    /**
     * When 0, every load and show entry point returns early; interstitial requests still release
     * the close callback first.
     */
    public static int adShowStatus = 1;
    public static int mainClickCount = 0;
    public static int innerClickCount = 0;
    /**
     * Raised each time a Softag ad is actually shown; pickMoreApp uses it modulo the app count to
     * rotate through the promoted apps.
     */
    public static int customAdShownCount;
    public String requestUrl = "";
    /**
     * Raised each time a Facebook full-screen branch is taken; its parity decides interstitial
     * versus native when fullScreenAdType is "alternate".
     */
    public int alternateAdCounter = 0;
    /**
     * Length of the countdown shown before an interstitial; it also divides the tick count so the
     * progress indicator always starts near 100.
     */
    public int countdownSeconds = 2;
    /**
     * Cache of promoted apps with adMarketing equal to 1, filled on the first pick that finds it
     * empty.
     */
    public List<MoreApp> moreApps = new ArrayList<>();
    public AppOpenManager appOpenManager;

    /**
     * Per-platform switches parsed from "ad_showAdStatus"; 1 enables a platform. Admob and
     * Facebook start enabled, the rest start at 0 until a settings parse sets them.
     */
    public static int admobShowStatus = 1;
    public static int facebookShowStatus = 1;
    public static int appnextShowStatus;
    public static int startAppShowStatus = 0;
    public static int softagShowStatus = 0;

    /**
     * Placement values copied from the stored "PLACEMENT" section on every parse; admobAppId feeds
     * the Admob SDK start in initSdks.
     */
    public static String admobAppId = "";
    public static String admobBanner1Id = "";
    public static String admobInterstitial1Id = "";
    public static String admobInterstitial2Id = "";
    public static String admobInterstitial3Id = "";
    public static String admobInterstitial4Id = "";
    public static String admobInterstitial5Id = "";
    public static String admobNative1Id = "";
    public static String admobNative2Id = "";

    public static String facebookBanner1Id = "";
    public static String facebookNativeBanner1Id = "";
    public static String facebookInterstitial1Id = "";
    public static String facebookInterstitial2Id = "";
    public static String facebookInterstitial3Id = "";
    public static String facebookInterstitial4Id = "";
    public static String facebookInterstitial5Id = "";
    public static String facebookNative1Id = "";
    public static String facebookNative2Id = "";

    /**
     * The single pending completion callback. Each interstitial request and each settings fetch
     * replaces it, and every path that releases it sets it back to null so it runs at most once
     * per assignment.
     */
    public AdCloseCallback closeCallback;
    /**
     * Set once the app-open fetch completes or fails; applyAdSettings reads it to decide whether
     * it can show the ad now.
     */
    public boolean appOpenAdFinished = false;
    /**
     * Set by applyAdSettings when it wants the app-open ad but the fetch has not finished;
     * loadAppOpenAd's fetch callback then shows it. Together the two flags let either side finish
     * first.
     */
    public boolean showAppOpenWhenReady = false;

    /**
     * Lazily creates the shared instance on first use.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Starts each ad SDK whose show status is 1. It runs after a stored or freshly fetched
     * settings parse, so the flags, the Admob app ID and the StartApp ID it reads must already be
     * in place, and activity must be set.
     */
    public final void initSdks() {
        // #region Admob
        if (admobShowStatus == 1) {

            // Both Admob start calls are made; the first one's completion listener does nothing,
            // and the second passes the app ID parsed from the settings.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            MobileAds.initialize(activity, admobAppId);
        }
        // #endregion

        // #region Facebook
        if (facebookShowStatus == 1) {
            // Starts the Audience Network SDK and registers one device ID as a test device for it.
            AudienceNetworkAds.initialize(activity);
            AdSettings.addTestDevice("283b8901-e9d1-4310-9d3a-403c5caa2460");
        }
        // #endregion

        // #region Appnext
        if (appnextShowStatus == 1) {
            Appnext.init(activity);
        }
        // #endregion

        // #region StartApp
        String startAppId = prefs.getString("STARTAPP_ID", "");
        // The StartApp ID comes from prefs, written there by the settings parse, so StartApp only
        // starts once a parse has stored a non-empty ID.
        if (startAppShowStatus == 1 && !startAppId.isEmpty()) {
            StartAppSDK.init(activity, startAppId, false);
        }
        // #endregion
    }

    /**
     * Copies the callback and nulls the field before invoking it, so a callback that starts
     * another ad and sets a new closeCallback keeps that new one, and a repeated dismiss event
     * finds nothing to call.
     */
    public void clearCloseCallback(){
        if(closeCallback != null){
            AdCloseCallback callback = closeCallback;
            closeCallback = null;
            callback.onFinished();
        }
    }

    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Replaces the stored Admob interstitial with a new one and starts loading it. Load failures
     * are ignored here; showInterstitialForPlatform checks isLoaded at show time and re-requests
     * if needed.
     */
    public final void loadAdmobInterstitial(Activity activity, String id) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(id);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads the same object right after it closes so the next show finds a fresh ad,
                // then releases the pending close callback.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                clearCloseCallback();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }


    /**
     * Builds an Appnext interstitial that can be closed with the back button and starts loading
     * it; only the close callback has an effect, the opened, clicked and error callbacks do
     * nothing.
     */
    public final void loadAppnextInterstitial(Activity activity, String id) {
        com.appnext.ads.interstitial.InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.setBackButtonCanClose(true);
        interstitialConfig.setCreativeType("managed");
        interstitialConfig.setOrientation("automatic");
        appnextInterstitial = new com.appnext.ads.interstitial.Interstitial(activity, id, interstitialConfig);
        appnextInterstitial.loadAd();

        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });

        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Reloads on close for the next show, then releases the pending close callback.
                appnextInterstitial.loadAd();
                clearCloseCallback();
            }
        });

        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

            }
        });
    }

    /**
     * Creates the app-open manager and fetches one ad. Both fetch outcomes mark the fetch finished
     * and, if applyAdSettings has already asked for the ad, call showAd; either showAd outcome
     * then invokes and clears the closeCallback field rather than the callback parameter.
     */
    public final void loadAppOpenAd(Activity activity, AdCloseCallback callback) {
        appOpenManager = new AppOpenManager(activity);
        appOpenManager.fetchAd(new AppOpenManager.AdCallback() {
            @Override
            public void onComplete() {
                appOpenAdFinished = true;
                if (showAppOpenWhenReady) {
                    appOpenManager.showAd(new AppOpenManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            if (closeCallback != null) {
                                closeCallback.onFinished();
                                closeCallback = null;
                            }
                        }

                        @Override
                        public void onError(String reason) {
                            if (closeCallback != null) {
                                closeCallback.onFinished();
                                closeCallback = null;
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String reason) {
                // A failed fetch follows the same route as a success, so a pending callback is
                // still released only through showAd's own callbacks.
                appOpenAdFinished = true;
                if (showAppOpenWhenReady) {
                    appOpenManager.showAd(new AppOpenManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            if (closeCallback != null) {
                                closeCallback.onFinished();
                                closeCallback = null;
                            }
                        }

                        @Override
                        public void onError(String reason) {
                            if (closeCallback != null) {
                                closeCallback.onFinished();
                                closeCallback = null;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates and loads a Facebook interstitial; load errors are ignored and the show path checks
     * isAdLoaded instead.
     */
    public final void loadFacebookInterstitial(Activity activity, String id) {
        facebookInterstitial = new InterstitialAd(activity, id);
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(new AbstractAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                super.onError(ad, adError);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                super.onAdLoaded(ad);
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                // On dismiss the same object loads again for the next show, then
                                // the pending close callback is released.
                                facebookInterstitial.loadAd();
                                clearCloseCallback();
                            }
                        })
                        .build());
    }

    /**
     * Loads the Facebook native ad kept in facebookNativeAd, which the full-screen native dialog
     * later renders. An empty ID loads nothing, load errors are only logged, and any exception
     * thrown while building the request is swallowed.
     */
    public final void loadFacebookNative(Activity activity, String id) {
        try {
            if (!id.isEmpty()) {
                this.facebookNativeAd = new NativeAd(activity, id);
                facebookNativeAd.loadAd(
                        facebookNativeAd.buildLoadAdConfig()
                                .withAdListener(new NativeAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        Log.e("eooeoeo", "" + adError.getErrorMessage());
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onMediaDownloaded(Ad ad) {

                                    }


                                })
                                .build());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sets the activity, opens prefs and replays the stored response on first use, then preloads
     * the full-screen ads. It returns early when offline or when ads are disabled, in which case
     * the interstitial objects stay null and the show path skips those platforms.
     */
    public void initAds(Activity activity, String admobId, String facebookId) {
        this.activity = activity;
        // The stored response is applied only when prefs were still null, so later calls keep
        // using the statics from the first parse or the last fetch.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) applyStoredSettings();
        }

        if (!isNetworkAvailable(activity)) return;

        if (adShowStatus == 0) return;

        // #region Admob
        if (admobShowStatus == 1 && !admobId.isEmpty()) {
            // The ID comes from the caller, not from the parsed placement values.
            loadAdmobInterstitial(activity, admobId);
        }
        // #endregion

        // #region Facebook
        if (facebookShowStatus == 1) {
            // The Facebook interstitial is only created for a non-empty ID; without it the
            // Facebook full-screen branch falls back to the native ad or skips the platform.
            if (!facebookId.isEmpty()) {
                loadFacebookInterstitial(activity, facebookId);
            }
            // The native ad is only needed when fullScreenAdType is "native" or "alternate", so
            // plain interstitial mode does not request it.
            if (!facebookNativeId.isEmpty() && !fullScreenAdType.equals("interstitial")) {
                loadFacebookNative(activity, facebookNativeId);
            }
        }
        // #endregion

        // #region Appnext
        String appnextId = prefs.getString("APPNEXT_I1", "");
        // The Appnext ID is read from prefs rather than a parameter, so it needs a stored settings
        // parse that wrote "APPNEXT_I1".
        if (appnextShowStatus == 1 && !appnextId.isEmpty()) {
            loadAppnextInterstitial(activity, appnextId);
        }
        // #endregion
    }

    /**
     * Banner fallback chain. The head of pendingBannerPlatforms, the container's own queue, is
     * always the platform currently loading. An empty queue simply leaves the container as it is.
     */
    public final void advanceBannerQueue(ViewGroup container) {
        // The tag must have been set by loadBanner on this container; any container without it
        // would give a null queue here.
        pendingBannerPlatforms = (ArrayList<String>) container.getTag();
        if (pendingBannerPlatforms.size() == 0) return;
        // Drops the platform that just failed. Example: [Admob, Facebookaudiencenetwork] becomes
        // [Facebookaudiencenetwork] after an Admob failure and Facebook loads next; a further
        // failure empties the list and the method returns.
        this.pendingBannerPlatforms.remove(0);
        if (pendingBannerPlatforms.size() == 0) return;
        loadBannerForPlatform(this.pendingBannerPlatforms.get(0), container);
    }

    /**
     * Works on the pendingInterstitialPlatforms field rather than a tag. When the list is empty
     * before or after removing the failed head, it releases the close callback so the caller
     * continues even though no ad was shown.
     */
    public final void advanceInterstitialQueue(Activity activity) {
        if (pendingInterstitialPlatforms.size() == 0) {
            clearCloseCallback();
            return;
        }
        pendingInterstitialPlatforms.remove(0);
        if (pendingInterstitialPlatforms.size() == 0) {
            clearCloseCallback();
            return;
        }
        // The next platform runs through the same show logic and may advance again, so a request
        // walks the list until one platform shows or the list is empty.
        showInterstitialForPlatform(this.pendingInterstitialPlatforms.get(0), activity);
    }

    /**
     * Same fallback rule as the banner queue, applied to native-banner containers; the queue comes
     * from the container's tag set in loadNativeBanner.
     */
    public final void advanceNativeBannerQueue(ViewGroup container) {
        pendingNativeBannerPlatforms = (ArrayList<String>) container.getTag();
        if (this.pendingNativeBannerPlatforms.size() == 0) return;
        this.pendingNativeBannerPlatforms.remove(0);
        if (pendingNativeBannerPlatforms.size() == 0) return;
        loadNativeBannerForPlatform(this.pendingNativeBannerPlatforms.get(0), container);
    }

    /**
     * Same fallback rule for native containers; the queue comes from the tag set in loadNative.
     */
    public final void advanceNativeQueue(ViewGroup container) {
        pendingNativePlatforms = (ArrayList<String>) container.getTag();
        if (this.pendingNativePlatforms.size() == 0) return;
        this.pendingNativePlatforms.remove(0);
        if (pendingNativePlatforms.size() == 0) return;
        loadNativeForPlatform(this.pendingNativePlatforms.get(0), container);
    }

    /**
     * Shows a plain alert about the missing connection; pressing OK finishes the activity that
     * asked.
     */
    static public void showInternetAlert(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Internet Alert");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage("You need to internet connection");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        alertDialog.show();
    }

    public interface AdCloseCallback {
        void onFinished();
    }

    /**
     * Inflates the dark Admob native layout into the container, replacing its children, then binds
     * each asset view. Optional assets that the ad leaves null are hidden and present ones shown,
     * so the reused layout never displays stale text from another ad.
     */
    public final void renderAdmobNative(UnifiedNativeAd googleNativeAd, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        View root = LayoutInflater.from(activity).inflate(R.layout.ads_native_admob_dark, null);
        container.removeAllViews();
        container.addView(root);

        UnifiedNativeAdView adView = root.findViewById(R.id.uadview);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(googleNativeAd.getHeadline());
        // The headline and media are set without null checks; the remaining assets below are
        // checked one by one.
        adView.getMediaView().setMediaContent(googleNativeAd.getMediaContent());

        if (googleNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(googleNativeAd.getBody());
        }

        if (googleNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(googleNativeAd.getCallToAction());
        }

        if (googleNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(googleNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (googleNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(googleNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (googleNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(googleNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registering the ad with its view must come after all asset views are set; the impression
        // is then recorded explicitly.
        adView.setNativeAd(googleNativeAd);
        googleNativeAd.recordImpression();
    }

    /**
     * Inflates the dark Facebook native layout into the container, replacing its children, adds
     * the AdChoices view, fills the text fields and registers the title, body, button, icon and
     * social line as clickable.
     */
    public final void renderFacebookNative(NativeAd nativeAd, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        // Unregistering first releases any view this ad was bound to before it is registered with
        // the newly inflated one.
        nativeAd.unregisterView();
        View root = LayoutInflater.from(activity).inflate(R.layout.ads_native_fb_dark, null);
        container.removeAllViews();
        container.addView(root);

        NativeAdLayout nativeAdLayout = root.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = root.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIcon = root.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = root.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = root.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = root.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = root.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = root.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = root.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action button stays in the layout but turns invisible when the ad has none,
        // so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdSocialContext);

        nativeAd.registerViewForInteraction(
                root,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Tries to show a full-screen ad from one platform. If that platform's ad is ready it is
     * shown, and its close listener later releases the close callback; if not, it is re-requested
     * for next time and the queue moves on. An unknown or disabled platform name falls through
     * every branch to a final advance to the next entry.
     */
    public final void showInterstitialForPlatform(String platform, Activity activity) {
        // Lazily opens prefs and replays the stored response, as the other entry points do,
        // because this can be reached without them.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) applyStoredSettings();
        }
        // When this stored setting is 1, a countdown dialog runs before Admob and Facebook
        // interstitials.
        int dialogBeforeAdShow = prefs.getInt("app_dialogBeforeAdShow", 0);
        progressDialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        // The dialog spans the screen width and wraps its content height.
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        String fullScreenKind = fullScreenAdType;
        // In alternate mode the kind flips with each Facebook full-screen attempt: counter 0 gives
        // interstitial, 1 gives native, 2 gives interstitial again. Admob and other platforms do
        // not change the counter.
        if (fullScreenAdType.equals("alternate")) {
            if (alternateAdCounter % 2 == 0) //even count
                fullScreenKind = "interstitial";
            else //odd count
                fullScreenKind = "native";
        }

        // #region Admob
        if (platform.equals("Admob") && admobShowStatus == 1 && admobInterstitial != null) {
            // Shown only when already loaded; the countdown dialog is skipped when the activity is
            // finishing, since a dialog cannot be shown for it.
            if (admobInterstitial.isLoaded()) {
                if (dialogBeforeAdShow == 1 && !activity.isFinishing()) {
                    progressDialog.show();
                    CircularProgressIndicator progress = view.findViewById(R.id.circular_progress);
                    progress.setProgress(0, 100);
                    // Ticks every 10 ms for countdownSeconds seconds, then dismisses the dialog
                    // and shows the ad.
                    new CountDownTimer(countdownSeconds * 1000, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division keeps the value whole: with countdownSeconds 2 and
                            // 1500 ms left, 150 ticks divided by 2 gives 75, so the indicator
                            // falls from 100 towards 0 for any length.
                            long ticksLeft = millisUntilFinished / 10;
                            double progressValue = ticksLeft / countdownSeconds;
                            progress.setProgress(progressValue, 100);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            admobInterstitial.show();
                        }
                    }.start();
                } else {
                    admobInterstitial.show();
                }
            } else {
                // Not ready: requests a new ad for a later show and moves on to the next platform
                // now.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                advanceInterstitialQueue(activity);
            }
            // Returns whether or not the ad was shown; the close listener or the advance above now
            // owns the rest of the request.
            return;
        }
        // #endregion

        // #region Facebook
        if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1 && facebookInterstitial != null && fullScreenKind.equals("interstitial")) {
            // This branch needs the kind to be interstitial. When the kind is native but no native
            // ad object exists, neither Facebook branch matches and the request ends in the final
            // advance.
            alternateAdCounter++;
            // Same show, countdown and reload logic as the Admob branch, using the Facebook ad's
            // loaded state.
            if (facebookInterstitial.isAdLoaded()) {
                if (dialogBeforeAdShow == 1 && !activity.isFinishing()) {
                    progressDialog.show();
                    CircularProgressIndicator progress = view.findViewById(R.id.circular_progress);
                    progress.setProgress(0, 100);
                    new CountDownTimer(countdownSeconds * 1000, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long ticksLeft = millisUntilFinished / 10;
                            double progressValue = ticksLeft / countdownSeconds;
                            progress.setProgress(progressValue, 100);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            facebookInterstitial.show();
                        }
                    }.start();
                } else {
                    facebookInterstitial.show();
                }
            } else {
                facebookInterstitial.loadAd();
                advanceInterstitialQueue(activity);
            }
            return;
        } else if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1 && facebookNativeAd != null && fullScreenKind.equals("native")) {
            // Counted here too, so the next alternate request switches back to interstitial.
            alternateAdCounter++;
            // Prefers the full-screen native dialog. It falls back to an already loaded
            // interstitial, and otherwise re-requests both (the interstitial only when there is
            // one) and moves to the next platform.
            if (facebookNativeAd.isAdLoaded() && !activity.isFinishing()) {
                // The dialog's dismiss listener later destroys this ad, loads a new one and
                // releases the close callback.
                showFullScreenNativeDialog(activity);
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                // Shown directly, without the countdown dialog.
                facebookInterstitial.show();
            } else {

                // Re-requests only what is not loaded, then moves on.
                if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.loadAd();
                }
                if (!facebookNativeAd.isAdLoaded()) {
                    loadFacebookNative(activity, facebookNativeId);
                }
                advanceInterstitialQueue(activity);
            }

            return;
        }
        // #endregion

        // #region Appnext
        if (platform.equals("AppNext") && appnextShowStatus == 1 && appnextInterstitial != null) {
            // Appnext ads are shown without the countdown dialog; an unready ad is reloaded and
            // the queue advances.
            if (appnextInterstitial.isAdLoaded()) {
                appnextInterstitial.showAd();
            } else {
                appnextInterstitial.loadAd();
                advanceInterstitialQueue(activity);
            }
            return;
        }
        // #endregion

        // #region Softag
        if (platform.equals("Softag") && softagShowStatus == 1) {
            // The Softag dialog needs a live activity; a finishing one skips straight to the next
            // platform. The dialog itself also advances when there is no promoted app to show.
            if (!activity.isFinishing()) {
                showSoftagDialog(activity);
            } else {
                advanceInterstitialQueue(activity);

            }
            return;
        }
        // #endregion

        // #region StartApp
        if (platform.equals("StartApp") && startAppShowStatus == 1) {
            // A new StartApp ad object is built on each request. Hiding the ad releases the close
            // callback, and an ad that is not displayed moves the queue on, so this branch never
            // reloads anything itself.
            StartAppAd startAppAd = new StartAppAd(activity);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    clearCloseCallback();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    advanceInterstitialQueue(activity);
                }
            });
            return;
        }
        // #endregion

        advanceInterstitialQueue(activity);
    }

    /**
     * Binds a Facebook native banner into the given layout. It adds the inflated view without
     * clearing the layout, so the caller must remove old children first, as
     * loadFacebookNativeBanner does.
     */
    public final void renderFacebookNativeBanner(NativeBannerAd nativeAd, ViewGroup bannerLayout) {
        nativeAd.unregisterView();
        View root = LayoutInflater.from(activity).inflate(R.layout.ads_nb_fb_dark, null);
        bannerLayout.addView(root);

        NativeAdLayout nativeAdLayout = root.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = root.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = root.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = root.findViewById(R.id.native_ad_social_context);

        com.facebook.ads.MediaView iconView = root.findViewById(R.id.native_icon_view);

        TextView nativeAdBtn = root.findViewById(R.id.b_name);
        // set the button text
        nativeAdBtn.setText(nativeAd.getAdCallToAction());
        nativeAdBtn.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // set title text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        // set body text

        nativeAdSocialContext.setText(nativeAd.getAdBodyText());

        // collect the views that react to clicks
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBtn);
        clickableViews.add(iconView);
        clickableViews.add(nativeAdSocialContext);
        // register the root view and clickable elements for the native ad
        nativeAd.registerViewForInteraction(root, iconView, clickableViews);
    }

    /**
     * Renders the shared facebookNativeAd field into the dialog's native layout; only the title
     * and button are clickable. Any exception, such as a null ad when the field was never loaded,
     * is caught and printed, leaving the layout partly filled.
     */
    public void renderFacebookNativeCustom(Activity activity, NativeAdLayout nativeAdLayout) {
        try {
            nativeAdLayout.setVisibility(View.VISIBLE);
            if(facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
            }
            // Inflated with the layout as parent for its layout params but not attached, then
            // added explicitly.
            LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.in_fb_netive_add_cusom, nativeAdLayout, false);
            nativeAdLayout.addView(adView);

            com.facebook.ads.MediaView adIconView = adView.findViewById(R.id.native_ad_icon);
            TextView adTitleView = adView.findViewById(R.id.native_ad_title);
            com.facebook.ads.MediaView adMediaView = adView.findViewById(R.id.native_ad_media);
            TextView adSponsoredLabelView = adView.findViewById(R.id.native_ad_sponsored_label);

            Button adCallToActionView = adView.findViewById(R.id.native_ad_call_to_action);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, facebookNativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            adTitleView.setText(facebookNativeAd.getAdvertiserName());
            TextView adBodyText = adView.findViewById(R.id.native_ad_body);
            adBodyText.setText(facebookNativeAd.getAdBodyText());
            TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
            adSocialContext.setText(facebookNativeAd.getAdSocialContext());
            adCallToActionView.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            adCallToActionView.setText(facebookNativeAd.getAdCallToAction());
            adSponsoredLabelView.setText(facebookNativeAd.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitleView);
            clickableViews.add(adCallToActionView);

           facebookNativeAd.registerViewForInteraction(adView, adMediaView, adIconView, clickableViews);


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Requests one Admob native ad with video starting muted. A success replaces the container's
     * content through renderAdmobNative; a failure or a missing ID or disabled platform moves to
     * the next platform in the container's queue.
     */
    public final void loadAdmobNative(ViewGroup container) {
        if (admobNativeId.isEmpty() || admobShowStatus == 0) {
            advanceNativeQueue(container);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeId);
        // The render callback captures this request's container, so a late result still lands in
        // the container that asked for it.
        builder.forUnifiedNativeAd(googleNativeAd -> renderAdmobNative(googleNativeAd, container));
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(nativeAdOptionsBuilder.build());

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                advanceNativeQueue(container);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    /**
     * Loads a fresh local Facebook native ad for the container instead of reusing the
     * facebookNativeAd field, which belongs to the full-screen dialog.
     */
    public final void loadFacebookNativeAd(ViewGroup container) {
        if (facebookNativeId.isEmpty() || facebookShowStatus == 0) {
            advanceNativeQueue(container);
            return;
        }
        NativeAd nativeAd = new NativeAd(activity, facebookNativeId);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                advanceNativeQueue(container);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Renders only when the callback is for the ad this request
                                // created.
                                if (nativeAd != null && nativeAd == ad)
                                    renderFacebookNative(nativeAd, container);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        })
                        .build()
        );
    }

    /**
     * Fills a native-banner slot with a standard Admob banner using the secondary ID given to
     * loadNativeBanner. The listener is attached after loadAd is called; a failure clears the
     * container and advances its queue.
     */
    public final void loadAdmobNativeBanner(ViewGroup container) {
        if (admobBannerSecondaryId.isEmpty() || admobShowStatus == 0) {
            advanceNativeBannerQueue(container);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(admobBannerSecondaryId);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.removeAllViews();
                advanceNativeBannerQueue(container);
            }

            @Override
            public void onAdLoaded() {
                // Old content is removed only once a new ad is ready, so the slot keeps its
                // previous ad while loading.
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }

    /**
     * Loads a 50-dp Facebook banner; it replaces the container's children once loaded, and an
     * error moves to the next platform without clearing anything.
     */
    public final void loadFacebookBanner(ViewGroup container) {
        if (facebookBannerId.isEmpty() || facebookShowStatus == 0) {
            advanceBannerQueue(container);
            return;
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                advanceBannerQueue(container);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Shows the Facebook native ad full screen in a themed dialog with a close icon. Closing it
     * destroys the shown ad, starts loading a replacement and releases the close callback. If
     * building the dialog throws, the request moves on to the next platform instead.
     */
    public final void showFullScreenNativeDialog(Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.interstitial_full_screen_theme);
            dialog.setContentView(R.layout.interstitial_dialog);
            ImageView imgClose = dialog.findViewById(R.id.ImgClose);
            NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
            renderFacebookNativeCustom(activity, nativeAdLayout);
            imgClose.setOnClickListener(view -> dialog.dismiss());
            dialog.setOnDismissListener(dismissedDialog -> {
                // The used native ad is destroyed before the same field is reloaded, so the next
                // native full-screen show can find a loaded ad.
                facebookNativeAd.destroy();
                loadFacebookNative(activity, facebookNativeId);
                clearCloseCallback();
            });
            dialog.show();

        } catch (Exception e) {
            advanceInterstitialQueue(activity);
        }
    }

    /**
     * Shows a non-cancelable dialog that sends the user to the store page for the given package.
     * Nothing in this method dismisses it, and applyAdSettings routes here instead of releasing
     * its close callback.
     */
    public void showUpdateDialog(String pkgName) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);
        TextView tvBtnUpdate = view.findViewById(R.id.update);
        TextView title = view.findViewById(R.id.txt_title);
        TextView description = view.findViewById(R.id.txt_decription);
        // The same package means an update of this app; any other package is presented as a move
        // to a new app, with an extra explanation.
        if (activity.getPackageName().equals(pkgName)) {
            tvBtnUpdate.setText("Update Now");
            title.setText("Update our new app now and enjoy");
            description.setText("");
            description.setVisibility(View.GONE);
        } else {
            tvBtnUpdate.setText("Install Now");
            title.setText("Install our new app now and enjoy");
            description.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        }
        tvBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the web store page; a missing handler is caught and ignored, so the
                    // dialog simply stays open.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(goToMarket);

                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // Creating the dialog before show, and setting the window size and transparent background
        // after show, are needed for the window settings to apply to the created window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        dialog.show();
        Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows a promoted app as a full-screen dialog with icon, banner, name and short description.
     * Dismissing it releases the close callback; the button opens the app's store listing. When no
     * app is available the queue advances instead.
     */
    public final void showSoftagDialog(Activity activity) {
        MoreApp ad = pickMoreApp(activity);

        if (ad != null) {
            Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.cust_int);

            ImageView icon = dialog.findViewById(R.id.native_ad_icon);
            Glide.with(activity).load(ad.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);

            ImageView media = dialog.findViewById(R.id.native_ad_media);
            Glide.with(activity).load(ad.getBanner()).diskCacheStrategy(DiskCacheStrategy.ALL).into(media);

            TextView title = dialog.findViewById(R.id.native_ad_title);
            title.setText(ad.getName());

            TextView desc = dialog.findViewById(R.id.native_ad_social_context);
            desc.setText(ad.getShortDescription());

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    clearCloseCallback();
                }
            });

            dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.getPackageName())));
                }
            });

            ImageView close = dialog.findViewById(R.id.ImgClose);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Counted just before showing so the next pick moves on to the following promoted app.
            customAdShownCount++;
            dialog.show();
        } else {
            advanceInterstitialQueue(activity);
        }
    }

    /**
     * Fills a native slot with a large card for a promoted app. The card is added at once; if its
     * banner image later fails to load, the container is cleared and the native queue advances.
     * With no promoted app, the queue advances immediately.
     */
    public final void loadSoftagLargeAd(ViewGroup container) {
        MoreApp ad = pickMoreApp(activity);
        if (ad != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View adView = inflater.inflate(R.layout.cust_large, container, false);

            // The media and icon views are looked up by IDs from the Appnext resource classes, so
            // the card layout must contain views with those IDs.
            ImageView media = adView.findViewById(com.appnext.R.id.media_view);
            ImageView icon = adView.findViewById(com.appnext.core.R.id.icon);
            TextView title = adView.findViewById(R.id.primary);
            TextView desc = adView.findViewById(R.id.body);

            title.setText(ad.getName());
            desc.setText(ad.getShortDescription());

            adView.findViewById(R.id.cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.getPackageName())));
                }
            });
            Glide.with(activity)
                    .load(ad.getBanner())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            container.removeAllViews();
                            advanceNativeQueue(container);
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(media);
            Glide.with(activity).load(ad.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.getPackageName())));
                }
            });
            container.removeAllViews();
            container.addView(adView);
            customAdShownCount++;
        } else {
            advanceNativeQueue(container);
        }
    }

    /**
     * Same as the large card but for native-banner slots: only the logo is loaded, and a failure
     * of that logo clears the slot and advances the native-banner queue.
     */
    public final void loadSoftagSmallAd(ViewGroup container) {
        MoreApp ad = pickMoreApp(activity);
        if (ad != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View adView = inflater.inflate(R.layout.cust_small, container, false);
            ImageView small = adView.findViewById(com.appnext.core.R.id.icon);
            TextView title = adView.findViewById(R.id.primary);
            TextView desc = adView.findViewById(R.id.secondary);
            Glide.with(activity).load(ad.getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            container.removeAllViews();
                            advanceNativeBannerQueue(container);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(small);
            title.setText(ad.getName());
            desc.setText(ad.getShortDescription());

            adView.findViewById(R.id.cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.getPackageName())));
                }
            });
            container.removeAllViews();
            container.addView(adView);
            customAdShownCount++;
        } else {
            advanceNativeBannerQueue(container);
        }
    }

    /**
     * Stores the IDs and activity, opens prefs on first use, returns when offline or when ads are
     * disabled, then builds this container's platform queue and starts its first entry. In plain
     * mode the queue is the stored sequence as is; in alternate mode the head is picked from the
     * alternate list by request count and the rest comes from the sequence.
     */
    public void loadBanner(Activity activity, ViewGroup container, String admobId, String facebookId) {
        this.activity = activity;
        this.admobBannerId = admobId;
        this.facebookBannerId = facebookId;
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) applyStoredSettings();
        }

        if (!isNetworkAvailable(activity)) return;

        if (adShowStatus == 0) return;

        // Raised before the queue is built, so each banner request rotates the alternate head.
        bannerRequestCount++;

        int alternateAd = prefs.getInt("app_howShowAd", 0);
        // Comma-separated platform names; "app_howShowAd" chooses plain (0) or alternate (1) mode,
        // and any other value builds no queue at all.
        String sequence = prefs.getString("app_adPlatformSequence", "");
        String alternateSequence = prefs.getString("app_alernateAdShow", "");

        // A fresh list per call, kept on its container, so a slow failure from an earlier
        // request's chain works on its own old list, not this one.
        pendingBannerPlatforms = new ArrayList<>();
        // Storing the list on the tag is what lets the advance methods find the right queue for
        // this container later.
        container.setTag(pendingBannerPlatforms);
        if (alternateAd == 0 && !sequence.isEmpty()) {
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                pendingBannerPlatforms.add(sequencePlatforms[i]);
            }
        } else if (alternateAd == 1 && !alternateSequence.isEmpty()) {
            String[] alternatePlatforms = alternateSequence.split(",");
            // Example: alternate list "Facebookaudiencenetwork,Admob" with request count 1 gives 1
            // % 2 = 1, so Admob becomes the head.
            for (int i = 0; i <= 10; i++) {
                if (bannerRequestCount % alternatePlatforms.length == i) {
                    pendingBannerPlatforms.add(alternatePlatforms[i]);
                }
            }
            // Appends every sequence entry that differs from the head. Continuing the example with
            // sequence "Admob,Facebookaudiencenetwork" gives [Admob, Facebookaudiencenetwork]. An
            // empty sequence splits into one empty name, which matches no platform and is just
            // skipped.
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                if (pendingBannerPlatforms.size() != 0 && !pendingBannerPlatforms.get(0).equals(sequencePlatforms[i])) {
                    pendingBannerPlatforms.add(sequencePlatforms[i]);
                }
            }
        }
        // An empty queue loads nothing and leaves the container unchanged.
        if (pendingBannerPlatforms.size() != 0)
            loadBannerForPlatform(this.pendingBannerPlatforms.get(0), container);
    }

    /**
     * Attempts an interstitial on every call; the callback runs once the ad closes or is skipped.
     */
    public void showInterstitial(Activity activity, AdCloseCallback callback) {
        showInterstitialInternal(activity, callback, 0, "");
    }

    /**
     * Shows only on every Nth counted request. Because the counter starts at -1, with N = 3 the
     * counts run 0, 1, 2, 3 and ads show at 0 and 3, so the first request shows one.
     */
    public void showInterstitialEvery(Activity activity, AdCloseCallback callback, int everyNthAd) {
        showInterstitialInternal(activity, callback, everyNthAd, "");
    }

    /**
     * Banners exist only for Admob and Facebook; any other name, or a disabled platform, moves on
     * to the next entry.
     */
    public void loadBannerForPlatform(String platform, ViewGroup container) {
        // #region Admob
        if (platform.equals("Admob") && admobShowStatus == 1) {
            loadAdmobBanner(container);
            return;
        }
        // #endregion

        // #region Facebook
        if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            loadFacebookBanner(container);
            return;
        }
        // #endregion

        advanceBannerQueue(container);
    }

    /**
     * Loads a standard Admob banner with the ID from loadBanner; an empty ID or disabled platform
     * skips to the next entry. The listener is attached after loadAd is called, a success replaces
     * the container's children, and a failure clears them and advances.
     */
    public final void loadAdmobBanner(ViewGroup container) {
        if (admobBannerId.isEmpty() || admobShowStatus == 0) {
            advanceBannerQueue(container);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(admobBannerId);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.removeAllViews();
                advanceBannerQueue(container);
            }

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }

    /**
     * Native counterpart of loadBanner: same queue building with its own counter and the
     * container's tag, started through loadNativeForPlatform. The given IDs replace the stored
     * native IDs, so a later full-screen native load also uses the Facebook ID passed here.
     */
    public void loadNative(Activity activity, ViewGroup container, String admobId, String facebookId) {
        this.activity = activity;
        this.admobNativeId = admobId;
        this.facebookNativeId = facebookId;
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) applyStoredSettings();
        }

        if (!isNetworkAvailable(activity)) return;

        if (adShowStatus == 0) return;

        // Raised before the queue is built so the alternate head rotates per native request.
        nativeRequestCount++;

        int alternateAd = prefs.getInt("app_howShowAd", 0);
        String sequence = prefs.getString("app_adPlatformSequence", "");
        String alternateSequence = prefs.getString("app_alernateAdShow", "");

        pendingNativePlatforms = new ArrayList<>();
        container.setTag(pendingNativePlatforms);
        if (alternateAd == 0 && !sequence.isEmpty()) {
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                pendingNativePlatforms.add(sequencePlatforms[i]);
            }
        } else if (alternateAd == 1 && !alternateSequence.isEmpty()) {
            String[] alternatePlatforms = alternateSequence.split(",");
            for (int i = 0; i <= 10; i++) {
                if (nativeRequestCount % alternatePlatforms.length == i) {
                    pendingNativePlatforms.add(alternatePlatforms[i]);
                }
            }
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                if (pendingNativePlatforms.size() != 0 && !pendingNativePlatforms.get(0).equals(sequencePlatforms[i])) {
                    pendingNativePlatforms.add(sequencePlatforms[i]);
                }
            }
        }
        if (pendingNativePlatforms.size() != 0)
            loadNativeForPlatform(this.pendingNativePlatforms.get(0), container);
    }

    /**
     * Routes one native entry to Admob, Facebook or Softag; any other name or a disabled platform
     * advances the container's queue.
     */
    public final void loadNativeForPlatform(String platform, ViewGroup container) {
        // #region Admob
        if (platform.equals("Admob") && admobShowStatus == 1) {
            loadAdmobNative(container);
            return;
        }
        // #endregion

        // #region Facebook
        if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            loadFacebookNativeAd(container);
            return;
        }
        // #endregion

        // #region Softag
        if (platform.equals("Softag") && softagShowStatus == 1) {
            loadSoftagLargeAd(container);
            return;
        }
        // #endregion

        advanceNativeQueue(container);
    }

    /**
     * Native-banner counterpart of loadBanner, with its own counter and queue, started through
     * loadNativeBannerForPlatform. The Admob ID given here is stored as the secondary banner ID
     * used for this slot.
     */
    public void loadNativeBanner(Activity activity, ViewGroup container, String admobId, String facebookId) {
        this.activity = activity;
        this.admobBannerSecondaryId = admobId;
        this.facebookNativeBannerId = facebookId;
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) applyStoredSettings();
        }

        if (!isNetworkAvailable(activity)) return;

        if (adShowStatus == 0) return;

        // Raised before the queue is built so the alternate head rotates per native-banner
        // request.
        nativeBannerRequestCount++;

        int alternateAd = prefs.getInt("app_howShowAd", 0);
        String sequence = prefs.getString("app_adPlatformSequence", "");
        String alternateSequence = prefs.getString("app_alernateAdShow", "");

        pendingNativeBannerPlatforms = new ArrayList<>();
        container.setTag(pendingNativeBannerPlatforms);
        if (alternateAd == 0 && !sequence.isEmpty()) {
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                pendingNativeBannerPlatforms.add(sequencePlatforms[i]);
            }
        } else if (alternateAd == 1 && !alternateSequence.isEmpty()) {
            String[] alternatePlatforms = alternateSequence.split(",");
            for (int i = 0; i <= 10; i++) {
                if (nativeBannerRequestCount % alternatePlatforms.length == i) {
                    pendingNativeBannerPlatforms.add(alternatePlatforms[i]);
                }
            }
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                if (pendingNativeBannerPlatforms.size() != 0 && !pendingNativeBannerPlatforms.get(0).equals(sequencePlatforms[i])) {
                    pendingNativeBannerPlatforms.add(sequencePlatforms[i]);
                }
            }
        }
        if (pendingNativeBannerPlatforms.size() != 0)
            loadNativeBannerForPlatform(this.pendingNativeBannerPlatforms.get(0), container);
    }

    /**
     * Launch entry point. It keeps the callback, checks the stored internet requirement, starts
     * the app-open load early from the previously stored settings, records which kind of launch
     * this is, and posts a settings request. Both the response and an error lead to
     * applyAdSettings, which then uses whatever response is stored, new or old.
     */
    public void fetchAppSettings(Activity activity, AdCloseCallback callback) {
        this.closeCallback = callback;
        this.activity = activity;
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // When the stored settings require internet and none is available, the alert is shown and
        // the stored callback is left pending.
        if (!checkInternetRequired(activity)) {
            return;
        }

        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean appOpenStatus = prefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = prefs.getString("AppOpenID", "");

        // This early start uses the settings from the previous run; applyAdSettings later compares
        // against the same stored values to know a load is already under way.
        if (appOpenStatus && !appOpenId.isEmpty() && isNetworkAvailable(activity))
            loadAppOpenAd(activity, callback);

        Date now = Calendar.getInstance().getTime();
        // Dates are compared as formatted strings, so a new calendar day in this format counts as
        // a new day regardless of time.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String today = df.format(now);
        String firsttime = prefs.getString("firsttime", "true");
        SharedPreferences.Editor ed = prefs.edit();

        // 1 = first launch ever, 2 = first launch of the day, 3 = further launch on the same day
        int launchType;
        if (firsttime.equals("true")) {
            ed.putString("date", today);
            ed.putString("firsttime", "false");
            launchType = 1;
        } else if (!(today.equals(prefs.getString("date", "")))) {
            ed.putString("date", today);
            launchType = 2;
        } else {
            launchType = 3;
        }
        // Commit writes synchronously, so the launch record is stored before the request starts.
        ed.commit();

        try {
            // The base URL comes from StringDecoder applied to an encoded constant; if decoding
            // throws, the exception is printed and the query is appended to whatever requestUrl
            // already held.
            requestUrl = StringDecoder.decode(activity, "7712E370A450338345D272D7BC538AE09BF0EBD4EB0BF25F37CDF029C0B57A8E15B0C3A67A02B9731FD568853FDEF02F420E561510263068FB09CC4677DC7768");
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = requestUrl + "?packageName=" + activity.getPackageName();
        // If no signature digest can be computed, getApiKey returns null and string concatenation
        // appends the text null.
        requestUrl = requestUrl + "&apikey=" + getApiKey(activity);
        requestUrl = requestUrl + "&appDownload=" + launchType;
        requestUrl = requestUrl + "&debug=false";

        // A POST with no body; all parameters travel in the query string.
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(Request.Method.POST, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response whose STATUS is false is not stored, so the previously stored
                    // response, if any, stays in effect.
                    if (response.getBoolean("STATUS")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("response", response.toString());
                        editor.commit();
                    } else {
                        Log.e("statuss", "Pass Wrong Data");
                    }
                } catch (Exception e) {
                    Log.e("e", "" + e.getMessage());
                }

                // Runs even when reading the response throws, so the app always proceeds with the
                // stored settings.
                applyAdSettings();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                applyAdSettings();
                Log.e("Volley Fail : ", "" + error.getMessage());
            }
        }));
    }

    /**
     * Applies the stored response and decides what happens next at launch: a redirect dialog, an
     * update dialog, or starting the SDKs and then either showing the app-open ad or releasing the
     * close callback directly.
     */
    public final void applyAdSettings() {
        // Read before the response is parsed, so these are the values fetchAppSettings used when
        // deciding whether to start the app-open load early.
        boolean appOpenStatus = prefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = prefs.getString("AppOpenID", "");

        String data = prefs.getString("response", "");
        SharedPreferences.Editor ed = prefs.edit();
        // Every key is read with getString or getInt, so a missing key throws; statics assigned
        // before that point keep their new values, while the editor's writes are dropped because
        // commit is never reached.
        if (!data.isEmpty()) {
            try {
                JSONObject object = new JSONObject(data);
                JSONObject app = object.getJSONObject("APP_SETTINGS");

                // Values kept in statics are read directly by the load and show methods; the rest
                // are written to prefs and read there.
                privacyPolicyLink = app.getString("app_privacyPolicyLink");
                adShowStatus = app.getInt("app_adShowStatus");
                mainClickCount = app.getInt("app_mainClickCntSwAd");
                innerClickCount = app.getInt("app_innerClickCntSwAd");
                appExtraValue = app.getString("app_extra1");

                // The server sends this flag as an int, but it is stored as a boolean, which is
                // how fetchAppSettings and this method read it.
                boolean appOpenEnabled = app.getInt("app_AppOpenAdStatus") == 1;

                ed.putString("app_accountName", app.getString("app_accountName"));
                ed.putString("app_privacyPolicyLink", privacyPolicyLink);
                ed.putInt("app_needInternet", app.getInt("app_needInternet"));
                ed.putInt("app_updateAppDialogStatus", app.getInt("app_updateAppDialogStatus"));
                ed.putString("app_versionCode", app.getString("app_versionCode"));
                ed.putInt("app_redirectOtherAppStatus", app.getInt("app_redirectOtherAppStatus"));
                ed.putString("app_newPackageName", app.getString("app_newPackageName"));
                ed.putInt("app_dialogBeforeAdShow", app.getInt("app_dialogBeforeAdShow"));
                ed.putInt("app_adShowStatus", adShowStatus);
                ed.putInt("app_howShowAd", app.getInt("app_howShowAd"));
                ed.putString("app_adPlatformSequence", app.getString("app_adPlatformSequence"));
                ed.putString("app_alernateAdShow", app.getString("app_alernateAdShow"));
                ed.putInt("app_mainClickCntSwAd", mainClickCount);
                ed.putInt("app_innerClickCntSwAd", innerClickCount);
                ed.putBoolean("app_AppOpenAdStatus", appOpenEnabled);
                ed.putString("app_gamezopId", app.getString("app_gamezopId"));

                ed.putString("VIDEO_ID", appExtraValue);

                // Admob
                JSONObject admob = object.getJSONObject("PLACEMENT").getJSONObject("Admob");
                // Placement values for each platform come from the "PLACEMENT" object under the
                // platform's exact name, the same names the sequence settings use.
                admobShowStatus = admob.getInt("ad_showAdStatus");
                admobAppId = admob.getString("AppID");
                admobBanner1Id = admob.getString("Banner1");
                admobInterstitial1Id = admob.getString("Interstitial1");
                admobInterstitial2Id = admob.getString("Interstitial2");
                admobInterstitial3Id = admob.getString("Interstitial3");
                admobInterstitial4Id = admob.getString("Interstitial4");
                admobInterstitial5Id = admob.getString("Interstitial5");
                admobNative1Id = admob.getString("Native1");
                admobNative2Id = admob.getString("Native2");
                // The result is discarded, but the call still throws if the key is missing, so the
                // key must be present for the parse to finish.
                admob.getString("RewardedVideo1");
                ed.putString("AppOpenID", admob.getString("AppOpen"));

                JSONObject fb = object.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                facebookShowStatus = fb.getInt("ad_showAdStatus");
                fullScreenAdType = fb.getString("ad_fullScreen");
                facebookBanner1Id = fb.getString("Banner1");
                facebookNativeBanner1Id = fb.getString("NativeBanner1");
                facebookInterstitial1Id = fb.getString("Interstitial1");
                facebookInterstitial2Id = fb.getString("Interstitial2");
                facebookInterstitial3Id = fb.getString("Interstitial3");
                facebookInterstitial4Id = fb.getString("Interstitial4");
                facebookInterstitial5Id = fb.getString("Interstitial5");
                // Sets both the working native ID and the stored Native1 value from the same
                // setting.
                facebookNativeId = facebookNative1Id = fb.getString("Native1");
                facebookNative2Id = fb.getString("Native2");
                fb.getString("RewardedVideo1");

                JSONObject startapp = object.getJSONObject("PLACEMENT").getJSONObject("StartApp");
                startAppShowStatus = startapp.getInt("ad_showAdStatus");
                ed.putString("STARTAPP_ID", startapp.getString("AppID"));

                JSONObject appnext = object.getJSONObject("PLACEMENT").getJSONObject("AppNext");
                appnextShowStatus = appnext.getInt("ad_showAdStatus");
                ed.putString("APPNEXT_I1", appnext.getString("Interstitial1"));

                JSONObject softag = object.getJSONObject("PLACEMENT").getJSONObject("Softag");
                softagShowStatus = softag.getInt("ad_showAdStatus");

                ed.commit();
            } catch (Exception e) {
                Log.e("eeee", e.getMessage());
            }
        }
        // A redirect to another app wins over an update prompt, and either one replaces SDK
        // start-up and the app-open flow for this launch.
        if (prefs.getInt("app_redirectOtherAppStatus", 0) == 1) {
            String newPkgName = prefs.getString("app_newPackageName", "");
            showUpdateDialog(newPkgName);

        } else if (prefs.getInt("app_updateAppDialogStatus", 0) == 1 && isUpdateRequired()) {
            // Prompts for this app's own package when its current version code is listed in the
            // stored settings.
            String pkgName = "" + activity.getPackageName();
            showUpdateDialog(pkgName);
        } else {
            initSdks();
            boolean newAppOpenStatus = prefs.getBoolean("app_AppOpenAdStatus", false);
            String newAppOpenId = prefs.getString("AppOpenID", "");
            // the settings stored before this fetch already started loading the app open ad
            if (appOpenStatus && !appOpenId.isEmpty() && isNetworkAvailable(activity)) {
                // When the early fetch has already finished, the ad is shown now; otherwise the
                // flag makes the fetch callback show it on completion.
                if (appOpenAdFinished) {
                    appOpenManager.showAd(new AppOpenManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            if (closeCallback != null) {
                                closeCallback.onFinished();
                                closeCallback = null;
                            }
                        }

                        @Override
                        public void onError(String reason) {
                            if (closeCallback != null) {
                                closeCallback.onFinished();
                                closeCallback = null;
                            }
                        }
                    });
                } else {
                    showAppOpenWhenReady = true;
                }
            } else if (newAppOpenStatus && !newAppOpenId.isEmpty() && isNetworkAvailable(activity)) {
                // App-open was enabled only by the new settings, so the flag is set first and the
                // fetch callback shows the ad as soon as it finishes.
                showAppOpenWhenReady = true;
                loadAppOpenAd(activity, this.closeCallback);
            } else {
                // No app-open ad applies, so the launch continues right away.
                if (closeCallback != null) {
                    closeCallback.onFinished();
                    closeCallback = null;
                }
            }
        }
    }

    /**
     * Replays the stored response into the statics and prefs without dialogs or app-open handling,
     * then starts the SDKs. It is called when an entry point opens prefs for the first time; any
     * parse error skips the commit and the SDK start.
     */
    public final void applyStoredSettings() {
        String data = prefs.getString("response", "");
        SharedPreferences.Editor ed = prefs.edit();
        if (!data.isEmpty()) {
            try {
                JSONObject object = new JSONObject(data);
                JSONObject app = object.getJSONObject("APP_SETTINGS");

                privacyPolicyLink = app.getString("app_privacyPolicyLink");
                adShowStatus = app.getInt("app_adShowStatus");
                mainClickCount = app.getInt("app_mainClickCntSwAd");
                innerClickCount = app.getInt("app_innerClickCntSwAd");
                appExtraValue = app.getString("app_extra1");

                boolean appOpenStatus = app.getInt("app_AppOpenAdStatus") == 1;

                ed.putString("app_accountName", app.getString("app_accountName"));
                ed.putString("app_privacyPolicyLink", privacyPolicyLink);
                ed.putInt("app_needInternet", app.getInt("app_needInternet"));
                ed.putInt("app_updateAppDialogStatus", app.getInt("app_updateAppDialogStatus"));
                ed.putString("app_versionCode", app.getString("app_versionCode"));
                ed.putInt("app_redirectOtherAppStatus", app.getInt("app_redirectOtherAppStatus"));
                ed.putString("app_newPackageName", app.getString("app_newPackageName"));
                ed.putInt("app_dialogBeforeAdShow", app.getInt("app_dialogBeforeAdShow"));
                ed.putInt("app_adShowStatus", adShowStatus);
                ed.putInt("app_howShowAd", app.getInt("app_howShowAd"));
                ed.putString("app_adPlatformSequence", app.getString("app_adPlatformSequence"));
                ed.putString("app_alernateAdShow", app.getString("app_alernateAdShow"));
                ed.putInt("app_mainClickCntSwAd", mainClickCount);
                ed.putInt("app_innerClickCntSwAd", innerClickCount);
                ed.putBoolean("app_AppOpenAdStatus", appOpenStatus);
                ed.putString("app_gamezopId", app.getString("app_gamezopId"));

                ed.putString("VIDEO_ID", appExtraValue);

                JSONObject admob = object.getJSONObject("PLACEMENT").getJSONObject("Admob");
                admobShowStatus = admob.getInt("ad_showAdStatus");
                admobAppId = admob.getString("AppID");
                admobBanner1Id = admob.getString("Banner1");
                admobInterstitial1Id = admob.getString("Interstitial1");
                admobInterstitial2Id = admob.getString("Interstitial2");
                admobInterstitial3Id = admob.getString("Interstitial3");
                admobInterstitial4Id = admob.getString("Interstitial4");
                admobInterstitial5Id = admob.getString("Interstitial5");
                admobNative1Id = admob.getString("Native1");
                admobNative2Id = admob.getString("Native2");
                admob.getString("RewardedVideo1");
                ed.putString("AppOpenID", admob.getString("AppOpen"));

                JSONObject fb = object.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                facebookShowStatus = fb.getInt("ad_showAdStatus");
                fullScreenAdType = fb.getString("ad_fullScreen");
                facebookBanner1Id = fb.getString("Banner1");
                facebookNativeBanner1Id = fb.getString("NativeBanner1");
                facebookInterstitial1Id = fb.getString("Interstitial1");
                facebookInterstitial2Id = fb.getString("Interstitial2");
                facebookInterstitial3Id = fb.getString("Interstitial3");
                facebookInterstitial4Id = fb.getString("Interstitial4");
                facebookInterstitial5Id = fb.getString("Interstitial5");
                facebookNativeId = facebookNative1Id = fb.getString("Native1");
                facebookNative2Id = fb.getString("Native2");
                fb.getString("RewardedVideo1");

                JSONObject startapp = object.getJSONObject("PLACEMENT").getJSONObject("StartApp");
                startAppShowStatus = startapp.getInt("ad_showAdStatus");
                ed.putString("STARTAPP_ID", startapp.getString("AppID"));

                JSONObject appnext = object.getJSONObject("PLACEMENT").getJSONObject("AppNext");
                appnextShowStatus = appnext.getInt("ad_showAdStatus");
                ed.putString("APPNEXT_I1", appnext.getString("Interstitial1"));

                JSONObject softag = object.getJSONObject("PLACEMENT").getJSONObject("Softag");
                softagShowStatus = softag.getInt("ad_showAdStatus");

                ed.commit();

                initSdks();
            } catch (Exception e) {
                Log.e("eeee", e.getMessage());
            }
        }
    }

    /**
     * Routes one native-banner entry to Admob, Facebook or Softag; any other name or a disabled
     * platform advances the container's queue.
     */
    public void loadNativeBannerForPlatform(String platform, ViewGroup container) {
        // #region Admob
        if (platform.equals("Admob") && admobShowStatus == 1) {
            loadAdmobNativeBanner(container);
            return;
        }
        // #endregion

        // #region Facebook
        if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            loadFacebookNativeBanner(container);
            return;
        }
        // #endregion

        // #region Softag
        if (platform.equals("Softag") && softagShowStatus == 1) {
            loadSoftagSmallAd(container);
            return;
        }
        // #endregion

        advanceNativeBannerQueue(container);
    }

    /**
     * Loads a Facebook native banner and waits for its media download before clearing, showing and
     * filling the container; a load error advances the queue instead.
     */
    public final void loadFacebookNativeBanner(ViewGroup container) {
        if (facebookNativeBannerId.isEmpty() || facebookShowStatus == 0) {
            advanceNativeBannerQueue(container);
            return;
        }
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, facebookNativeBannerId);
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                advanceNativeBannerQueue(container);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Media is downloaded only for the ad this request created;
                                // rendering happens in onMediaDownloaded.
                                if (nativeBannerAd != null && nativeBannerAd == ad) nativeBannerAd.downloadMedia();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                container.removeAllViews();
                                container.setVisibility(View.VISIBLE);
                                renderFacebookNativeBanner(nativeBannerAd, container);
                            }
                        })
                        .build()
        );
    }

    /**
     * Returns the promoted app to show next, or null when none has adMarketing equal to 1. The
     * cache is built once from the stored response and not rebuilt while non-empty. Example: 3
     * cached apps and a shown count of 4 give 4 % 3 = 1, the second app.
     */
    public final MoreApp pickMoreApp(Context context) {
        if (moreApps.size() == 0) {
            List<MoreApp> allApps = getMoreApps(context);
            for (int i = 0; i < allApps.size(); i++) {
                if (allApps.get(i).getAdMarketing() == 1) {
                    moreApps.add(allApps.get(i));
                }
            }
        }

        MoreApp ad = null;
        if (moreApps.size() != 0) {
            // The loop runs up to and including the size, but a remainder is always below the
            // size, so only valid indexes match.
            for (int i = 0; i <= moreApps.size(); i++) {
                if (customAdShownCount % moreApps.size() == i) {
                    ad = moreApps.get(i);
                }
            }
        }
        return ad;
    }

    /**
     * Opens the store app's page for the package and falls back to the web page when no activity
     * handles the market scheme.
     */
    public void openStoreApp(Activity activity, String pkgname) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgname)));
        }
    }

    /**
     * Opens the developer page for the stored account name, with the same market-then-web
     * fallback.
     */
    public void openDeveloperPage(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + prefs.getString("app_accountName", ""))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("app_accountName", ""))));
        }
    }

    /**
     * True only when an active network exists and reports being connected.
     */
    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Derives the request key from the signing certificate of a hard-coded package rather than the
     * context's own: a SHA-1 digest of the first signature, Base64 without line breaks, with every
     * plus sign replaced by an asterisk. Returns null if the package or digest cannot be obtained
     * or no signature exists.
     */
    public final String getApiKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.live.stanger.video.call.random.video.apps", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses the "MORE_APP" array of the stored response into MoreApp objects. An empty response
     * yields an empty list; an error part way through keeps the apps read before it.
     */
    public List<MoreApp> getMoreApps(Context context) {
        List<MoreApp> apps = new ArrayList<>();
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        String response = prefs.getString("response", "");
        if (!prefs.getString("response", "").isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray moreAppArray = jsonObject.getJSONArray("MORE_APP");
                for (int i = 0; i < moreAppArray.length(); i++) {
                    JSONObject appObject = moreAppArray.getJSONObject(i);
                    String name = appObject.getString("app_name");
                    String logo = appObject.getString("app_logo");
                    String packageName = appObject.getString("app_packageName");
                    String banner = appObject.getString("app_banner");
                    String shortDescription = appObject.getString("app_shortDecription");
                    String fullDescription = appObject.getString("app_fullDecription");
                    int adMarketing = appObject.getInt("app_adMarketing");
                    MoreApp moreApp = new MoreApp();
                    moreApp.setName(name);
                    moreApp.setLogo(logo);
                    moreApp.setPackageName(packageName);
                    moreApp.setBanner(banner);
                    moreApp.setShortDescription(shortDescription);
                    moreApp.setFullDescription(fullDescription);
                    moreApp.setAdMarketing(adMarketing);
                    apps.add(moreApp);
                }
            } catch (Exception e) {
                Log.e("moreapp", e.getMessage());
            }
        }
        return apps;

    }

    /**
     * False only when the stored setting requires internet and none is available, after showing
     * the alert; the default of 0 lets a first launch without stored settings pass.
     */
    public final boolean checkInternetRequired(Activity activity) {
        int needInternet = prefs.getInt("app_needInternet", 0);
        if (needInternet == 1) {
            if (isNetworkAvailable(activity)) {
            } else {
                showInternetAlert(activity);
                return false;
            }

        }
        return true;
    }

    /**
     * True when the update dialog is enabled and this app's version code appears exactly in the
     * stored comma-separated list. Example: "12,13" with version code 13 returns true; an entry
     * with a leading space would not match.
     */
    public final boolean isUpdateRequired() {
        int needDialog = prefs.getInt("app_updateAppDialogStatus", 0);
        if (needDialog == 1) {
            String updateVersionList = prefs.getString("app_versionCode", "");
            String updateVersions[] = updateVersionList.split(",");

            PackageManager manager = activity.getPackageManager();
            int versionCode = 0;
            try {
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                versionCode = info.versionCode; // Here is the current version

                if (Arrays.asList(updateVersions).contains("" + versionCode)) { // If Current Version in List Vrsion Then Show Dialog
                    return true;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Shared body of the interstitial entry points. It stores the callback, counts the request,
     * releases the callback at once when offline, when ads are disabled or when the every-Nth gate
     * skips this request, and otherwise builds the platform queue and shows its first entry. A
     * non-empty platformName replaces the stored sequence and forces plain mode.
     */
    public void showInterstitialInternal(Activity activity, AdCloseCallback callback, int everyNthAd, String platformName) {
        closeCallback = callback;
        getInstance();
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) applyStoredSettings();
        }
        // Counted before the network check, so offline requests still move the every-Nth cycle
        // forward.
        interstitialRequestCount++;
        if (!isNetworkAvailable(activity)){
            if(closeCallback != null){
                closeCallback.onFinished();
                closeCallback = null;
            }
            return;
        }

        if (adShowStatus == 0) {
            if(closeCallback != null){
                closeCallback.onFinished();
                closeCallback = null;
            }
            return;
        }

        // An everyNthAd of 0 means no gate; otherwise only counts divisible by it go on.
        if ((everyNthAd != 0) && (interstitialRequestCount % everyNthAd != 0) ) {
            if(closeCallback != null){
                closeCallback.onFinished();
                closeCallback = null;
            }
            return;
        }
        // Only requests that pass the gate advance the alternate rotation.
        interstitialShowCount++;
        int alternateAd = prefs.getInt("app_howShowAd", 0);
        String sequence = prefs.getString("app_adPlatformSequence", "");
        String alternateSequence = prefs.getString("app_alernateAdShow", "");

        if(!platformName.isEmpty()){
            sequence = platformName;
            alternateAd = 0;
        }

        // Kept in the field rather than a tag; advanceInterstitialQueue reads it from there.
        pendingInterstitialPlatforms = new ArrayList<>();
        if (alternateAd == 0 && !sequence.isEmpty()) {
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                pendingInterstitialPlatforms.add(sequencePlatforms[i]);
            }
        } else if (alternateAd == 1 && !alternateSequence.isEmpty()) {
            // Alternate mode puts alternatePlatforms[showCount % alternatePlatforms.length] at the
            // head of the queue. The loop bound of 10 only limits which remainders can match.
            String[] alternatePlatforms = alternateSequence.split(",");
            // Example: alternate list "Admob,Facebookaudiencenetwork" and show count 3 give 3 % 2
            // = 1, so Facebook is the head; the sequence loop below then appends the other
            // entries.
            for (int i = 0; i <= 10; i++) {
                if (interstitialShowCount % alternatePlatforms.length == i) {
                    pendingInterstitialPlatforms.add(alternatePlatforms[i]);
                }
            }
            String[] sequencePlatforms = sequence.split(",");
            for (int i = 0; i < sequencePlatforms.length; i++) {
                if (pendingInterstitialPlatforms.size() != 0 && !pendingInterstitialPlatforms.get(0).equals(sequencePlatforms[i])) {
                    pendingInterstitialPlatforms.add(sequencePlatforms[i]);
                }
            }
        }else{
            // No usable sequence for the selected mode, so nothing is shown and the caller
            // continues at once.
            if (closeCallback != null) {
                closeCallback.onFinished();
                closeCallback = null;
            }
        }

        // An empty queue at this point has already released the callback in the branch above.
        if (pendingInterstitialPlatforms.size() != 0) {
            showInterstitialForPlatform(this.pendingInterstitialPlatforms.get(0), activity);
        }
    }
}
