/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which no registry
 * serves and which runs only on Google's devices: only the members GoogleMaps calls.
 */
package com.google.android.maps;

public abstract class Overlay {

	/** Called with the tapped point; true when the overlay handled the tap. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
