/*
 * Shows a map and, on the first tap, hands the tapped point to the screen that opened it, then
 * closes. Which screen gets the point, and whether it is the start or the end of the route, is
 * read from the static flags pes, partida and destino in Values. The opening screen sets those
 * flags just before it starts this one.
 */
package com.Lorvavo.Travel;

import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import connection.Values;

public class GoogleMaps extends MapActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.getOverlays().add(new Overlay() {

			// o ponto tocado, em micrograus, vai para a boleia ou para a pesquisa
			@Override
			public boolean onTap(GeoPoint p, MapView mapView) {
				// Coordinates are still in integer microdegrees here, and the receiving screen
				// divides them by 1E6, so 41100000 becomes 41.1.
				double lat = p.getLatitudeE6(), lon = p.getLongitudeE6();
				// If neither partida nor destino is true, the tap changes nothing, but the map
				// still closes.
				if (Values.pes) {
					if (Values.partida)
						Values.boleia.UpdateCordsP(lat, lon);
					else if (Values.destino)
						Values.boleia.UpdateCordsD(lat, lon);
				} else if (Values.partida)
					Values.search.UpdateCordsP(lat, lon);
				else if (Values.destino)
					Values.search.UpdateCordsD(lat, lon);
				finish();
				return true;
			}
		});
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
