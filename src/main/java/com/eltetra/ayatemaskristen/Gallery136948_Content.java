/*
 * Repoints the photo screen at the second gallery. The constructor body runs after the parent's
 * field initialisers, so these values replace theirs before onCreate reads them.
 */
package com.eltetra.ayatemaskristen;

/**
 * The detail screen of the second gallery.
 */
public class Gallery136948_Content extends Gallery136946_Content {
	public Gallery136948_Content() {
		titleId = R.string.Gallery136948_activity_title;
		photoFilesId = R.array.Gallery136948_photo_files;
		assetDir = "Gallery136948/gallery_769342_707472_136948/";
		galleryClassName = "com.eltetra.ayatemaskristen.Gallery136948";
	}
}
