package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it in
 * methods for SDK 36 only, and android-all 35 lacks it, so WallpaperManager could not load at all.
 */
public final class WallpaperDescription {
}
