// Empty stand-in for an API 36 class that Robolectric's WallpaperManager shadow names; the
// android-all jar of SDK 35 lacks it.
package android.app.wallpaper;

public class WallpaperDescription {
}
