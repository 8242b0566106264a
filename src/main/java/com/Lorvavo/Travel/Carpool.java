/*
 * Shows one carpool, identified by Values.id, and lets the viewer act on it according to who they
 * are. onCreate fetches the carpool's details, fills the labels, then asks the server which
 * actions apply: joining for other users while seats remain, a rating once the trip date has
 * passed, and pushing the current position for the creator. A GPS listener is registered in
 * onCreate and removed in onDestroy, and showCurrentLocation reads the last fix that registration
 * keeps available. Every server exchange is a GET through Connect whose JSON reply carries a
 * "result" field.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Carpool extends Activity {


	private TextView partida;
	private TextView destino;
	private TextView tcapacidade;
	private TextView tdata;
	private TextView temail;
	private TextView tfumador;
	private TextView thora;
	private TextView tpreco;
	private TextView tsexo;
	private TextView act;
	private String email;
	private int capacidade;
	private String hora;
	private String data;
	private String fumador;
	private String sexo;
	/**
	 * Start (P), destination (D) and last reported (A) coordinates; a field whose key is missing
	 * from the reply keeps its default of 0.0.
	 */
	private double latP, lonP, latD, lonD, latA, lonA;
	private double preco;
	private Button add;
	private Button loc;
	private RatingBar clas;

	protected LocationManager locationManager;
	/**
	 * Only registered so the GPS provider keeps producing fixes; the position itself is read in
	 * showCurrentLocation.
	 */
	private LocationListener listener = new MyLocationListener();
	
	/**
	 * With 1 metre and 1000 ms, the provider may report as often as once a second after even the
	 * smallest move.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.carpool);
		
	    // The same id is used for every request below, so all of them refer to this one carpool.
	    int id = Values.id;
	    
	    Connect linker = new Connect();
	    String url = "http://carpool.example/api/getcarpool.php?id=" + id;
	    
	    
	    
	    JSONObject obj = linker.makeConnection(url), details = null;
	    
	    
	    try {
			// Without a "result" object there is nothing to show, so the screen closes at once
			// instead of showing empty labels.
			details = obj.getJSONObject("result");
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
	
	    // Each field is read in its own try so that one missing key only leaves that field at its
	    // default (0.0, 0 or null) and the rest still load.
	    try {
			latP = details.getDouble("latP");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			lonP = details.getDouble("lonP");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			latD = details.getDouble("latD");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			lonD = details.getDouble("lonD");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			preco = details.getDouble("preco");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			capacidade = details.getInt("capacidade");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			sexo = details.getString("sexo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			fumador = details.getString("fumador");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			hora = details.getString("hora");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
	    // Keeps only the hours and minutes, e.g. "14:30:00" becomes "14:30".
	    hora = hora.substring(0, 5);
	    
	    try {
			data = details.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			email = details.getString("emailcriador");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    try {
			latA = details.getDouble("lastLat");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	    try {
			lonA = details.getDouble("lastLon");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	    
	    
	    
	    partida = (TextView) findViewById(R.id.carPartida);
	    destino = (TextView) findViewById(R.id.carDestino);
	    tcapacidade = (TextView) findViewById(R.id.carCapc);
	    tdata = (TextView) findViewById(R.id.carData);
	    temail = (TextView) findViewById(R.id.carEmail);
	    tfumador = (TextView) findViewById(R.id.carFum);
	    thora = (TextView) findViewById(R.id.carHora);
	    tpreco = (TextView) findViewById(R.id.carPrice);
	    tsexo = (TextView) findViewById(R.id.carSex);
	    add = (Button) findViewById(R.id.carContact);
	    loc = (Button) findViewById(R.id.carAddLoc);
	    clas = (RatingBar) findViewById(R.id.carRat);
	    act = (TextView) findViewById(R.id.CarlocAct);
	    
	    
	    // Coordinates are shown raw, latitude above longitude, e.g. "Partida: 38.7\n-9.1".
	    partida.setText(new StringBuilder().append("Partida: ").append(latP + "\n" + lonP));
	    destino.setText(new StringBuilder().append("Destino: ").append(latD + "\n" + lonD));
	    act.setText(new StringBuilder().append("Localização Atual:").append(latA + "\n" + lonA));
	    tcapacidade.setText(new StringBuilder().append("Capacidade: " + capacidade));
	    tdata.setText(new StringBuilder().append(data));
	    temail.setText(new StringBuilder().append("Criador: " + email));
	    tfumador.setText(new StringBuilder().append("Fumador: " + fumador));
	    thora.setText(new StringBuilder().append(hora));
	    tpreco.setText(new StringBuilder().append("Preço: " + preco));
	    tsexo.setText(new StringBuilder().append("Sexo: " + sexo));
	    
		// The join check runs only for someone other than the creator while seats remain;
		// capacidade stays 0 when the key is missing, so that case also skips it.
		if(!Values.email.equals(email) && capacidade > 0) {
		
		    url = "http://carpool.example/api/verifyCarpool.php?email=" + Uri.encode(Values.email) + "&idB=" + id;
		    
		    try {
				// A reply of "No" is taken to mean this user is not yet linked to the carpool, and
				// only then is the contact button shown; any other reply leaves it as the layout
				// set it.
				if(linker.makeConnection(url).getString("result").equals("No"))
					add.setVisibility(Button.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	    } 
		
		// Only the creator gets the button that sends the device position as the carpool's current
		// location.
		if (Values.email.equals(email)) loc.setVisibility(Button.VISIBLE);
		
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String	url = "http://carpool.example/api/apply.php?idB=" + Values.id + "&idU=" + Uri.encode(Values.email);
				Connect linker = new Connect();
	    		// Any reply other than "SUCCESS", including one with no "result" key, gives the
	    		// generic error message.
	    		if ("SUCCESS".equals(linker.makeConnection(url).optString("result")))
				Toast.makeText(getApplicationContext(),
						"Pedido enviado com sucesso",
						Toast.LENGTH_SHORT).show();
	    		else
	    			Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
			}
		});
		
	    locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

		// Asks for GPS fixes at most every second or metre; these updates stay active until
		// onDestroy removes them.
		locationManager.requestLocationUpdates(	LocationManager.GPS_PROVIDER, 
												MINIMUM_TIME_BETWEEN_UPDATES, 
												MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, 
												listener
												);
		loc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showCurrentLocation();
			}
		});
		
		// A separate check asks whether this user has already rated this carpool.
		url = "http://carpool.example/api/verifyRat.php?email=" + Uri.encode(Values.email) + "&idB=" + id;
		
		try {
			// Rating is offered only when the server answers "No" and the viewer is not the
			// creator.
			if(linker.makeConnection(url).getString("result").equals("No") && !email.equals(Values.email)) {
				
				Date d = new Date();
				
				SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
				
				Date date1 = null;
				try {
					// The trip date must arrive as "yyyy-MM-dd", which parses to midnight of that
					// day.
					date1 = date.parse(data);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// The trip counts as past once the current time is later than that midnight, so a
				// trip dated 2021-03-10 can be rated from the first moment of that day onward.
				if(d.compareTo(date1) > 0)
					clas.setVisibility(RatingBar.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		clas.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                    boolean fromUser) {
                
            	// Sends the rating together with the creator's email as the rated user, e.g. three
            	// and a half stars gives "valor=3.5".
            	String url = "http://carpool.example/api/insertRat.php?email=" + Uri.encode(Values.email) + "&idB=" + id + "&idV=" + Uri.encode(email) + "&valor=" + rating;
            	if ("SUCCESS".equals(linker.makeConnection(url).optString("result")))
            	Toast.makeText(getApplicationContext(),
       				 "Voto inserido com sucesso",
       				 Toast.LENGTH_LONG).show();
            	else
            		Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
            }
        });

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the GPS updates started in onCreate so the listener does not outlive the activity.
		if (locationManager != null)
			locationManager.removeUpdates(listener);
	}

	protected void showCurrentLocation() {
		// Relies on the fix left by the updates requested in onCreate; with no fix yet the user
		// only sees the no-signal message.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		if (location != null) {
				    			
			Connect conn = new Connect();
			    			
			// The position is stored against the carpool id, not against the user.
			String url = "http://carpool.example/api/setCoordinates.php?lat=" + location.getLatitude() + "&lon="+ location.getLongitude() + "&id=" + Values.id;
				
			System.out.println(url);
			
			if ("SUCCESS".equals(conn.makeConnection(url).optString("result")))
			 Toast.makeText(getApplicationContext(),
					 "Localização atualizada com sucesso!",
					 Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(getApplicationContext(),
					"Não tem sinal suficiente!",
					Toast.LENGTH_LONG).show();
		}
	}
	
	private class MyLocationListener implements LocationListener {

		/**
		 * Left empty because positions are read on demand in showCurrentLocation; the other
		 * callbacks only tell the user about GPS state changes.
		 */
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle b) {
			Toast.makeText(getApplicationContext(), "Provider status changed",
					Toast.LENGTH_LONG).show();			
		}

		@Override
		public void onProviderDisabled(String s) {
			Toast.makeText(getApplicationContext(),
					"Provider disabled by the user. GPS turned off",
					Toast.LENGTH_LONG).show();
					
		}

		@Override
		public void onProviderEnabled(String s) {
			Toast.makeText(getApplicationContext(),
					"Provider enabled by the user. GPS turned on",
					Toast.LENGTH_LONG).show();				
		}
	}
	
}
