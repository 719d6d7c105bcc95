/*
 * Lists eight entries, each with a title, a shared subtitle and an image, all read from the
 * "adaptationnudist" preferences. Tapping an image opens the store page for the package stored
 * under that entry's key, through brief. brief prefers an installed app whose package matches
 * "relieved" and otherwise falls back to the "abhisumat" web prefix. On create and on destroy it
 * writes the "remarks" value under "copier", which stuff.onResume treats as a signal to finish.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class verse extends AppCompatActivity {
    /**
     * Used as the default for every lookup, so a missing key shows blank text.
     */
    String emptyString;
    SharedPreferences prefs;
    /**
     * Filled in onCreate; brief reads them, so it works only after onCreate has run.
     */
    String webPrefix, marketPrefix, ownPackage, returnCopy;

    /**
     * Finishes the screen, the same as the personnel button.
     */
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Follows the same steps as stuff.neutron, but uses the prefixes and the package name cached
     * in fields instead of reading them again.
     */
    public void brief(Context context, String link) {
        boolean out = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + link));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            // Only an activity from ownPackage is accepted; the break keeps the first match.
            if (info.activityInfo.applicationInfo.packageName.equals(ownPackage)) {
                ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                out = true;
                break;
            }
        }
        // No matching store app installed: open the link in the browser
        if (!out) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + link)));
        }
    }

    @Override
    protected void onDestroy() {
        // Writes returnCopy again on teardown, so "copier" still holds it after this screen
        // closes.
        this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putString("copier", returnCopy).apply();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strong);
        Button bou2 = findViewById(R.id.personnel);
        bou2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prefs = getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE);
        emptyString = "";
        marketPrefix = prefs.getString("reviewing", emptyString);
        returnCopy = prefs.getString("remarks", emptyString);
        ownPackage = prefs.getString("relieved", emptyString);
        webPrefix = prefs.getString("abhisumat", emptyString);
        // Written at once so that, while this screen is up, "copier" no longer holds the rateTag
        // or savedCopy value that stuff stored.
        this.getSharedPreferences("adaptationnudist", Context.MODE_PRIVATE).edit().putString("copier", returnCopy).apply();

        TextView odd = findViewById(R.id.familiar);
        // Every row follows this pattern: a title with its own key, a second line always read from
        // "ekambar", and an image whose click opens a package read from its own key.
        odd.setText(prefs.getString("daytime", emptyString));
        TextView even = findViewById(R.id.count);
        even.setText(prefs.getString("eternity", emptyString));
        TextView one = findViewById(R.id.cartridge);
        one.setText(prefs.getString("ekambar", emptyString));
        ImageView logo = findViewById(R.id.bovine);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read at click time, so a change to the preference after
                // creation still takes effect.
                String packageName = prefs.getString("binder", emptyString);
                brief(verse.this, packageName);
            }
        });
        // The same row pattern repeats with different view IDs and keys.
        TextView odd1 = findViewById(R.id.cumbria);
        odd1.setText(prefs.getString("drilled", emptyString));
        TextView even1 = findViewById(R.id.netgear);
        even1.setText(prefs.getString("ekambar", emptyString));
        ImageView logo1 = findViewById(R.id.restore);
        logo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = prefs.getString("justice", emptyString);
                brief(verse.this, packageName);
            }
        });
        TextView odd2 = findViewById(R.id.thooyavan);
        odd2.setText(prefs.getString("enforce", emptyString));
        TextView even2 = findViewById(R.id.ultrasonic);
        even2.setText(prefs.getString("ekambar", emptyString));
        ImageView logo2 = findViewById(R.id.headers);
        logo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = prefs.getString("astros", emptyString);
                brief(verse.this, packageName);
            }
        });
        TextView odd3 = findViewById(R.id.simulation);
        odd3.setText(prefs.getString("sixteen", emptyString));
        TextView even3 = findViewById(R.id.licensure);
        even3.setText(prefs.getString("ekambar", emptyString));
        ImageView logo3 = findViewById(R.id.electronic);
        logo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = prefs.getString("point", emptyString);
                brief(verse.this, packageName);
            }
        });
        TextView odd4 = findViewById(R.id.regulator);
        odd4.setText(prefs.getString("autograph", emptyString));
        TextView even4 = findViewById(R.id.azhagar);
        even4.setText(prefs.getString("ekambar", emptyString));
        ImageView logo4 = findViewById(R.id.topps);
        logo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = prefs.getString("maintained", emptyString);
                brief(verse.this, packageName);
            }
        });
        TextView odd5 = findViewById(R.id.tomtom);
        odd5.setText(prefs.getString("nickname", emptyString));
        TextView even5 = findViewById(R.id.train);
        even5.setText(prefs.getString("ekambar", emptyString));
        ImageView logo5 = findViewById(R.id.assisted);
        logo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = prefs.getString("haridas", emptyString);
                brief(verse.this, packageName);
            }
        });
        TextView odd6 = findViewById(R.id.smoking);
        odd6.setText(prefs.getString("stormwater", emptyString));
        TextView even6 = findViewById(R.id.lafayette);
        even6.setText(prefs.getString("ekambar", emptyString));
        ImageView logo6 = findViewById(R.id.prog);
        logo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = prefs.getString("worms", emptyString);
                brief(verse.this, packageName);
            }
        });
        TextView odd7 = findViewById(R.id.requiring);
        odd7.setText(prefs.getString("blend", emptyString));
        TextView even7 = findViewById(R.id.arya);
        even7.setText(prefs.getString("ekambar", emptyString));
        ImageView logo7 = findViewById(R.id.murari);
        logo7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last row; its package comes from the key "string".
                String packageName = prefs.getString("string", emptyString);
                brief(verse.this, packageName);
            }
        });

        RelativeLayout main = findViewById(R.id.mainLL);
        // Sets a black background in code, replacing whatever the layout declares.
        main.setBackgroundColor(Color.BLACK);
    }
}
