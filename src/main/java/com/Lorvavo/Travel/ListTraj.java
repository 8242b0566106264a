/*
 * Shows each entry of Values.array as a numbered option with its Preco and Duracao. Rows are built
 * by joining them with ~ and then splitting. A tap passes the tapped row's displayed text to
 * SingleTraj under the traj extra.
 */
package com.Lorvavo.Travel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import connection.Values;

import org.json.JSONException;
import org.json.JSONObject;

public class ListTraj  extends ListActivity {
	
	public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           String[] trajs=getTrajs();
           
           setListAdapter(new ArrayAdapter<String>(this, R.layout.list_traj, R.id.label, trajs));
           
           ListView lv = getListView();

           lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     
									// Sends the row's visible text, not the JSON entry, so
									// SingleTraj gets the option number, price and duration as one
									// string.
									String traj=((TextView) view).getText().toString();
									
									  Intent i = new Intent(getApplicationContext(),SingleTraj.class);
									  i.putExtra("traj", traj);
									  startActivity(i);
		
				}
             });
         
    }
 
    
    public String[] getTrajs(){

    StringBuffer rows= new StringBuffer();
    for(int i=0;i<Values.array.length();i++){
    	
     JSONObject solucao=null;
     try {
			solucao=Values.array.getJSONObject(i);
	 } catch (JSONException e) {
		e.printStackTrace();
			}
        	
        	String preco=null;
        	String duracao=null;
        	
        	try {
				preco= solucao.getString("Preco");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
        	try {
				duracao= solucao.getString("Duracao");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
        	
        	
        	// Numbered from 1 for display, so option 1 is array index 0; a field containing ~
        	// would split the row.
        	int op=i+1;
        	String conj="Opção "+op+"\nPreço "+preco+" €\nDuração "+duracao+" min"+"~";
        	rows.append(conj);
        	
    	}	
    return rows.toString().split("~");
    }
	
    
    

}
