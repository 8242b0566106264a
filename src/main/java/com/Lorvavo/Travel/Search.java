/*
 * Route search screen. Tapping the start or destination label sets the Values flags and opens the
 * map, which calls back into UpdateCordsP or UpdateCordsD through Values.search. The search button
 * then sends the four stored decimal coordinates to the API. A FOUND answer puts the trajetos
 * array in Values.array and opens ListTraj; anything else shows a toast.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import org.json.JSONException;
import org.json.JSONObject;

public class Search extends Activity {

	private TextView Partida, Destino;
	private EditText edipartida, edichegada;
	private Button btnSearch, btnBack;

	/**
	 * Coordinates in decimal degrees. They stay 0.0 until a point is picked, and the search sends
	 * them as they are.
	 */
	private double pLat;
	private double pLon;
	private double dLat;
	private double dLon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchtra);

		// This must be set before the map opens, because the map's tap reaches this screen only
		// through this field.
		Values.search = this;
		Partida = (TextView) findViewById(R.id.Partida);
		Destino = (TextView) findViewById(R.id.Chegada);
		edipartida = (EditText) findViewById(R.id.editTextPartida);
		edichegada = (EditText) findViewById(R.id.EditTexChegada);
		btnSearch = (Button) findViewById(R.id.buttonSearch);
		btnBack = (Button) findViewById(R.id.buttonBackMenu);

		Partida.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GoogleMaps.class);
				// pes=false sends the map's tap to this screen rather than to the ride form, and
				// exactly one of partida and destino is true to choose which coordinate it fills.
				Values.pes = false;
				Values.partida = true;
				Values.destino = false;
				startActivity(intent);
			}
		});

		Destino.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GoogleMaps.class);
				Values.pes = false;
				Values.partida = false;
				Values.destino = true;
				startActivity(intent);
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Connect linker = new Connect();
				// The doubles are appended with Java's default formatting, so 41.1 and -8.6 give
				// latP=41.1&lonP=-8.6.
				String url = "http://travel.example/api/search.php?latP=" + pLat + "&lonP=" + pLon + "&latD=" + dLat + "&lonD=" + dLon;
				JSONObject json = linker.makeConnection(url);
				try {
					if (json.getString("result").equals("FOUND")) {
						Values.array = json.getJSONArray("trajetos");
						startActivity(new Intent(getApplicationContext(), ListTraj.class));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), "Não foram encontrados trajetos", Toast.LENGTH_LONG).show();
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Takes microdegrees from the map tap: lat 41100000 becomes 41.1, and the field shows the
	 * latitude and longitude separated by a comma.
	 */
	public void UpdateCordsP(double lat, double lon) {
		pLat = lat / 1E6;
		pLon = lon / 1E6;
		edipartida.setText(pLat + "," + pLon);
	}

	public void UpdateCordsD(double lat, double lon) {
		dLat = lat / 1E6;
		dLon = lon / 1E6;
		edichegada.setText(dLat + "," + dLon);
	}
}
