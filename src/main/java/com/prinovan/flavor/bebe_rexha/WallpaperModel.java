package com.prinovan.flavor.bebe_rexha;

/**
 * A wallpaper of the grid. GalleryActivity and GalleryAdapter hold fields of this type; nothing
 * reads them yet.
 */
public class WallpaperModel {
}
