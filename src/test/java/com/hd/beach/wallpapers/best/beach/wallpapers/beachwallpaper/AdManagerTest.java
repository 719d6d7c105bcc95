/*
 * Drives the ad coordinator through a gallery started from the launcher, and reads the results
 * from the shared preferences file, where per-day counters are keyed by a counter name, today's
 * date and a placement. pick calls tryShowPrioritized with three slot strings under the placements
 * "one", "two" and "three". It then idles the main looper, so load and show callbacks have landed
 * before any counter is read. The private methods canShowAd and checkFrequency are reached by
 * reflection. The remote-config tests write the database node named by two cached strings, then
 * launch again so that start-up sees the node.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import static com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper.GalleryJobsTest.browsePastTheFirstAdMark;
import static com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper.GalleryJobsTest.launch;
import static com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper.GalleryJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Job 9 (the ad coordinator) and job 10 (the remote config), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Slot strings in AdSlot's field order: maxImpressions 10, maxClicks 3, cooldown and skipCount
     * 0, interval 1, chanceLimit 101, then the network and the unit id. FACEBOOK's id has the
     * digits_digits form that the Facebook interstitial loads; UNITY's id is game#placement.
     */
    static final String ADMOB = "10,3,0,0,1,101,AdMob,ca-app-pub-1/2";
    static final String FACEBOOK = "10,3,0,0,1,101,facebook,1_2";
    static final String UNITY = "10,3,0,0,1,101,unity,5#Placement";

    /**
     * java.sql.Date prints the local date as yyyy-MM-dd. With the dashes dropped, the key for
     * "sole" and "one" is "sole", then eight date digits, then "one". A test that runs across
     * midnight reads a different key.
     */
    static String today(String counter, String placement) {
        return counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + placement;
    }

    static long sole(String placement) {
        return prefs().getLong(today("sole", placement), 0);
    }

    /**
     * The result is what tryShowPrioritized reported, but it is returned only after the looper has
     * run the posted callbacks.
     */
    static boolean pick(Activity activity, String first, String second, String third) {
        boolean started = AdManager.tryShowPrioritized(activity, "one", first, "two", second, "three", third);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void pickSkipsCappedSlotsAndAUnityShowCountsOnce() throws Exception {
        Activity activity = launch().get();
        // Slot one's "sole" count is put at its maxImpressions, 10, and slot two's "jovi" count at
        // its maxClicks, 3. Both slots are then passed over, so Unity in slot three is the one
        // shown.
        prefs().edit().putLong(today("sole", "one"), 10).putLong(today("jovi", "two"), 3).apply();
        assertTrue(pick(activity, ADMOB, FACEBOOK, UNITY));
        assertEquals(10, sole("one"));
        assertEquals(0, sole("two"));
        assertEquals(1, sole("three"));
        // A show raises two counters to 1: the counter of the shown placement and the counter of
        // the placement named by the "gates" preference.
        assertEquals(1, sole(prefs().getString("gates", "")));
        // The shown Unity ad is used up: the next request for it loads again.
        Method ready = AdManager.class.getDeclaredMethod("canShowAd", Activity.class, String.class, String.class);
        ready.setAccessible(true);
        assertFalse((Boolean) ready.invoke(null, activity, "unity", "5#Placement"));
    }

    @Test
    public void pickSkipsASlotWithoutUnitIdAndStopsWhenAllAreCapped() throws Exception {
        Activity activity = launch().get();
        // A null first slot is passed over, and the show falls to slot two.
        assertTrue(pick(activity, null, FACEBOOK, UNITY));
        assertEquals(1, sole("two"));
        prefs().edit().putLong(today("sole", "two"), 10).putLong(today("jovi", "three"), 3).apply();
        // An empty first slot, slot two at 10 on "sole" and slot three at 3 on "jovi" leave
        // nothing to show. pick reports false, and no count is added.
        assertFalse(pick(activity, "", FACEBOOK, UNITY));
        assertEquals(0, sole("three"));
    }

    @Test
    public void aGalleryLoadErrorCapsItsPlacementForTheDayAndMovesToTheThirdSlot() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        AppParameter slots = new Gson().fromJson(prefs().getString("belize", ""), AppParameter.class);
        // "no-fill" is not digits_digits, so the Facebook load answers with error 1001.
        slots.jenya12 = "10,3,0,0,1,101,facebook,no-fill";
        // 10 is also put on the placement named by "early". The edited config is written back to
        // "belize" before pause and resume reload it.
        prefs().edit().putString("belize", new Gson().toJson(slots)).putLong(today("sole", prefs().getString("early", "")), 10).apply();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the load error, today's counter of the "pillars" placement holds 9999.
        assertEquals(9999, sole(prefs().getString("pillars", "")));
        browsePastTheFirstAdMark(controller.get().findViewById(R.id.eyewear));
        assertEquals(1, sole(prefs().getString("fairs", "")));
    }

    @Test
    public void unityUnitIdNeedsExactlyOneHashBetweenGameAndPlacement() throws Exception {
        Activity activity = launch().get();
        // With two hashes in the unit id, pick still reports true, but nothing is counted for slot
        // three.
        assertTrue(pick(activity, "", "", "10,3,0,0,1,101,unity,5#Place#ment"));
        assertEquals(0, sole("three"));
        AdManager.init(activity);
        // A non-numeric game part before the hash is refused in the same way.
        assertTrue(pick(activity, "", "", "10,3,0,0,1,101,unity,game#Placement"));
        assertEquals(0, sole("three"));
        AdManager.init(activity);
        assertTrue(pick(activity, "", "", UNITY));
        assertEquals(1, sole("three"));
    }

    @Test
    public void slotStringsParseInOrderOrGiveAnEmptySlot() {
        // Spaces are stripped from every field, "AdMob " is lowercased to "admob", and the
        // interval of 0 is raised to 1.
        AdSlot slot = new AdSlot(" 4, 2,30,1,0,50,AdMob ,ca-app-pub-1/2");
        assertEquals(4, slot.maxImpressions);
        assertEquals(2, slot.maxClicks);
        assertEquals(30, slot.cooldown);
        assertEquals(1, slot.skipCount);
        assertEquals(1, slot.interval);
        assertEquals(50, slot.chanceLimit);
        assertEquals("admob", slot.network);
        assertEquals("ca-app-pub-1/2", slot.unitId);
        // The failing shapes, in order: only seven fields; a letter in the first field; a letter
        // in the fourth; a sixth field of one space, which is empty after stripping; and an empty
        // line, which splits to one field.
        for (String bad : new String[] {"4,2,30,1,1,50,admob", "x,2,30,1,1,50,admob,id", "4,2,30,x,1,50,admob,id", "4,2,30,1,1, ,admob,id", ""}) {
            AdSlot empty = new AdSlot(bad);
            assertEquals("", empty.unitId);
            assertEquals(0, empty.maxImpressions);
        }
    }

    @Test
    public void frequencySkipsThenShowsEveryIntervalUnderTheChanceLimit() throws Exception {
        Activity activity = launch().get();
        Method check = AdManager.class.getDeclaredMethod("checkFrequency", Activity.class, String.class, Long.class, Long.class, Long.class);
        check.setAccessible(true);
        // The value stored under "elephant" plus the placement is 40, below the 41 passed as the
        // last argument.
        prefs().edit().putLong("elephantspot", 40).apply();
        List<Integer> shown = new ArrayList<>();
        for (int call = 1; call <= 7; call++) {
            if (!(Boolean) check.invoke(null, activity, "spot", 2L, 3L, 41L)) {
                shown.add(call);
            }
        }
        // Calls 1 and 2 are skipped, call 3 shows, and every third call after it shows, so calls 3
        // and 6 out of seven.
        assertEquals(List.of(3, 6), shown);
        // With 40 as the last argument, the stored 40 is no longer below it, and the check returns
        // true.
        assertTrue((Boolean) check.invoke(null, activity, "spot", 2L, 3L, 40L));
    }

    static ConfigWrapper read(String path) {
        // A one-element array lets the anonymous listener hand the value out; it stays null if no
        // data arrives.
        ConfigWrapper[] found = new ConfigWrapper[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(ConfigWrapper.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper lets the listener run before found[0] is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    @Test
    public void newerRemoteConfigIsCachedAndAppliedAtTheNextStart() throws Exception {
        launch();
        String path = prefs().getString("tomatoes", "") + prefs().getString("losers", "");
        ConfigWrapper newer = new ConfigWrapper();
        // The new value is one more than the cached "spite", so the written config counts as
        // newer.
        newer.travelling = prefs().getLong("spite", 0) + 1;
        newer.painful = new Gson().fromJson(prefs().getString("belize", ""), AppParameter.class);
        // Setting exports to 0 is expected to turn adsEnabled off after the next start.
        newer.painful.exports = 0;
        DatabaseReference node = FirebaseDatabase.getInstance().getReference(path);
        node.setValue(newer);
        try {
            launch();
            assertEquals(newer.travelling, prefs().getLong("spite", 0));
            assertEquals(0, new Gson().fromJson(prefs().getString("belize", ""), AppParameter.class).exports);
            assertFalse(AdManager.adsEnabled);
        } finally {
            // The database replacement lives as long as the process: leave no config for other tests.
            node.setValue(null);
        }
    }

    @Test
    public void missingRemoteConfigGetsTheBundledDefaults() throws Exception {
        launch();
        String path = prefs().getString("tomatoes", "") + prefs().getString("losers", "");
        DatabaseReference node = FirebaseDatabase.getInstance().getReference(path);
        // With the node cleared, the next start finds no config and is expected to upload the
        // cached values: travelling equal to "spite" and jenya11 equal to the "adhik11" string.
        node.setValue(null);
        launch();
        ConfigWrapper uploaded = read(path);
        assertEquals(prefs().getLong("spite", -1), uploaded.travelling);
        assertEquals(prefs().getString("adhik11", null), uploaded.painful.jenya11);
        assertTrue(AdManager.adsEnabled);
    }
}
