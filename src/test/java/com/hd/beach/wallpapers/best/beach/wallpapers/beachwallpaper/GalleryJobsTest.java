/*
 * Starts the gallery the way the launcher does and checks its jobs: what the screen shows, the
 * preview of a selected image, setting the wallpaper, sharing and downloading a JPEG, refused
 * storage access, and reloading an ad on return. launch, prefs and nextStarted are shared with the
 * other two test classes. launch idles the main looper after setup, so work posted during
 * start-up, such as config and ad loading, has run before a test reads state. Each call to
 * nextStarted pops one intent from the application's queue of started activities.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 to 6: the gallery screen, started from the launcher as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    /**
     * The two bytes every JPEG stream starts with. Tests compare only the first two bytes written,
     * so they check the format rather than the picture.
     */
    static final byte[] JPEG_START = {(byte) 0xFF, (byte) 0xD8};

    /** Starts the activity that the manifest names for MAIN/LAUNCHER, with that intent. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving MAIN/LAUNCHER through the package manager reads the manifest. Exactly one
        // match is required, so no other entry can be picked by mistake.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), new Intent(main).setClassName(app, name)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static SharedPreferences prefs() {
        // Every key the tests read or write lives in this one private preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
    }

    static Intent nextStarted() {
        // Returns null once the queue of started intents is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asks the gallery for 33 thumbnails, one past the count at which it first asks for an ad. */
    static void browsePastTheFirstAdMark(Gallery gallery) {
        for (int i = 0; i < 33; i++) {
            // Positions cycle from 0 to 4, so the adapter needs only five items. The number of
            // getView calls is what reaches the ad mark.
            gallery.getAdapter().getView(i % 5, null, gallery);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void forgetDextersLastRequest() throws Exception {
        // Dexter holds its instance in a static field that outlives each test. Setting the field
        // to null makes each test's permission request start from a new instance.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startLoadsTheConfigAndShowsTheGallery() throws Exception {
        Activity activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.eyewear);
        // The gallery shows one item for each entry in the rival array.
        assertEquals(activity.getResources().getStringArray(R.array.rival).length, gallery.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.adView));
        // The bundled config was read, cached as the default config, and an ad is loaded.
        assertTrue(prefs().getString("belize", "").contains("jenya11"));
        assertTrue(AdManager.adsEnabled);
        // adsEnabled and admobInterstitial are static, so they show the state this start left.
        assertNotNull(AdManager.admobInterstitial);
    }

    @Test
    public void selectingAnItemPreviewsItsFullImageAndBrowsingAsksForAnAd() throws Exception {
        // Background tasks run on the calling thread, so the full image is decoded during the idle
        // below rather than on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.eyewear);
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.repeats)).getDrawable()).getBitmap();
        // The full image is the drawable named by the third stools entry, found under the resource
        // type cached in "tended". The preview must match its width and top-left pixel.
        int fullId = activity.getResources().getIdentifier(activity.getResources().getStringArray(R.array.stools)[2],
                prefs().getString("tended", ""), activity.getPackageName());
        Bitmap full = ((BitmapDrawable) activity.getResources().getDrawable(fullId, null)).getBitmap();
        assertEquals(full.getWidth(), preview.getWidth());
        assertEquals(full.getPixel(0, 0), preview.getPixel(0, 0));

        String category = prefs().getString("gates", "");
        // No show is counted on the "gates" placement until browsing passes the first ad mark.
        assertEquals(0, AdManager.getSoleCount(activity, category));
        browsePastTheFirstAdMark(gallery);
        assertEquals(1, AdManager.getSoleCount(activity, category));
    }

    @Test
    public void setWallpaperOnTheHomeScreenCountsAndOpensTheFollowUp() throws Exception {
        Activity activity = launch().get();
        activity.findViewById(R.id.optional).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.home_screen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Only the system wallpaper gets the bitmap; the lock screen is left unset.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        // The set adds 1 to both "balbir" and "cafe" and stores the "jake" string in "webring".
        assertEquals(1, prefs().getLong("balbir", 0));
        assertEquals(1, prefs().getLong("cafe", 0));
        assertEquals(prefs().getString("jake", null), prefs().getString("webring", ""));
        assertEquals(stuff.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void shareWritesAJpegRowAndOpensTheChooser() throws Exception {
        Activity activity = launch().get();
        // Storage permissions are granted first, so the share goes ahead without a Dexter request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The content resolver's stand-in numbers inserted rows from 1.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Bytes the app writes to the inserted row land in this buffer, where the JPEG start can
        // be checked.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(row, written);
        activity.findViewById(R.id.whatsoever).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent itself, which carries the image type and the row's
        // uri as its stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(row, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(JPEG_START, Arrays.copyOf(written.toByteArray(), 2));
    }

    @Test
    public void downloadSavesTheJpegInDownloadsAndOpensTheFollowUp() throws Exception {
        Activity activity = launch().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.genomic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected file name is "dried" with spaces removed, then "pounding", the first stools
        // entry and "patio".
        String name = prefs().getString("dried", "").replace(" ", "") + prefs().getString("pounding", "")
                + activity.getResources().getStringArray(R.array.stools)[0] + prefs().getString("patio", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertArrayEquals(JPEG_START, Arrays.copyOf(Files.readAllBytes(saved.toPath()), 2));
        // After saving, "webring" holds the "siraj" string followed by the file name, and the
        // follow-up screen has been started.
        assertEquals(prefs().getString("siraj", null) + name, prefs().getString("webring", ""));
        assertEquals(stuff.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionSharesAndSavesNothing() throws Exception {
        Activity activity = launch().get();
        for (int button : new int[] {R.id.whatsoever, R.id.genomic}) {
            activity.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent toDexter = nextStarted();
            assertEquals(DexterActivity.class.getName(), toDexter.getComponent().getClassName());
            // DexterActivity is built from the intent the click started, and its recorded request
            // is answered with both permissions denied.
            Activity dexter = Robolectric.buildActivity(DexterActivity.class, toDexter).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
            dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            // This pops the permission request's own intent. After the loop the queue must be
            // empty, which shows that neither a chooser nor the follow-up screen was started.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        }
        assertNull(nextStarted());
        // No row was inserted, no file reached Downloads, and "webring" was never written.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        assertTrue(saved == null || saved.length == 0);
        assertEquals("", prefs().getString("webring", ""));
    }

    @Test
    public void comingBackToTheGalleryReloadsTheAd() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Object before = AdManager.admobInterstitial;
        assertNotNull(before);
        // Pausing and resuming puts a new object in the static interstitial field instead of
        // keeping the old one.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdManager.admobInterstitial);
        assertNotSame(before, AdManager.admobInterstitial);
    }
}
