/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which no registry
 * serves and which runs only on Google's devices: only the members GoogleMaps calls.
 * It draws no map: a tap at a pixel becomes a point by a plain linear projection around a
 * fixed centre (Porto), handed to the overlays as the library does.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final int CENTER_LAT_E6 = 41150000, CENTER_LON_E6 = -8610000;
	private static final int E6_PER_PIXEL = 500;

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This stub treats only the lift of a touch as a tap, and a drag neither pans nor zooms,
		// unlike the library's MapView.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = new GeoPoint(
					CENTER_LAT_E6 - Math.round(event.getY() - getHeight() / 2f) * E6_PER_PIXEL,
					CENTER_LON_E6 + Math.round(event.getX() - getWidth() / 2f) * E6_PER_PIXEL);
			for (Overlay overlay : new ArrayList<Overlay>(overlays))
				if (overlay.onTap(p, this))
					break;
		}
		return true;
	}
}
