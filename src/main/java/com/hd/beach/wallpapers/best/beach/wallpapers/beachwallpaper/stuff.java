/*
 * Runs a prompt screen that, from a launch counter and a rate count kept in the "adaptationnudist"
 * shared preferences, offers one of three actions: asking for a rating, opening a link, or opening
 * the verse list. All labels, URL prefixes and package names are read from those preferences, and
 * the JSON under "belize" is parsed with Gson into an AppParameter object whose fields are passed to
 * AdManager. Before it leaves for an outside screen, the code writes a marker under "copier". When
 * the user comes back, onResume reads that marker to decide whether to finish or stay.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class stuff extends AppCompatActivity {
    /**
     * launchCount is kept in preferences across launches; resumeCount counts onResume calls for
     * this instance only, so the resume that follows onCreate can be told apart from a return.
     */
    long launchCount, resumeCount;
    String defaultCopy, initialCopy, urlOne, urlTwo, urlThree, savedCopy, galleryKey, rateTag;
    long rateCount;
    SharedPreferences prefs;
    Activity activity;
    /**
     * Set once the rate action has run; from then on bou1 only closes the screen.
     */
    boolean reviewDone = false;
    /**
     * Chosen in onCreate and read by bou3's click handler, which runs every branch whose flag is
     * set.
     */
    boolean showRate, showLinks, showNext;

    /**
     * Builds a VIEW intent from the "reviewing" prefix plus packageName and asks the package
     * manager which activities can handle it. If one of them belongs to the package stored under
     * "relieved", the intent is pinned to that component and started. If no activity matches,
     * including when the list is empty, it opens the "abhisumat" prefix plus packageName with a
     * plain VIEW intent.
     */
    public void neutron(Context context, String packageName) {
        boolean out = false;

        SharedPreferences prefs = this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
        String packagePrefix = prefs.getString("relieved", "");
        String marketPrefix = prefs.getString("reviewing", "");
        String browser = prefs.getString("abhisumat", "");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals(packagePrefix)) {
                ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // These flags open the target in its own task and clear any activities above it
                // there.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                out = true;
                // The first matching activity wins; any later ones are ignored.
                break;
            }
        }
        // No matching store app installed: open the link in the browser
        if (!out) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browser + packageName)));
        }
    }

    @Override
    protected void onDestroy() {
        // Writes savedCopy under "copier" on teardown, replacing whatever a click stored earlier.
        this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putString("copier", savedCopy).apply();
        super.onDestroy();
    }

    /**
     * Picks the prefix from the raw value: digits only uses "sampled", anything else uses
     * "terror". For example, raw "12345" opens the "sampled" value followed by "12345".
     */
    private void openLink(String raw) {
        String result;
        SharedPreferences prefs = this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
        if (TextUtils.isDigitsOnly(raw)) {
            String url = prefs.getString("sampled", "");
            result = url + raw;
        } else {
            String url = prefs.getString("terror", "");
            result = url + raw;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        activity = this;
        prefs = getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
        defaultCopy = prefs.getString("sparc", "");
        initialCopy = prefs.getString("remarks", "");
        urlTwo = prefs.getString("creole", "");
        rateCount = prefs.getLong("lighted", 0);
        galleryKey = prefs.getString("gates", "");
        launchCount = prefs.getLong("set_or_save_count", 0);
        urlOne = prefs.getString("rainbow", "");
        urlThree = prefs.getString("roland", "");
        savedCopy = prefs.getString("marino", "");
        rateTag = prefs.getString("caused", "");

        // The counter is raised and saved before the screen is chosen, so the first launch is
        // handled as count 1.
        launchCount += 1;
        prefs.edit().putLong("set_or_save_count", launchCount).apply();
        this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putString("copier", savedCopy).apply();

        setContentView(R.layout.filming);
        Button bou1 = findViewById(R.id.sectors);
        RatingBar rb = findViewById(R.id.witches);
        // Hidden by default; it is made visible again only when the rate action is chosen.
        rb.setVisibility(View.GONE);
        TextView txtTOp = findViewById(R.id.tracking);
        txtTOp.setText(prefs.getString("heramba", ""));

        TextView texTBottom = findViewById(R.id.twiztid);
        texTBottom.setText(prefs.getString("webring", ""));

        showNext = false;
        showRate = false;
        showLinks = false;

        // Pick which of the three screens to show, rotating by launch count
        if (AdManager.getSoleCount(this, galleryKey) == 0 && rateCount == 0) {
            // A worked rotation: counts 4, 5 and 6 give 4%3=1 (rate), 5%3=2 (next) and 6%3=0
            // (links).
            if (launchCount % 3 == 1)
                showRate = true;
            if (launchCount % 3 == 2)
                showNext = true;
            if (launchCount % 3 == 0)
                showLinks = true;
        } else {
            // Once a rating has been counted, or gallery returns non-zero, only two screens
            // alternate: count 7 gives next and count 8 gives links.
            if (launchCount % 2 == 1)
                showNext = true;
            else
                showLinks = true;
        }
        // When AdManager.adsEnabled is false and no rating is recorded yet, rate overrides the rotation and
        // bou1 is hidden.
        if (!AdManager.adsEnabled && rateCount == 0) {
            showRate = true;
            showNext = false;
            showLinks = false;
            bou1.setVisibility(View.GONE);
        }
        if (showRate) {
            rb.setVisibility(View.VISIBLE);
            // From the fourth launch on, the rate screen also hides bou1.
            if(launchCount > 3)
                bou1.setVisibility(View.GONE);
        }
        TextView txtMId = findViewById(R.id.lowest);
        // Each setText overwrites the last, so if more than one flag were set, the later block
        // would decide the text.
        if (showNext) {
            txtMId.setText(prefs.getString("nakul", ""));
        }
        if (showLinks) {
            txtMId.setText(prefs.getString("iman", ""));
        }
        if (showRate) {
            txtMId.setText(prefs.getString("horoscope", ""));
        }

        String json = prefs.getString("belize", "");
        Gson gson = new Gson();
        // The jenya21, jenya22 and jenya23 fields pair with urlOne, urlTwo and urlThree in the
        // AdManager calls below.
        AppParameter appParameter = gson.fromJson(json, AppParameter.class);

        AdManager.showWithPriority(activity, urlOne, appParameter.jenya21, urlTwo, appParameter.jenya22, urlThree, appParameter.jenya23, false);
        Button bou2 = findViewById(R.id.periods);
        bou2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        bou1.setText(prefs.getString("sack", ""));
        bou1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the rate path has run, this button shows BACK and only closes the screen.
                if(reviewDone) {
                    activity.finish();
                } else {
                    SharedPreferences prefs = getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
                    String json = prefs.getString("belize", "");
                    Gson gson = new Gson();
                    AppParameter appParameter = gson.fromJson(json, AppParameter.class);
                    // Re-reads and re-parses the JSON on every click. When tryShowPrioritized returns
                    // false the screen closes; otherwise it stays open.
                    boolean done = AdManager.tryShowPrioritized(activity, urlOne, appParameter.jenya21, urlTwo, appParameter.jenya22, urlThree, appParameter.jenya23);
                    if (!done) {
                        activity.finish();
                    }
                }
            }
        });
        Button bou3 = findViewById(R.id.prudent);
        bou3.setText(prefs.getString("treaty", ""));
        bou3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showNext) {
                    // Storing rateTag under "copier" before leaving makes onResume finish this
                    // screen on return.
                    getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putString("copier", rateTag).apply();
                    String url1 = prefs.getString("shades", "");
                    openLink(url1);
                }
                if(showLinks) {
                    // verse writes the "remarks" value, the same one as initialCopy, under
                    // "copier". That match makes onResume finish this screen when the user comes
                    // back.
                    activity.startActivity(new Intent(activity, verse.class));
                }
                if(showRate) {
                    getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putString("copier", rateTag).apply();
                    // Raising "lighted" makes later launches use the two-way rotation and skip the
                    // AdManager.adsEnabled override.
                    getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putLong("lighted", rateCount+1).apply();
                    String packageName = getPackageName();
                    // Below Lollipop the in-app review is not attempted, and the store page opens
                    // directly through neutron.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        requestReview(packageName);
                    } else {
                        neutron(activity, packageName);
                    }
                    // Switches the layout to a finished state whatever the review outcome, leaving
                    // only a BACK button.
                    bou1.setVisibility(View.VISIBLE);
                    bou1.setText("BACK");
                    bou1.setBackgroundResource(R.drawable.manibhushan);
                    rb.setVisibility(View.GONE);
                    txtMId.setVisibility(View.GONE);
                    bou3.setVisibility(View.GONE);
                    reviewDone = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate and is skipped; from the second resume
        // on, the check runs.
        resumeCount = resumeCount + 1;
        if (resumeCount > 1) {
            boolean done = false;
            SharedPreferences prefs = this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
            String s = prefs.getString("copier", "");
            // If "copier" holds initialCopy, defaultCopy or rateTag, the screen finishes. Any
            // other value calls showWithPriority again and keeps the screen open.
            if (s.equals(initialCopy) || s.equals(defaultCopy) || s.equals(rateTag)) {
            } else {
                done = true;
            }
            if (done) {
                String json = prefs.getString("belize", "");
                Gson gson = new Gson();
                AppParameter appParameter = gson.fromJson(json, AppParameter.class);
                AdManager.showWithPriority(activity, urlOne, appParameter.jenya21, urlTwo, appParameter.jenya22, urlThree, appParameter.jenya23, false);
            }
            if (!done) {
                this.finish();
            }
        }
    }

    /**
     * Asks the in-app review API for a ReviewInfo and launches the review flow with it. The result
     * of that flow is not acted on. If the request fails, the error is shown as a toast and the
     * store page opens through neutron.
     */
    private void requestReview(String packageName) {
        ReviewManager mgr = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = mgr.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo info = task.getResult();
                final Task<Void> flow = mgr.launchReviewFlow(activity, info);
                flow.addOnCompleteListener(complete -> {
                });
            }
        });
        request.addOnFailureListener(error -> {
            Toast.makeText(activity, Objects.requireNonNull(error.getMessage()), Toast.LENGTH_SHORT).show();
            neutron(activity, packageName);
        });
    }
}
