/*
 * Runs interstitial ads from three networks (Google Mobile Ads, Audience Network and Unity Ads)
 * using settings kept in one private SharedPreferences file, with all runtime state held in static
 * fields. loadPrefsFromRaw fills that file from an XOR-encoded raw resource. init and initAds then
 * start the SDKs, seed per-placement random rolls, store a default JSON config and, when online,
 * compare a Firebase timestamp with the local one to pull a newer config. applyRemoteConfig turns
 * the config into an ads-enabled flag and three prioritized slots. showWithPriority or
 * tryShowPrioritized picks the first slot still under its daily impression and click caps,
 * loadAndShow loads it, and showAd counts and displays a loaded ad.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Static-only holder: every method reads and writes the fields below, so a load started from one
 * activity can be shown from another. SDK callbacks report back only by changing these fields and
 * the shared preference counters.
 */
public class AdManager {

    private static FirebaseDatabase database;
    private static Activity initActivity;
    /**
     * Version stamp of the locally stored config, compared with serverTimestamp to decide whether
     * to download the remote config; zero means none is stored yet and is replaced by
     * defaultTimestamp.
     */
    private static Long localTimestamp;
    private static Long serverTimestamp;
    /**
     * Parsed in init from the same stored string as the roll range; it stamps both the locally
     * built default config and the default config uploaded to the database.
     */
    private static long defaultTimestamp;
    private static SharedPreferences prefs;
    private static String quotesValue;
    private static String unityType;
    private static String admobType;
    private static String facebookType;
    private static int retryCount;
    /**
     * When true, errors and some stored messages are shown as long toasts as well as being logged.
     */
    private static boolean debugMode;
    /**
     * Public flag set by a random draw in applyRemoteConfig; while false, both selection methods
     * return false without loading anything.
     */
    public static boolean adsEnabled;
    /**
     * Set to the empty string in init and used as the fallback of nearly every getString, so a
     * missing key reads as empty.
     */
    private static String defaultValue;
    private static String separator;
    private static boolean forceReload;
    private static Context toastContext;
    private static Activity lastActivity;

    private static Activity activity;
    /**
     * Unit id of the slot loadAndShow last started; canShowAd answers true only for a request
     * naming this id.
     */
    private static String currentPlacementId;
    /**
     * Placement name of the last load; it keys the impression counters in showAd and the failure
     * markers written by the load callbacks.
     */
    private static String placementId;
    /**
     * Placement name passed to the last showAd call; the click callbacks key their per-placement
     * click counters with it.
     */
    private static String placementKey;
    /**
     * Network name of the slot last loaded, matched against admobType, facebookType and unityType;
     * set together with currentPlacementId and cleared together with it.
     */
    private static String activeType;

    /**
     * Blocks a second show until a network callback reports display, dismissal, click or failure.
     */
    private static boolean showInProgress=false;
    /**
     * Allows one load at a time; every load outcome and every failing branch in loadAndShow must
     * clear it, or later loads are dropped.
     */
    private static boolean loadingInProgress=false;
    /**
     * Copied from the caller of loadAndShow; when true the load callbacks show the ad as soon as
     * it arrives, subject to checkFrequency.
     */
    private static boolean reloadOnLoad=false;
    private static Activity currentActivity;
    /**
     * Number of loads started since the last init; canShowAd treats zero as nothing loaded.
     */
    private static int impressionCount = 0;
    private static long savedCooldown = 0;


    private static Context appContext;
    /**
     * The six fields from here on hold the arguments of the last showWithPriority call, so the
     * load-failure callbacks can repeat the same selection after marking the failed slot.
     */
    private static String idOne;
    private static String configOne;
    private static String idTwo;
    private static String configTwo;
    private static String idThree;
    private static String configThree;


    //Google Admob
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * Set by the Google load callback and cleared at the start of every load; canShowAd needs it
     * together with a non-null admobInterstitial.
     */
    private static boolean admobLoaded = false;

    private static AdRequest adRequest;
    private static boolean pending;


    //Facebook Ads
    private static InterstitialAd facebookInterstitial =null;

    //Unity Ads
    private static String unityGameId= "";
    private static String unityPlacement = "";
    private static IUnityAdsShowListener unityShowListener =null;
    /**
     * True from a successful Unity load until the show completes, which consumes the ad.
     */
    private static boolean unityLoaded = false;

    //Logging
    private static String logTag;


    /**
     * Slot whose ad is currently loading; its skip, interval and chance values feed the frequency
     * check inside the load callbacks.
     */
    private static AdSlot pendingSlot;
    private static String chosenId;
    /**
     * Result of the selection in showWithPriority, with chosenId holding its placement name (" "
     * when nothing is chosen).
     */
    private static AdSlot prioritySlot;
    private static String chosenPlacement;
    /**
     * Slot picked by the last selection; showWithPriority also copies its choice here so both
     * entry points see the same slot.
     */
    private static AdSlot selectedSlot;

