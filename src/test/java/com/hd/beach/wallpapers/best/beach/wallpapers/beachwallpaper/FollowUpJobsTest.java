/*
 * Reaches the follow-up screen, stuff, the way the app does: a wallpaper is set on the home screen
 * from the gallery, and stuff is built from the intent the gallery started. The counters
 * "set_or_save_count" and "lighted" are written before that set. Texts, buttons and started
 * intents are then checked against strings cached in the shared preferences. tap clicks a view,
 * idles the looper and pops the next started intent, so each tap consumes the queue in order.
 * verse is built from the intent that "prudent" starts.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import static com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper.GalleryJobsTest.launch;
import static com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper.GalleryJobsTest.nextStarted;
import static com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper.GalleryJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 and 8: the follow-up screen and the more-apps screen, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpJobsTest {

    /** Sets a wallpaper from the gallery and starts the follow-up screen with the intent it sends. */
    static ActivityController<stuff> openFollowUp(long earlierLaunches, long ratings) throws Exception {
        Activity gallery = launch().get();
        // Both counters are written before the click, so the new screen reads them. The set itself
        // adds 1 to "set_or_save_count": the first test starts at 0 and finds 1.
        prefs().edit().putLong("set_or_save_count", earlierLaunches).putLong("lighted", ratings).apply();
        gallery.findViewById(R.id.optional).performClick();
        // Choosing the home screen in the dialog sets the wallpaper and starts stuff; nextStarted
        // hands back that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        ActivityController<stuff> controller = Robolectric.buildActivity(stuff.class, nextStarted()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started nothing.
     */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void firstLaunchAsksForARatingThenOffersBack() throws Exception {
        stuff screen = openFollowUp(0, 0).get();
        assertEquals(1, prefs().getLong("set_or_save_count", 0));
        assertEquals(prefs().getString("heramba", null), text(screen, R.id.tracking));
        assertEquals(prefs().getString("jake", null), text(screen, R.id.twiztid));
        assertEquals(prefs().getString("horoscope", null), text(screen, R.id.lowest));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.witches).getVisibility());
        // The in-app review is not to be had here, so the store's web page of this app opens.
        Intent store = tap(screen, R.id.prudent);
        assertEquals(Uri.parse(prefs().getString("abhisumat", "") + screen.getPackageName()), store.getData());
        assertNull(nextStarted());
        // The tap that opened the store page also set "lighted" to 1, and no further screen was
        // started.
        assertEquals(1, prefs().getLong("lighted", 0));
        Button back = screen.findViewById(R.id.sectors);
        // After that tap, the "sectors" button reads BACK and closes the screen.
        assertEquals("BACK", back.getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenRotatesByLaunchCountAndRatingsAndRateOverridesWithoutAds() throws Exception {
        // Pairs of preset set count and "lighted". After the set adds 1, the counts are 2, 3, 4, 4
        // and 5, giving nakul, iman and horoscope, then iman and nakul once "lighted" is 1.
        long[][] cases = {{1, 0}, {2, 0}, {3, 0}, {3, 1}, {4, 1}};
        String[] wanted = {"nakul", "iman", "horoscope", "iman", "nakul"};
        for (int i = 0; i < cases.length; i++) {
            stuff screen = openFollowUp(cases[i][0], cases[i][1]).get();
            assertEquals(prefs().getString(wanted[i], null), text(screen, R.id.lowest));
        }
        launch();
        // With ads off, and the counts of the first test, the screen shows the horoscope text and
        // hides "sectors". This screen is built from an empty intent, with no set before it.
        AdManager.adsEnabled = false;
        prefs().edit().putLong("set_or_save_count", 1).putLong("lighted", 0).apply();
        stuff screen = Robolectric.buildActivity(stuff.class, new Intent()).setup().get();
        assertEquals(prefs().getString("horoscope", null), text(screen, R.id.lowest));
        assertEquals(View.GONE, screen.findViewById(R.id.sectors).getVisibility());
    }

    @Test
    public void nextOpensTheDeveloperPageAndLinksOpenMoreApps() throws Exception {
        stuff screen = openFollowUp(1, 0).get();
        String id = prefs().getString("shades", "");
        // The developer page's prefix depends on the "shades" id: "sampled" when the id is all
        // digits, "terror" otherwise.
        String prefix = prefs().getString(android.text.TextUtils.isDigitsOnly(id) ? "sampled" : "terror", "");
        assertEquals(Uri.parse(prefix + id), tap(screen, R.id.prudent).getData());
        // The same tap stores the "caused" string in "copier".
        assertEquals(prefs().getString("caused", null), prefs().getString("copier", ""));

        // With 2 earlier sets, the same button opens the more-apps screen, verse, instead.
        screen = openFollowUp(2, 0).get();
        assertEquals(verse.class.getName(), tap(screen, R.id.prudent).getComponent().getClassName());
    }

    @Test
    public void sectorsShowsAnInterstitialOrClosesWhenNoneIsLeft() throws Exception {
        stuff screen = openFollowUp(1, 0).get();
        String category = prefs().getString("gates", "");
        tap(screen, R.id.sectors);
        // The tap counts one show on the placement named by "gates" and leaves the screen open.
        assertEquals(1, AdManager.getSoleCount(screen, category));
        assertFalse(screen.isFinishing());
        // Putting 9999 on each placement named by "rainbow", "creole" and "roland" leaves no
        // interstitial to show, so the next tap finishes the screen.
        for (String placement : new String[] {"rainbow", "creole", "roland"}) {
            prefs().edit().putLong(AdManagerTest.today("sole", prefs().getString(placement, "")), 9999).apply();
        }
        tap(screen, R.id.sectors);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackFinishesOnlyAfterAnAdTheStoreOrMoreApps() throws Exception {
        ActivityController<stuff> controller = openFollowUp(0, 0);
        // Pause and resume alone keep the screen open. Once "copier" holds the "sparc" string, the
        // next resume finishes it.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs().edit().putString("copier", prefs().getString("sparc", "")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        controller = openFollowUp(2, 0);
        Intent more = tap(controller.get(), R.id.prudent);
        controller.pause();
        // Building verse while stuff is paused lets verse write its own "copier" value, and the
        // resume acts on that value.
        Robolectric.buildActivity(verse.class, more).setup();
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void moreAppsListsEightRowsAndOpensTheirStorePages() throws Exception {
        stuff screen = openFollowUp(2, 0).get();
        ActivityController<verse> controller = Robolectric.buildActivity(verse.class, tap(screen, R.id.prudent)).setup();
        verse more = controller.get();
        // The row views in display order, matched by index to their title keys; every subtitle
        // shows the same "ekambar" string.
        int[] titles = {R.id.count, R.id.cumbria, R.id.thooyavan, R.id.simulation, R.id.regulator, R.id.tomtom, R.id.smoking, R.id.requiring};
        int[] subtitles = {R.id.cartridge, R.id.netgear, R.id.ultrasonic, R.id.licensure, R.id.azhagar, R.id.train, R.id.lafayette, R.id.arya};
        String[] keys = {"eternity", "drilled", "enforce", "sixteen", "autograph", "nickname", "stormwater", "blend"};
        for (int i = 0; i < 8; i++) {
            assertEquals(prefs().getString(keys[i], null), text(more, titles[i]));
            assertEquals(prefs().getString("ekambar", null), text(more, subtitles[i]));
        }
        assertEquals(prefs().getString("remarks", null), prefs().getString("copier", ""));

        // When no app resolves the store intent, the row opens the web page: "abhisumat" plus the
        // "binder" package.
        Intent web = tap(more, R.id.bovine);
        assertEquals(Uri.parse(prefs().getString("abhisumat", "") + prefs().getString("binder", "")), web.getData());

        // With the store app installed, its page opens there instead.
        String store = prefs().getString("relieved", "");
        // The market intent the screen is expected to send. Registering a resolver for exactly
        // this intent makes the package manager report the store app as installed.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs().getString("reviewing", "") + prefs().getString("string", "")));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.packageName = store;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = store;
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(market, info);
        Intent opened = tap(more, R.id.murari);
        // The opened intent is aimed at the store package and carries the same market link.
        assertEquals(store, opened.getComponent().getPackageName());
        assertEquals(market.getData(), opened.getData());

        // The "personnel" button closes the more-apps screen.
        tap(more, R.id.personnel);
        assertTrue(more.isFinishing());
    }
}
