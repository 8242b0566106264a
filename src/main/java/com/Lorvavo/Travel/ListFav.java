/*
 * Lists the ride entries held in Values.array as three-line rows (creator email, date, time) and
 * opens Carpool for the tapped one. getFavs builds the rows in array order, so a row's position is
 * also its index in Values.array. The click handler uses that index to look up boleiaID and store
 * it in Values.id before starting Carpool.
 */
package com.Lorvavo.Travel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import connection.Values;

import org.json.JSONException;
import org.json.JSONObject;

public class ListFav  extends ListActivity {
	
	
	
	public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           //getFavs
           String[] favs=getFavs();
           
           setListAdapter(new ArrayAdapter<String>(this, R.layout.list_traj, R.id.label, favs));
           
           ListView lv = getListView();

           lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     
								      System.out.println(position);
								      System.out.println(id);
									String idBoleia=null;
									try {
										// Relies on the list rows being in the same order as
										// Values.array; a missing boleiaID logs the error and
										// leaves Values.id unchanged.
										idBoleia= Values.array.getJSONObject(position).getString("boleiaID");
									} catch (JSONException e) {
										e.printStackTrace();
										return;
									}
										System.out.println(idBoleia);
										System.out.println(Integer.parseInt(idBoleia));
														
									// Carpool is started without extras, so from this screen the
									// ride id is passed only through Values.id.
									Values.id=Integer.parseInt(idBoleia);
									Intent i = new Intent(getApplicationContext(),Carpool.class);
									startActivity(i);
		
				}
             });
         
    }
 
    
    public String[] getFavs(){

    StringBuffer rows= new StringBuffer();
    for(int i=0;i<Values.array.length();i++){
        	 JSONObject solucao=null;
        	try {
				solucao=Values.array.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	String email=null;
        	try {
				email= solucao.getString("emailcriador");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	String data=null;
        	try {
				data= solucao.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	String hora=null;
        	try {
				hora= solucao.getString("hora");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
        	// Each row ends with ~ and the whole text is split on it, so no field may contain ~;
        	// with an empty array the split returns one empty row.
        	String conj="Boleia de "+email+"\nData: "+data+"\nHora: "+hora+"~";
        	rows.append(conj);
        	
    	}	
    return rows.toString().split("~");
    }
	
    
}
