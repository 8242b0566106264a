/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which no registry
 * serves and which runs only on Google's devices: only the members GoogleMaps calls.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
