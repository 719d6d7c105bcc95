package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Gallery;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheGallery() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Intent start = new Intent(main).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(android.app.Activity.class), start).setup();
        Gallery gallery = controller.get().findViewById(R.id.eyewear);
        assertEquals(5, gallery.getAdapter().getCount());
        assertNotNull(controller.get().findViewById(R.id.adView));
    }
}
