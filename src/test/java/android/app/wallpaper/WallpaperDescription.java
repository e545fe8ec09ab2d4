// Stands in for the host's class: Robolectric 4.18.1's wallpaper shadow names it and
// android-all 15 lacks it, so setWallpaper fails without it.
package android.app.wallpaper;

public class WallpaperDescription {
}
