/*
 * Collects a new ride offer (capacity, smoker and gender choices, price, duration, departure date
 * and time, start and end coordinates) and sends it as one GET request. Date and time start at the
 * current moment and are replaced through picker dialogs, whose listeners write the p* fields and
 * refresh the labels. Coordinates arrive from outside through UpdateCordsP and UpdateCordsD; the
 * screen makes itself reachable for that by storing itself in Values.boleia. The Partida and
 * Destino taps open GoogleMaps after setting the Values flags that mark which point is being
 * chosen. Submit reads every input at click time, so whatever is set before the click is what gets
 * sent.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public class InserirBoleia extends Activity {
	
	private EditText priceInput,duracInput;
	private Spinner spinner1,spinner2,spinner3;
	private Button btnSubmit;
	private TextView Partida, Destino;
	private EditText edipartida, edichegada;
	
	/**
	 * Filled from the form only when submit is pressed, and they keep their previous values
	 * between presses.
	 */
	int capacity=0;
	String sex=null, smoker=null,date=null,hour=null,dur=null;
	double price=0;
	
	private Button pickDate;
	private Button pickTime;
	
	/**
	 * Selected date and time, seeded from cal in onCreate and overwritten by the picker listeners;
	 * pMonth is zero-based, as in Calendar.
	 */
	private int pHour;
	private int pMinute;
	private int pYear;
	private int pMonth;
	private int pDay;
	
	/**
	 * Start (p) and destination (d) coordinates in degrees; they stay 0 until UpdateCordsP or
	 * UpdateCordsD runs, so 0 is sent if submit comes first.
	 */
	private double pLat;
	private double pLon;
	private double dLat;
	private double dLon;
	
	final Calendar cal = Calendar.getInstance();
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	
	private TextView displayTime;
	private TextView displayDate;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insertride);
		//obter a data e o tempo actuais
		pHour = cal.get(Calendar.HOUR_OF_DAY);
		pMinute = cal.get(Calendar.MINUTE);
		pYear = cal.get(Calendar.YEAR);		
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		
		// Publishes this instance so code outside the activity can reach it, for example to
		// deliver coordinates through UpdateCordsP and UpdateCordsD.
		Values.boleia=this;
		priceInput = (EditText) findViewById(R.id.ridePrice);
		duracInput = (EditText) findViewById(R.id.InsertDur);
		Partida=(TextView) findViewById(R.id.PartidaINS);
		Destino=(TextView) findViewById(R.id.ChegadaINS);
		edipartida=(EditText) findViewById(R.id.editTextPartidaINS);
		edichegada= (EditText) findViewById(R.id.EditTexChegadaINS);
		spinner1 = (Spinner) findViewById(R.id.spinnerCapacity);
		spinner2 = (Spinner) findViewById(R.id.spinnerSmoker);
		spinner3= (Spinner) findViewById(R.id.spinnerGender);
		btnSubmit= (Button) findViewById(R.id.insertCarpool);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					this, R.array.capacity_array, android.R.layout.simple_spinner_item);
			
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
					this, R.array.smoker_array, android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
				this, R.array.gender_array, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(
					android.R.layout.simple_spinner_dropdown_item);
			
		adapter2.setDropDownViewResource(
					android.R.layout.simple_spinner_dropdown_item);
		
		adapter3.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
			
		spinner1.setAdapter(adapter);
		spinner2.setAdapter(adapter2);
		spinner3.setAdapter(adapter3);
			
		displayTime = (TextView) findViewById(R.id.timeDisplay);
		displayDate=(TextView) findViewById(R.id.dateDisplay);
		pickTime= (Button) findViewById(R.id.pickTime);
		pickDate= (Button) findViewById(R.id.pickDate);
		
		pickTime.setOnClickListener(new View.OnClickListener(){
					public void onClick(View arg0) {
						showDialog(TIME_DIALOG_ID);
					}
				});
		
		pickDate.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
				
			}
		});
		
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//obter os valores do spinners
				capacity=Integer.parseInt(spinner1.getSelectedItem().toString());
				smoker=spinner2.getSelectedItem().toString();
				sex=spinner3.getSelectedItem().toString();
				
				//obter o preço
				if(priceInput.getText().toString().equals("")){
					price=0;
				}else{
					price= Double.parseDouble(priceInput.getText().toString());
				}
				//obter a duracao
				if(duracInput.getText().toString().equals("")){
					dur="0";
				}else{
					dur=duracInput.getText().toString();
				}
				
				//date
				date= pYear+"-"+(pMonth+1)+"-"+pDay;
				//hour
				hour=pHour+":"+pMinute;
				
				Connect linker= new Connect();
				// Text values pass through encode so spaces and symbols survive in the query
				// string; numbers are appended as Java prints them, so a price of 5 is sent as
				// 5.0.
				String url="http://rides.example/api/new_carpool.php?cap="+capacity+"&fum="+encode(smoker)+"&sex="+encode(sex)+"&price="+price+"&date="+encode(date)+"&dur="+encode(dur)+"&hour="+encode(hour)+"&email="+encode(Values.email)+"&latP="+pLat+"&lonP="+pLon+"&latD="+dLat+"&lonD="+dLon;
				// Only a result field equal to SUCCESS counts. optString yields an empty string
				// when the field is absent, so that case shows the error toast and the screen
				// stays open for another try.
				if("SUCCESS".equals(linker.makeConnection(url).optString("result"))){
					Toast.makeText(getApplicationContext(), "Boleia inserida com sucesso!", Toast.LENGTH_LONG).show();
					finish();
				}else
					Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
			}
		});
	
		Partida.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GoogleMaps.class);
				// Sets the shared flags before starting GoogleMaps, with partida true and destino
				// false to mark the departure point; the Destino handler sets the opposite pair.
				Values.pes = true;
				Values.partida=true;
				Values.destino=false;
				startActivity(intent);
			}
		});
		
		Destino.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GoogleMaps.class);
				Values.pes = true;
				Values.partida=false;
				Values.destino=true;
				startActivity(intent);
			}
		});
        
	}
	
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        AlertDialog dialog = null;
	        
	        switch(id) {
	        case TIME_DIALOG_ID:
	            dialog = new TimePickerDialog(this,
	                    mTimeSetListener, pHour, pMinute, false);
	            break;
	            
	        case DATE_DIALOG_ID:
	        	  dialog = new DatePickerDialog(this,
	      	    		pDateSetListener, pYear, pMonth, pDay);
	        	break;
	              
	        }
	        return dialog;
	    }
	 
	 
	 /**
	  * Stores the chosen time and then refreshes the label before the toast, because displayToast
	  * reads its text back from displayTime.
	  */
	 private TimePickerDialog.OnTimeSetListener mTimeSetListener =
		        new TimePickerDialog.OnTimeSetListener() {
		            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		                pHour = hourOfDay;
		                pMinute = minute;
		                updateDisplay();
		                displayToast();
		            }
		        };
		        
		        private void updateDisplay() {
		        	
		        displayTime.setText(
		                new StringBuilder()
		                        .append(pad(pHour)).append(":")
		                        .append(pad(pMinute))
		                        );
		    }

		    private void displayToast() {
		        Toast.makeText(this, new StringBuilder().append("Time choosen is ")
		                .append(displayTime.getText()), Toast.LENGTH_SHORT).show();
		    }

		    /**
		     * UTF-8 is always available in Java, so the wrapped exception is not expected; null is
		     * encoded as the text null because of String.valueOf.
		     */
		    private static String encode(Object value) {
		        try {
		            return URLEncoder.encode(String.valueOf(value), "UTF-8");
		        } catch (UnsupportedEncodingException e) {
		            throw new IllegalStateException(e);
		        }
		    }

		    /**
		     * Adds a leading zero below ten: 7 gives 07, while 12 stays 12.
		     */
		    private static String pad(int c) {
		        if (c >= 10)
		            return String.valueOf(c);
		        else
		            return "0" + String.valueOf(c);
		    }
		    
		    
		    /**
		     * Same order as the time listener: fields first, then the label, then a toast that
		     * reads the label.
		     */
		    private DatePickerDialog.OnDateSetListener pDateSetListener =
		    new DatePickerDialog.OnDateSetListener() {

		            public void onDateSet(DatePicker view, int year, 
		                                  int monthOfYear, int dayOfMonth) {
		                pYear = year;
		                pMonth = monthOfYear;
		                pDay = dayOfMonth;
		                updateDisplayDate();
		                displayToastDate();
		            }
		        };
		        
		           
		        private void updateDisplayDate() {
		            // Shown as day/month/year with a trailing space, which the date toast repeats.
		            displayDate.setText(
		                new StringBuilder()
		                        // Month is 0 based so add 1
		                        .append(pDay).append("/")
		                        .append(pMonth + 1).append("/")
		                        .append(pYear).append(" "));
		        }
		        
		        private void displayToastDate() {
		            Toast.makeText(this, new StringBuilder().append("Date choosen is ")
		                    .append(displayDate.getText()), Toast.LENGTH_SHORT).show();
		        }
			public void UpdateCordsP(double lat, double lon){
				// Dividing by a million turns the incoming scaled values into degrees, e.g.
				// 38716667 becomes 38.716667; the field then shows them as lat,lon.
				pLat = lat/1E6;
				pLon = lon/1E6;
				String values = pLat + "," +pLon; 
				edipartida.setText(values);
			}
			
			public void UpdateCordsD(double lat, double lon){
				// Same scaling as UpdateCordsP, stored for the destination and shown in the
				// arrival field.
				dLat = lat/1E6;
				dLon = lon/1E6;
				String values = dLat + "," +dLon; 
				edichegada.setText(values);
			}
			

}