    /**
     * Full startup: init, local config check, applying the config, then an asynchronous timestamp
     * check against the Firebase database. bypassPost24Hour becomes forceReload, the reloadOnLoad
     * value applyRemoteConfig passes on, so true shows the first ad as soon as it loads, subject
     * to the frequency check.
     */
    public static void initAds(Activity activity, boolean bypassPost24Hour) {
        init(activity);
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        forceReload = bypassPost24Hour;


        // "belize" holds the config as JSON and "spite" its version stamp; init has already run
        // these same steps, so here they normally find the stored config.
        String configValue = prefs.getString("belize", AdManager.defaultValue);
        AdManager.localTimestamp = 0L;
        AdManager.initActivity = activity;
        if (!configValue.equals(defaultValue)) {
            AdManager.localTimestamp = prefs.getLong("spite", 0L);
        }
        // A stamp of zero, either no config or a stored zero, makes saveConfig write the default
        // config and its stamp.
        if (AdManager.localTimestamp == 0L) {
             saveConfig(activity);
             AdManager.localTimestamp = AdManager.defaultTimestamp;
        }



        // Applied before the network check so ads still run from the stored or default config when
        // offline.
        applyRemoteConfig(activity);


        if (!AdManager.isNetworkAvailable(activity)) {
            return;
        }
        try {
            // Cleared so the value compared below always comes from this read.
            AdManager.serverTimestamp = null;
            FirebaseApp.initializeApp(activity);
            database = FirebaseDatabase.getInstance();
            String path = prefs.getString("tomatoes", AdManager.defaultValue);
            String node = prefs.getString("losers", AdManager.defaultValue);
            // The database path is two stored strings joined; fetchRemoteConfig and
            // uploadDefaultConfig use the same path.
            DatabaseReference myRef = database.getReference(path + node);
            // Only the timestamp child is read here, so the full config is downloaded only when it
            // is newer.
            DatabaseReference myRef1 = myRef.child("travelling");
            myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                     AdManager.serverTimestamp = dataSnapshot.getValue(Long.class);
                     // An empty node gets the defaults uploaded and the server stamp set to
                     // defaultTimestamp, which equals the local default stamp, so the comparison
                     // below is false and nothing is fetched.
                     if ( AdManager.serverTimestamp == null) {
                        uploadDefaultConfig(AdManager.initActivity);
                        AdManager.serverTimestamp = AdManager.defaultTimestamp;
                    } //if
                     // Strictly newer only: with a local stamp of 5, a server stamp of 7 triggers
                     // a fetch while 5 keeps the local config.
                     if ( AdManager.serverTimestamp > AdManager.localTimestamp) {
                        fetchRemoteConfig(AdManager.initActivity);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    if (AdManager.debugMode) {
                        Toast toast = Toast.makeText(AdManager.initActivity, error.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            });

        } catch (Exception ex) {
            // Firebase setup failures are shown only in debug mode; ads are already configured
            // from the local config above.
            if (AdManager.debugMode) {
                Toast toast = Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Turns the stored config JSON into runtime settings and starts a preload through
     * showWithPriority; it runs at startup and again after each fetched config, which also redraws
     * the ads-enabled flag.
     */
    private static void applyRemoteConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        AppParameter appParameter = gson.fromJson(prefs.getString("belize", AdManager.defaultValue), AppParameter.class);
        // The draw is 1 to 100 inclusive, so exports acts as a percentage: with exports 30, draws
        // 1–30 enable ads and 31–100 disable them; 0 never enables and 100 always does.
        int randomPercentage = new Random().nextInt(100) + 1;
        if (randomPercentage > appParameter.exports) {
            AdManager.adsEnabled = false;
        } else {
            AdManager.adsEnabled = true;
        }
        String debugValue = prefs.getString("swift", AdManager.defaultValue);
        // Debug mode turns on only when the config field equals the value stored under "swift".
        if (appParameter.valuation.equals(debugValue)) {
            AdManager.debugMode = true;
        } else {
            AdManager.debugMode = false;
        }


        String pillarsValue=prefs.getString("pillars",AdManager.defaultValue);
        String fairsValue=prefs.getString("fairs",AdManager.defaultValue);



        // Passes three placement names and slot configs in priority order; the first stored name
        // pairs with jenya11, then "pillars" with jenya12 and "fairs" with jenya13.
        showWithPriority(activity,
                prefs.getString("early",AdManager.defaultValue),
                appParameter.jenya11,

                pillarsValue,
                appParameter.jenya12,

                fairsValue,
                appParameter.jenya13
                ,forceReload);



    } //applyRemoteConfig

    /**
     * Turns a hex string, two digits per output character, into text by XOR-ing each byte with the
     * key character at the same index. The input needs an even length and only hex digits, or
     * substring or parseInt throws.
     */
    private static String decodeXor(String txtToDecrypt,String keyWord)
    {

        StringBuilder out=new StringBuilder();
        // Doubles the key until it has at least one character per output character; 10 hex digits
        // need 5 key characters, so a 2-character key grows to 4 and then 8.
        while(keyWord.length()<txtToDecrypt.length()/2)
            keyWord+=keyWord;


        for(int i = 0; i<txtToDecrypt.length(); i+=2) {
            int j = Integer.parseInt(txtToDecrypt
                    .substring(i, i + 2), 16);
            // For example "4a" is 0x4a, and XOR with key character 'A' (0x41) gives 0x0b.
            out.append(Character.toString((char) (j ^ keyWord.charAt(i / 2))));
        } //for
        return out.toString();
    } //Decode

    /**
     * XORs each character of a with the character of b at the same index and writes the result as
     * hex. decodeXor(xorHex(a, k), k) returns a when every XOR result is below 0x100, because both
     * extend k the same way and XOR twice with the same character restores the original.
     */
    private static String xorHex(String a, String b) {
        while(b.length() < a.length()) {
            b += b;
        }
        String chars = "";
        for(int i = 0; i < a.length(); i++) {
            int xorVal = Integer.valueOf(a.charAt(i)) ^ Integer.valueOf(b.charAt(i));
            String hex = Integer.toHexString(xorVal);
            // Pads to two digits: 'a' (0x61) XOR 'b' (0x62) is 0x03, which toHexString gives as
            // "3" and becomes "03"; only results below 0x100 keep the two-digit layout decodeXor
            // reads.
            if(hex.length() < 2) {
                hex = "0" + hex;
            }
            if(0 == i) {
                chars = hex;
            } else {
                chars += hex;
            }
        }
        return chars;
    }

    /**
     * True only when the requested network and unit id equal the ones loadAndShow last started and
     * that network's ad reports ready. It also records the activity, and an unknown network leaves
     * initialized false.
     */
    private static boolean canShowAd(Activity activity,String requestType, String requestPlacementIdentifier)
    {
        AdManager.activity=activity;
        if (AdManager.activeType == null) {
            return false;
        }
        if (!AdManager.activeType.equals(requestType)) {
            return false;
        }
        // currentPlacementId cannot be null here, since it is set with activeType in loadAndShow
        // and cleared with it in showWithPriority.
        if (!AdManager.currentPlacementId.equals(requestPlacementIdentifier)) {
            return false;
        }
        if (currentActivity == null) {
            return false;
        }
        if(AdManager.activity==null){
            return false;
        }

        boolean initialized=false;
        try{
            //No ad has been requested yet
            if(AdManager.impressionCount==0){
                return false;
            }
            if(requestType.equals(admobType)){
                if (AdManager.admobInterstitial == null) {
                    return false;
                }
                if(AdManager.admobLoaded==false) {
                    return false;
                }
                initialized=true;
            }else if(requestType.equals(facebookType)){
                if (AdManager.facebookInterstitial == null) {
                    return false;
                }
                // Audience Network reports readiness itself, while the Google and Unity checks
                // rely on flags set by their load callbacks.
                if(!AdManager.facebookInterstitial.isAdLoaded()) {
                    return false;
                }
                initialized=true;
            }else if(requestType.equals(unityType)){
                if (AdManager.unityShowListener == null) {
                    return false;
                }
                if(AdManager.unityLoaded==false){
                    return false;
                }
                initialized=true;
            }
            // Reached for all three known networks only after their ready checks pass; any other
            // network string returns false.
            return initialized;
        }catch(Exception ex){
            Log.e("release", ex.getMessage()+AdManager.logTag);
            if(debugMode){
                Toast toast = Toast.makeText(AdManager.toastContext, ex.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
            return false;
        }
    }

    //Initialize Google Mobile Ads and Audience Network and reset the session state
    public static void init(Activity activity)
    {
        // The completion listener is empty, so loads do not wait for SDK initialization to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        // Must be set before the reads below; initAds reaches these reads only through this call.
        AdManager.defaultValue="";
        AdManager.separator="-";
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        quotesValue =prefs.getString("quotes",AdManager.defaultValue);

        // The range comes from "props", falling back to the "quotes" value, and defaultTimestamp
        // parses the same string; it must be a positive integer, since parseInt throws on empty
        // text and nextInt on zero or less. With "100", rolls fall in 1..100.
        int appOpen =Integer.parseInt(prefs.getString("props",quotesValue));
        AdManager.defaultTimestamp = Long.parseLong(prefs.getString("props",quotesValue));
        String bullion =prefs.getString("darpad",AdManager.defaultValue);
        String gaming =prefs.getString("rainbow",AdManager.defaultValue);
        String pain =prefs.getString("epson",AdManager.defaultValue);
        String doctor =prefs.getString("fairs",AdManager.defaultValue);
        String roddy =prefs.getString("eternal",AdManager.defaultValue);
        String hearty =prefs.getString("hemant",AdManager.defaultValue);
        String body =prefs.getString("creole",AdManager.defaultValue);
        String hijrah =prefs.getString("pulse",AdManager.defaultValue);
        String tarmac =prefs.getString("micah",AdManager.defaultValue);
        String jungle =prefs.getString("roland",AdManager.defaultValue);
        String patched =prefs.getString("sydney",AdManager.defaultValue);
        String airnav =prefs.getString("airways",AdManager.defaultValue);
        String maybank =prefs.getString("partha",AdManager.defaultValue);
        String opening =prefs.getString("early",AdManager.defaultValue);
        String indonesia =prefs.getString("signalling",AdManager.defaultValue);
        String gateway =prefs.getString("pillars",AdManager.defaultValue);
        String curve =prefs.getString("irwin",AdManager.defaultValue);
        String gaga =prefs.getString("trading",AdManager.defaultValue);
        AdManager.showInProgress =false;
        AdManager.adsEnabled = true;
        AdManager.debugMode = false;
        AdManager.loadingInProgress =false;
        SharedPreferences.Editor editor = prefs.edit();
        // These three stored counters are zeroed at every init.
        editor.putLong("balbir", 0);
        editor.putLong("mumbai", 0);
        editor.putLong("vonage", 0);
        // Each of the 18 stored placement names gets a fresh roll from 1 to appOpen under
        // "elephant"+name, which checkFrequency compares with the slot's chanceLimit. The roll
        // holds until the next init, so a placement passes or fails the chance test for the whole
        // session: with appOpen 100 and chanceLimit 40, rolls 1–39 pass. Two names that are equal
        // share one key, and the later roll wins.
        editor.putLong("elephant" + doctor
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + airnav
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + indonesia
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + patched
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + opening
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + pain
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + hijrah
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + maybank
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + roddy
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + hearty
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + jungle
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + gateway
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + gaga
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + body
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + gaming
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + bullion
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + tarmac
                , (new Random().nextInt(appOpen) + 1));
        editor.putLong("elephant" + curve
                , (new Random().nextInt(appOpen) + 1));
        // apply writes to disk in the background, but later reads in this process see the rolls at
        // once.
        editor.apply();

        // No load has been started in this session yet, so canShowAd refuses until loadAndShow
        // runs.
        AdManager.impressionCount = 0;
        AdManager.logTag = prefs.getString("abhijvala",AdManager.defaultValue);
        AdManager.quotesValue =prefs.getString("quotes",AdManager.defaultValue);
        // The three network names stored here are what slot network strings are matched against in
        // canShowAd, showAd and loadAndShow.
        AdManager.unityType=prefs.getString("nrupadh",AdManager.defaultValue);
        AdManager.retryCount=Integer.parseInt(prefs.getString("atreyu",quotesValue));
        AdManager.admobType=prefs.getString("hopes",AdManager.defaultValue);
        AdManager.facebookType=prefs.getString("torch",AdManager.defaultValue);


        // Same local config check as in initAds, so a config exists before applyRemoteConfig
        // parses it.
        AdManager.localTimestamp = 0L;
        String configValue = prefs.getString("belize", AdManager.defaultValue);

        if (!configValue.equals(AdManager.defaultValue)) {
            AdManager.localTimestamp = prefs.getLong("spite", 0L);
        }

        if (AdManager.localTimestamp == 0L) {
            saveConfig(activity);
            AdManager.localTimestamp = AdManager.defaultTimestamp;
        }
    }

    /**
     * Builds the default config from stored values and saves it as JSON with defaultTimestamp. The
     * four numeric fields go through Long.parseLong, so those stored strings must hold digits; an
     * empty one throws NumberFormatException before anything is written.
     */
    private static void saveConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);

        AppParameter appParameter =new AppParameter();
        appParameter.hicks =prefs.getString("religions",AdManager.defaultValue);
        appParameter.jenya24 =prefs.getString("adhik24","");
        appParameter.jenya34 =prefs.getString("adhik34","");
        appParameter.jenya15 =prefs.getString("adhik15","");
        // This field always starts at zero in a built default config.
        appParameter.chetana=0L;
        appParameter.jenya12 =prefs.getString("adhik12","");
        appParameter.valuation =prefs.getString("jameson",AdManager.defaultValue);
        appParameter.jenya13 =prefs.getString("adhik13","");
        appParameter.jenya21 =prefs.getString("adhik21","");
        appParameter.party =Long.parseLong(prefs.getString("beginners",AdManager.defaultValue));

        appParameter.jenya23 =prefs.getString("adhik23","");
        appParameter.jenya14 =prefs.getString("adhik14","");
        appParameter.xeon =Long.parseLong(prefs.getString("milk",AdManager.defaultValue));
        appParameter.nicotine =prefs.getString("shades",AdManager.defaultValue);
        appParameter.cycling =prefs.getString("football",AdManager.defaultValue);
        appParameter.exports =Long.parseLong(prefs.getString("randolph",AdManager.defaultValue));
        appParameter.surely =Long.parseLong(prefs.getString("polished",AdManager.defaultValue));
        appParameter.jenya26 =prefs.getString("adhik26","");
        appParameter.jenya11 =prefs.getString("adhik11","");
        appParameter.jenya22 =prefs.getString("adhik22","");
        appParameter.jenya36 =prefs.getString("adhik36","");
        appParameter.jenya35 =prefs.getString("adhik35","");
        appParameter.jenya31 =prefs.getString("adhik31","");
        appParameter.jenya32 =prefs.getString("adhik32","");
        appParameter.jenya33 =prefs.getString("adhik33","");
        appParameter.jenya25 =prefs.getString("adhik25","");
        appParameter.jenya16 = prefs.getString("adhik16","");

        Gson gson = new Gson();
        String json = gson.toJson(appParameter);
        SharedPreferences.Editor editor = prefs.edit();
        // The default stamp marks this config as the baseline, so any larger server stamp wins in
        // initAds.
        editor.putLong("spite", defaultTimestamp);
        editor.putString("belize", json);
        editor.apply();
    }

    /**
     * Decodes the raw resource and copies its quoted key/value pairs into the preference file. The
     * numeric entries that init parses must be present before init runs, for example written by
     * this method.
     */
    public static void loadPrefsFromRaw(Activity activity)
    {

        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        InputStream inputStream =null;
        BufferedReader reader = null;
        try {
            inputStream = activity.getResources().openRawResource(R.raw.advice);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // One read into a buffer sized by available(); the decode below works on whatever
            // characters that read returns.
            char[] values = new char[inputStream.available()];
            reader.read(values);
            reader.close();
            //Decrypt the advice file first
            String textToSave = decodeXor(new String(values),xorHex("com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpapergoogle","repapllawhcaeb.srepapllaw.hcaeb.tseb.srepapllaw.hcaeb.dh.moc"));
            SharedPreferences.Editor editor = prefs.edit();
            String[] contents = textToSave.split("\n");
            for (int i = 0; i < contents.length; i++) {
                // Splitting on double quotes puts the key at index 1 and the value at index 3: a
                // line "k" : "v" gives ["", "k", " : ", "v"], length 4, storing k = v. Lines with
                // fewer than three quotes are skipped, and parts after the fourth are ignored.
                String[] pairs = contents[i].split("\"");
                if (pairs.length > 3) {
                    editor.putString(pairs[1], pairs[3]);
                }
            } //for
            editor.apply();
        } catch (IOException ex) {
           // On a read failure only a log entry is written and no preference is changed, since the
           // editor is created after the read.
           Log.e("ContentValues", ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e("ContentValues", ex.getMessage());
                } //catch
            } //if
        } //try
    } //loadPrefsFromRaw

    /**
     * Counts and displays an ad that is already loaded for the named network and records
     * placementKey for the click counters. The impression counter keys use placementId from the
     * last loadAndShow, not the placementKey argument.
     */
    private static void showAd(Activity activity,String impressionProvider, String placementKey)
    {
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        AdManager.placementKey=placementKey;
        try {

            // The "sparc" value is copied to "copier" before the busy check, so it is written even
            // when this show is skipped.
            String marker = prefs.getString("sparc", AdManager.defaultValue);
            if (impressionProvider.equals(AdManager.admobType)) {

                if (AdManager.admobInterstitial != null) {
                    prefs.edit().putString("copier", marker).apply();
                    // A show already running blocks this one until a network callback clears the
                    // flag.
                    if (AdManager.showInProgress) {
                        return;
                    }

                    AdManager.showInProgress = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    // java.sql.Date prints the local date as yyyy-mm-dd; removing the dashes gives
                    // yyyymmdd, so each day gets new counter keys and counts restart at zero while
                    // older keys stay stored.
                    String timeStampSole = new Date(System.currentTimeMillis()).toString();
                    if(timeStampSole==null){
                        timeStampSole=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    // This per-placement daily count is what getSoleCount returns and the
                    // selection compares with maxImpressions.
                    String key="sole" + timeStampSole.replace("-", "") +AdManager.placementId;
                    long count=prefs.getLong(key,0);
                    editor.putLong(key,(count+1));
                    //Placement Category Sole Counter
                    String category=prefs.getString("gates",AdManager.defaultValue);
                    // A second daily counter is kept for the category name stored under "gates".
                    key="sole" + timeStampSole.replace("-", "") + category;
                    count=prefs.getLong(key,0);
                    editor.putLong(key,count+1);
                    editor.apply();

                    // The full-screen callback then nulls admobInterstitial, so the next request
                    // for this slot starts a new load.
                    AdManager.admobInterstitial.show(activity);
                } //if (AdManager.admobInterstitial != null)
            } else if (impressionProvider.equals(AdManager.facebookType)) {

                if (AdManager.facebookInterstitial != null) {
                    prefs.edit().putString("copier", marker).apply();
                    if (AdManager.showInProgress) {
                        return;
                    }

                    AdManager.showInProgress = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    String timeStampSole = new Date(System.currentTimeMillis()).toString();
                    if(timeStampSole==null){
                        timeStampSole=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String key="sole" + timeStampSole.replace("-", "") +AdManager.placementId;
                    long count=prefs.getLong(key,0);
                    editor.putLong(key,(count+1));
                    //Placement Category Sole Counter
                    String category=prefs.getString("gates",AdManager.defaultValue);
                    key="sole" + timeStampSole.replace("-", "") + category;
                    count=prefs.getLong(key,0);
                    editor.putLong(key,count+1);
                    editor.apply();

                    AdManager.facebookInterstitial.show();
                } //if (AdManager.facebookInterstitial != null)
            } else if (impressionProvider.equals(AdManager.unityType)) {
                // Unlike the other two branches, this one has no loaded-object check;
                // UnityAds.show uses the placement and listener from the last Unity load.
                prefs.edit().putString("copier", marker).apply();
                if (AdManager.showInProgress) {
                    return;
                }

                AdManager.showInProgress = true;
                SharedPreferences.Editor editor = prefs.edit();
                String timeStampSole = new Date(System.currentTimeMillis()).toString();
                if(timeStampSole==null){
                    timeStampSole=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                }
                String key="sole" + timeStampSole.replace("-", "") +AdManager.placementId;
                long count=prefs.getLong(key,0);
                editor.putLong(key,(count+1));
                //Placement Category Sole Counter
                String category=prefs.getString("gates",AdManager.defaultValue);
                key="sole" + timeStampSole.replace("-", "") + category;
                count=prefs.getLong(key,0);
                editor.putLong(key,count+1);
                editor.apply();

                UnityAdsShowOptions showOptions=new UnityAdsShowOptions();

                UnityAds.show(activity,unityPlacement,showOptions,unityShowListener);


            } else {
                // A network name matching none of the three only shows the stored message in debug
                // mode.
                if(debugMode) {
                    Toast toast = Toast.makeText(toastContext, prefs.getString("vegan",AdManager.defaultValue), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

        } catch (Exception ex) {
            // Exceptions during counting or showing are logged, and shown as a toast in debug
            // mode.
            Log.e("release", ex.getMessage());
            if(debugMode) {
                Toast toast = Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }

        } //catch
    }

        /**
         * Counts the call and returns false when an ad may show, true when it is blocked. With
         * skipCount 2, interval 3 and a roll below chanceLimit, calls 1 and 2 are blocked, call 3
         * (diff 0) shows, 4 and 5 are blocked and 6 shows. An interval of 0 makes the modulo throw
         * ArithmeticException.
         */
        private static Boolean checkFrequency(Activity activity, String placement, Long skipCount, Long interval, Long chanceLimit) {
         SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The "further" counter has no date in its key and init does not reset it, so it keeps
        // counting across days and sessions.
        String key = "further" + placement;
        Long callCount = prefs.getLong(key, 0);
        // Incremented and saved before the test, so blocked calls still advance toward the next
        // allowed one.
        callCount++;

        editor.putLong(key, callCount);
        editor.apply();

        key = "elephant" + placement;
        // A placement that got no roll in init reads 0 here, which passes any positive
        // chanceLimit.
        Long roll = prefs.getLong(key, 0);

        Long diff = callCount - skipCount - 1; //Skipping the first ones
        if (callCount > skipCount && (diff % interval == 0) && roll < chanceLimit) {
            return false;
        }
        return true;

    } //checkFrequency

    /**
     * Placement name given to the last showAd call; null before the first one.
     */
    public static String getPlacementKey() {
        return AdManager.placementKey;
    }

    /**
     * Show-time entry point. Returns true when it started a load or tried to show, and false when
     * ads are disabled, no slot qualifies, the frequency check blocks, or showing throws.
     */
    public static boolean tryShowPrioritized(Activity activity, String placementOne, String slotOne, String placementTwo, String slotTwo, String placementThree, String slotThree) {

        AdManager.activity=activity;
        // Null configs become empty strings, so AdSlot always gets a string; an empty unit id then
        // rules that slot out.
        slotOne = (slotOne==null?"":slotOne);
        AdSlot sc = new AdSlot(slotOne);
        slotTwo = (slotTwo==null?"":slotTwo);
        AdSlot sc2 = new AdSlot(slotTwo);
        slotThree =(slotThree==null?"":slotThree);
        AdSlot sc3 = new AdSlot(slotThree);


        if (AdManager.adsEnabled) {
            // A slot qualifies with a non-empty unit id, fewer impressions today than
            // maxImpressions and fewer clicks today than maxClicks; with maxImpressions 5 and 5
            // shown today, the second slot is tried.
            long overUsed = getSoleCount(activity, placementOne);
            long jovClickCount = AdManager.getJoviCount(activity, placementOne);
            AdManager.selectedSlot = null;
            AdManager.chosenPlacement =" ";
            if (!sc.unitId.equals("") && overUsed<sc.maxImpressions && jovClickCount<sc.maxClicks) {
                AdManager.selectedSlot = sc;
                AdManager.chosenPlacement = placementOne;
            } else {
                overUsed = getSoleCount(activity, placementTwo);
                jovClickCount = AdManager.getJoviCount(activity, placementTwo);
                if (!sc2.unitId.equals("") && overUsed<sc2.maxImpressions && jovClickCount<sc2.maxClicks) {
                    AdManager.selectedSlot = sc2;
                    AdManager.chosenPlacement = placementTwo;
                } else {
                    overUsed = getSoleCount(activity, placementThree);
                    jovClickCount = AdManager.getJoviCount(activity, placementThree);
                    if (!sc3.unitId.equals("") && overUsed<sc3.maxImpressions && jovClickCount<sc3.maxClicks) {
                        AdManager.selectedSlot = sc3;
                        AdManager.chosenPlacement = placementThree;
                    }
                }
            }

            if (AdManager.selectedSlot != null) {
               // With no matching ready ad, a load starts with reloadOnLoad true, so the load
               // callback shows the ad after its own frequency check; true is returned although
               // nothing is on screen yet.
               if(!canShowAd(activity,AdManager.selectedSlot.network,AdManager.selectedSlot.unitId)){
                loadAndShow(AdManager.selectedSlot,activity,AdManager.chosenPlacement, true);
                return true;
                }


                // With a ready ad, only the frequency gate stands between the request and showAd.
                if (!checkFrequency(activity,AdManager.chosenPlacement,
                        AdManager.selectedSlot.skipCount,
                        AdManager.selectedSlot.interval,
                        AdManager.selectedSlot.chanceLimit)) {

                            try {
                                AdManager.lastActivity=activity;
                                AdManager.toastContext = activity.getApplicationContext();
                                AdManager.showAd(activity, AdManager.selectedSlot.network, AdManager.chosenPlacement);
                                return true;
                            }catch(Exception ex){
                                Log.e("release", ex.getMessage()+AdManager.logTag);
                                if(debugMode){
                                    Toast toast = Toast.makeText(AdManager.toastContext, ex.getMessage(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                                return false;
                            }
                } // freq > parameter-value
            } // show

        } // if AdManager.adsEnabled

        return false;
    }

    /**
     * Preload entry point: stores its arguments for failover, selects a slot by the same caps as
     * tryShowPrioritized and starts its load. With reloadOnLoad false it only loads and
     * tryShowPrioritized shows later. True is returned whenever a slot was chosen, even if
     * loadAndShow then drops the call because a load is running.
     */
    public static boolean showWithPriority(Activity activity, String adPriorityGoogle, String autoloadGoogle, String adPriorityFacebook, String autoloadFacebook, String adPriorityUnity, String autoloadUnity,boolean reloadOnLoad) {
        AdManager.idTwo=adPriorityFacebook;
        AdManager.configTwo=autoloadFacebook;
        AdManager.configThree=autoloadUnity;
        AdManager.configOne=autoloadGoogle;
        AdManager.idThree=adPriorityUnity;
        AdManager.idOne=adPriorityGoogle;


        // Nulls are replaced in the stored fields themselves, so failover re-runs pass empty
        // strings rather than null.
        if (AdManager.configOne == null) {
            AdManager.configOne = "";
        }
        AdSlot sc = new AdSlot(AdManager.configOne);
        if (AdManager.configTwo == null) {
            AdManager.configTwo = "";
        }
        AdSlot sc2 = new AdSlot(AdManager.configTwo);
        if (AdManager.configThree == null) {
            AdManager.configThree = "";
        }
        AdSlot sc3 = new AdSlot(AdManager.configThree);


        if (AdManager.adsEnabled) {
            long overUsed = getSoleCount(activity, adPriorityGoogle);
            long jovClickCount = AdManager.getJoviCount(activity, adPriorityGoogle);
            AdManager.prioritySlot = null;
            AdManager.chosenId =" ";
            // Same daily cap test as in tryShowPrioritized; a slot a failure callback marked with
            // 9999 impressions fails it for the rest of the day.
            if (!sc.unitId.equals("") && overUsed<sc.maxImpressions && jovClickCount<sc.maxClicks) {
                AdManager.prioritySlot = sc;
                AdManager.chosenId = adPriorityGoogle;
            } else {
                overUsed = getSoleCount(activity, adPriorityFacebook);
                jovClickCount = AdManager.getJoviCount(activity, adPriorityFacebook);
                if (!sc2.unitId.equals("") && overUsed<sc2.maxImpressions && jovClickCount<sc2.maxClicks) {
                    AdManager.prioritySlot = sc2;
                    AdManager.chosenId = adPriorityFacebook;
                } else {
                    overUsed = getSoleCount(activity, adPriorityUnity);
                    jovClickCount = AdManager.getJoviCount(activity, adPriorityUnity);
                    if (!sc3.unitId.equals("") && overUsed<sc3.maxImpressions && jovClickCount<sc3.maxClicks) {
                        AdManager.prioritySlot = sc3;
                        AdManager.chosenId = adPriorityUnity;
                    }
                }
            }


            if (AdManager.prioritySlot != null) {
                // Keeps selectedSlot in step with this selection so both entry points agree on the
                // current slot.
                AdManager.selectedSlot=AdManager.prioritySlot;
                AdManager.loadAndShow(AdManager.prioritySlot,activity,AdManager.chosenId, reloadOnLoad);
                return true;
            } else {
                // With no slot left, clearing the network and unit makes canShowAd refuse, so
                // tryShowPrioritized falls back to starting loads.
                AdManager.activeType=null;
                AdManager.currentPlacementId=null;
            }
        } // if AdManager.adsEnabled

        return false;
    }

    /**
     * Returns today's click count for a placement, written by the click callbacks and compared
     * with maxClicks in the selection.
     */
    private static long getJoviCount(Activity activity, String placement) {
        SharedPreferences com = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        String timeStampSole = new Date(System.currentTimeMillis()).toString();
        if(timeStampSole==null){
            timeStampSole=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }
        String key="jovi" + timeStampSole.replace("-", "") + placement;
        long count = com.getLong(key, 0);
        return count;
    }

    /**
     * Records the chosen slot as the active one, discards any previously loaded ad from all three
     * networks and starts a load on the slot's network. Outcomes arrive through the callbacks
     * below, which clear the flags, count clicks, auto-show when reloadOnLoad is set, and for some
     * errors mark the slot used up and re-run showWithPriority.
     */
    private static void loadAndShow(AdSlot selectedPriorityGoogle,Activity activity,String adPriorityGoogle, boolean reloadOnLoad)
    {
        // A call arriving while a load runs is dropped entirely, including its slot and
        // reloadOnLoad value.
        if(AdManager.loadingInProgress){
            return;
        }
        AdManager.loadingInProgress =true;
        AdManager.prefs = activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
        AdManager.activity=activity;
        AdManager.currentActivity=activity;
        AdManager.currentPlacementId=selectedPriorityGoogle.unitId;
        AdManager.activeType=selectedPriorityGoogle.network;
        AdManager.reloadOnLoad = reloadOnLoad;
        // Counts load attempts, so canShowAd can tell a session with no load from one with a
        // finished load.
        AdManager.impressionCount++;
        AdManager.savedCooldown=selectedPriorityGoogle.cooldown;
        AdManager.appContext=activity.getApplicationContext();
        AdManager.pendingSlot=selectedPriorityGoogle;
        AdManager.placementId=adPriorityGoogle;

        try {
            //Reset the state of previously loaded ads
            AdManager.admobInterstitial =null;
            AdManager.admobLoaded=false;
            if (AdManager.facebookInterstitial != null) {
                // The old Audience Network ad is destroyed before its reference is dropped.
                AdManager.facebookInterstitial.destroy();
            }
            AdManager.facebookInterstitial =null;
            AdManager.unityShowListener =null;
            AdManager.unityLoaded=false;

            AdManager.pending=false;

            if (AdManager.activeType.equals(admobType)) {
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList(new String[]{"your device id should go here"}))
                                .build();
                // The request configuration is set again before every Google load.
                MobileAds.setRequestConfiguration(configuration);
                //Build AdRequest in here
                AdManager.adRequest = new AdRequest.Builder().build();

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown, so canShowAd refuses this used ad and the next
                        // request loads a new one.
                        AdManager.admobInterstitial = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal and show failure both clear the two flags so the next load and
                        // show can proceed.
                        AdManager.loadingInProgress =false;
                        AdManager.showInProgress = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        AdManager.loadingInProgress =false;
                        AdManager.showInProgress = false;
                    }

                    @Override
                    public void onAdClicked() {
                        // Click handler: adds one to today's click counters for placementKey and
                        // for the "gates" category; getJoviCount reads the per-placement one
                        // against maxClicks. It uses whichever activity AdManager.activity holds
                        // at click time.
                        SharedPreferences com = AdManager.activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = com.edit();

                        String timeStampSole = new Date(System.currentTimeMillis()).toString();
                        if (timeStampSole == null) {
                            timeStampSole = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        String key = "jovi" + timeStampSole.replace("-", "") + AdManager.placementKey;
                        long count = com.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        //Placement Category Jovi Counter
                        String category = com.getString("gates",AdManager.defaultValue);
                        key = "jovi" + timeStampSole.replace("-", "") + category;
                        count = com.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        AdManager.showInProgress = false;
                    }
                };
                InterstitialAdLoadCallback interstitialAdLoadCallback =new InterstitialAdLoadCallback(){

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        //Interstitial Ad is ready to be shown.
                        AdManager.loadingInProgress =false;
                        // canShowAd needs both the flag and the stored instance.
                        AdManager.admobLoaded=true;
                        AdManager.admobInterstitial = interstitialAd;
                        AdManager.admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);

                        // Auto-show path: the frequency check here counts as a call too, so it
                        // advances the same "further" counter tryShowPrioritized uses.
                        if(AdManager.reloadOnLoad){
                            if (!checkFrequency(AdManager.activity,AdManager.placementId,
                                    AdManager.pendingSlot.skipCount,
                                    AdManager.pendingSlot.interval,
                                    AdManager.pendingSlot.chanceLimit)) {
                                AdManager.showAd(AdManager.activity, AdManager.pendingSlot.network, AdManager.placementId);
                            }
                        }

                    } //ad loaded

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        AdManager.admobInterstitial = null;
                        // Cleared before any re-run, since loadAndShow would drop the new load
                        // while the flag is set.
                        AdManager.loadingInProgress=false;
                        Log.i("black", loadAdError.getMessage());
                        // For error codes 3 and 1, today's impression count for the placement
                        // becomes 9999, so the slot fails its cap (any cap up to 9999) and the
                        // re-run picks the next slot. If all three slots fail this way, no slot
                        // qualifies and the re-run clears the active network. Other codes just end
                        // the load.
                        if (loadAdError.getCode() == 3 || loadAdError.getCode() == 1) {
                            SharedPreferences com = AdManager.activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = com.edit();
                            String timeStamp = new Date(System.currentTimeMillis()).toString();
                            if (timeStamp == null) {
                                timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            editor.putLong("sole" + timeStamp.replace("-", "") + AdManager.placementId, 9999);
                            editor.apply();
                            AdManager.showWithPriority(AdManager.activity,
                                    AdManager.idOne,
                                    AdManager.configOne,
                                    AdManager.idTwo,
                                    AdManager.configTwo,
                                    AdManager.idThree,
                                    AdManager.configThree, AdManager.reloadOnLoad);

                        }

                    } //onAdFailedToLoad

                }; //InterstitialAdLoadCallback

                com.google.android.gms.ads.interstitial.InterstitialAd.load(AdManager.currentActivity,
                        AdManager.currentPlacementId, AdManager.adRequest, interstitialAdLoadCallback);

            } else if (AdManager.activeType.equals(AdManager.facebookType)) {
                // The ad object is created for the slot's unit id; the listener is attached
                // through the load config below.
                AdManager.facebookInterstitial =new InterstitialAd(AdManager.currentActivity,AdManager.currentPlacementId);
                //Initialize Facebook Ad Events
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Audience Network clears showInProgress on display, dismissal, error,
                        // click and logged impression.
                        AdManager.showInProgress=false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        AdManager.showInProgress=false;
                        AdManager.facebookInterstitial =null;
                        ad.destroy();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error the ad is destroyed and both flags cleared; the listed codes
                        // get the same 9999 failover as the Google path.
                        AdManager.facebookInterstitial =null;
                        ad.destroy();
                        AdManager.loadingInProgress=false;
                        AdManager.showInProgress=false;
                        System.out.println((adError.getErrorMessage()));
                        if(AdManager.debugMode){
                            Toast toast = Toast.makeText(AdManager.activity, adError.getErrorMessage(), Toast.LENGTH_LONG);
                            toast.show();
                        }

                        if (adError.getErrorCode() == 1001
                                || adError.getErrorCode() == 1002
                                || adError.getErrorCode() == 1011
                                || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203) {
                            SharedPreferences com = AdManager.activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = com.edit();
                            String timeStamp = new Date(System.currentTimeMillis()).toString();
                            if (timeStamp == null) {
                                timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            editor.putLong("sole" + timeStamp.replace("-", "") + AdManager.placementId, 9999);
                            editor.apply();
                            AdManager.showWithPriority(AdManager.activity, AdManager.idOne, AdManager.configOne, AdManager.idTwo, AdManager.configTwo, AdManager.idThree, AdManager.configThree,AdManager.reloadOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        AdManager.loadingInProgress = false;
                        if(AdManager.reloadOnLoad){
                            if (!checkFrequency(AdManager.activity,AdManager.placementId,
                                    AdManager.pendingSlot.skipCount,
                                    AdManager.pendingSlot.interval,
                                    AdManager.pendingSlot.chanceLimit)) {
                                AdManager.showAd(AdManager.activity, AdManager.pendingSlot.network, AdManager.placementId);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences com = AdManager.activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = com.edit();

                        String timeStampSole = new Date(System.currentTimeMillis()).toString();
                        if (timeStampSole == null) {
                            timeStampSole = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        String key = "jovi" + timeStampSole.replace("-", "") + AdManager.placementKey;
                        long count = com.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        //Placement Category Jovi Counter
                        String category = com.getString("gates",AdManager.defaultValue);
                        key = "jovi" + timeStampSole.replace("-", "") + category;
                        count = com.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        // The reference is dropped after a click, so canShowAd refuses this ad
                        // afterwards.
                        AdManager.facebookInterstitial =null;
                        AdManager.showInProgress = false;


                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        AdManager.showInProgress=false;
                    }
                }; //Facebook Interstitial Events
                //Now Build The Facebook Ad
                AdManager.facebookInterstitial.loadAd(AdManager.facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
            } else if (AdManager.activeType.equals(AdManager.unityType)) {
                //The unit id holds "gameId#placement"
                String[] matches = AdManager.currentPlacementId.split("#");
                // A unit id without exactly one "#" leaves both fields empty, starts no Unity
                // load and clears loadingInProgress.
                AdManager.unityGameId = "";
                AdManager.unityPlacement = "";
                // Only a unit id that splits into exactly two parts sets the game id and placement
                // and starts the SDK.
                if(matches.length==2){
                    AdManager.unityGameId = matches[0];
                    AdManager.unityPlacement = matches[1];

                    AdManager.unityShowListener=new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            AdManager.showInProgress=false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // Starting the show releases showInProgress; unityLoaded stays set
                            // until completion.
                            AdManager.showInProgress=false;
                        }
                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            AdManager.showInProgress=false;
                            SharedPreferences com = AdManager.activity.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = com.edit();

                            String timeStampSole = new Date(System.currentTimeMillis()).toString();
                            if (timeStampSole == null) {
                                timeStampSole = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            // Same daily click counting as the other networks, keyed by
                            // placementKey and the "gates" category.
                            String key = "jovi" + timeStampSole.replace("-", "") + AdManager.placementKey;
                            long count = com.getLong(key, 0);
                            editor.putLong(key, count + 1);

                            //Placement Category Jovi Counter
                            String category = com.getString("gates",AdManager.defaultValue);
                            key = "jovi" + timeStampSole.replace("-", "") + category;
                            count = com.getLong(key, 0);
                            editor.putLong(key, count + 1);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            // Ad flow complete callback
                            // Ad status reset; the shown ad is used up, so the next request loads again.
                            AdManager.showInProgress=false;
                            AdManager.unityLoaded=false;
                        }

                    }; //Unity Show Listener

                    IUnityAdsLoadListener unityAdsLoadListener=new IUnityAdsLoadListener(){
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // canShowAd needs this flag together with the show listener set above.
                            AdManager.unityLoaded=true;
                            AdManager.loadingInProgress =false;
                            if(AdManager.reloadOnLoad){
                                if (!checkFrequency(AdManager.activity,AdManager.placementId,
                                        AdManager.pendingSlot.skipCount,
                                        AdManager.pendingSlot.interval,
                                        AdManager.pendingSlot.chanceLimit)) {
                                    AdManager.showAd(AdManager.activity, AdManager.pendingSlot.network, AdManager.placementId);
                                }
                            }

                        }
                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A failed Unity load only clears the loading flag; unlike the other
                            // networks there is no failover to the next slot.
                            AdManager.loadingInProgress=false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };///UnityLoadListener


                    IUnityAdsInitializationListener iUnityAdsInitializationListener=new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The load starts only after SDK initialization succeeds and uses the
                            // placement stored when the load began.
                            UnityAds.load(AdManager.unityPlacement, unityAdsLoadListener);
                        }
                        @Override

                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // Unity Ads failed to initialize
                            AdManager.loadingInProgress=false;
                        }
                    }; //IUnityAdsInitializationListener

                    // The third argument turns test mode off.
                    UnityAds.initialize(AdManager.currentActivity,
                            AdManager.unityGameId,
                            false,
                            iUnityAdsInitializationListener);
                } else {
                    AdManager.loadingInProgress=false;
                }

            } else {
                // An unrecognized network clears the flag so later loads are not blocked.
                AdManager.loadingInProgress=false;
                if(debugMode) {
                    Toast toast = Toast.makeText(AdManager.appContext, AdManager.appContext.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE).getString("vegan",AdManager.defaultValue), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

        } catch (Exception ex) {
            // Any exception while starting a load clears the flag so the next request can start a
            // new load.
            AdManager.loadingInProgress=false;
            System.out.println(ex.getMessage());
            Log.e("release", ex.getMessage()+AdManager.logTag);
            if(debugMode) {
                Toast toast = Toast.makeText(AdManager.appContext, ex.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        } //catch

    }

   /**
    * Returns today's impression count for a placement, including the 9999 written by the failover
    * callbacks.
    */
   public static long getSoleCount(Activity activity, String placement) {
        SharedPreferences com = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        String timeStampSole = new Date(System.currentTimeMillis()).toString();
        if(timeStampSole==null){
            timeStampSole=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }
        String key="sole" + timeStampSole.replace("-", "") +placement;
        long count = com.getLong(key, 0);
        return count;
    }

    /**
     * Downloads the whole config node once, replaces the local config and its stamp, and applies
     * it. It uses the database instance initAds creates before calling this.
     */
    private static void fetchRemoteConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
        String path = prefs.getString("tomatoes",AdManager.defaultValue);
        String node = prefs.getString("losers",AdManager.defaultValue);
        DatabaseReference myRef = database.getReference(path + node);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ConfigWrapper eventWrapper = dataSnapshot.getValue(ConfigWrapper.class);
                if (eventWrapper != null) {
                    SharedPreferences prefs = AdManager.initActivity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    Gson gson = new Gson();
                    // Only the config part is stored, in the same AppParameter JSON shape
                    // saveConfig writes, so applyRemoteConfig reads both alike.
                    String json = gson.toJson(eventWrapper.painful);
                    editor.putString("belize", json);
                    // Storing the server stamp means the next initAds fetches again only after the
                    // server stamp rises above it.
                    editor.putLong("spite", eventWrapper.travelling);
                    editor.apply();
                    // Reapplying redraws adsEnabled and starts a new selection and preload with
                    // the new slot configs.
                    applyRemoteConfig(AdManager.initActivity);
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike initAds, a cancelled read here is toasted regardless of debug mode.
                Toast toast = Toast.makeText(AdManager.initActivity, error.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    private static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Offline means no active network or one that is not connected; initAds then skips the
        // database check.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the same default config as saveConfig and writes it with defaultTimestamp to the
     * database node, replacing the whole node. The database must already be set, which initAds
     * does before the listener that calls this.
     */
    private static void uploadDefaultConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("adaptationnudist",Context.MODE_PRIVATE);

        //Save to cloud
        AppParameter appParameter =new AppParameter();
        appParameter.valuation =prefs.getString("jameson",AdManager.defaultValue);
        appParameter.nicotine =prefs.getString("shades",AdManager.defaultValue);
        appParameter.jenya22 =prefs.getString("adhik22","");
        appParameter.jenya21 =prefs.getString("adhik21","");
        appParameter.hicks =prefs.getString("religions",AdManager.defaultValue);
        appParameter.jenya16 =prefs.getString("adhik16","");
        appParameter.jenya13 =prefs.getString("adhik13","");
        appParameter.party =Long.parseLong(prefs.getString("beginners",AdManager.defaultValue));


        appParameter.exports =Long.parseLong(prefs.getString("randolph",AdManager.defaultValue));

        appParameter.jenya14 =prefs.getString("adhik14","");
        appParameter.jenya32 =prefs.getString("adhik32","");
        appParameter.jenya25 =prefs.getString("adhik25","");
        appParameter.jenya33 =prefs.getString("adhik33","");
        appParameter.jenya35 =prefs.getString("adhik35","");
        appParameter.jenya15 =prefs.getString("adhik15","");
        appParameter.jenya36 =prefs.getString("adhik36","");
        appParameter.cycling =prefs.getString("football",AdManager.defaultValue);
        appParameter.jenya12 =prefs.getString("adhik12","");
        appParameter.jenya11 =prefs.getString("adhik11","");
        appParameter.jenya26 =prefs.getString("adhik26","");
        appParameter.jenya23 =prefs.getString("adhik23","");
        appParameter.chetana=0L;
        appParameter.jenya31 =prefs.getString("adhik31","");
        appParameter.surely =Long.parseLong(prefs.getString("polished",AdManager.defaultValue));
        appParameter.xeon =Long.parseLong(prefs.getString("milk",AdManager.defaultValue));
        appParameter.jenya24 =prefs.getString("adhik24","");
        appParameter.jenya34 =prefs.getString("adhik34","");

       ConfigWrapper eventWrapper = new ConfigWrapper();
        // The uploaded stamp equals the local default stamp, so after the upload neither side
        // looks newer to initAds.
        eventWrapper.travelling =defaultTimestamp;
        eventWrapper.painful =appParameter;

        String path = prefs.getString("tomatoes",AdManager.defaultValue);
        String node = prefs.getString("losers",AdManager.defaultValue);
        DatabaseReference myRef = null;
        myRef = database.getReference(path + node);
        myRef.setValue(eventWrapper);

    }

}
