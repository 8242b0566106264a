/*
 * Shows the stops of one trajectory as list rows. The "traj" extra selects an entry of
 * Values.array. getDetails turns that entry's "Paragens" array into a '~'-separated text and
 * splits it into rows. It also keeps the array in the paragens field, which the click listener
 * later reads. A click on a carpool ("Boleia") row looks up that stop's ID, stores it in Values.id
 * and opens Carpool.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleTraj extends ListActivity {

	/**
	 * Set by getDetails during onCreate, so it is filled before any row can be clicked.
	 */
	private JSONArray paragens;
	
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
    	String traject = intent.getStringExtra("traj");
    	
    	String[] detail = null;
    	try {
			detail = getDetails(traject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.single_traj, R.id.traj_details, detail);
        setListAdapter(adapter);
        ListView lv = getListView();
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String row = ((TextView) view).getText().toString();
				
				// Only carpool rows react to a click; every other row is ignored.
				if (!row.contains("Linha: Boleia"))
					;
				else{
					int idBoleia=0;
					try {
						// the row names its stop: the first row enters at stop 0, a later one ends with "Paragem <Nome>"
						int stop = 0;
						// If no carpool stop matches the row, the index runs past the array and
						// getJSONObject throws JSONException. That exception is caught, so
						// idBoleia stays 0.
						while (position > 0 && !(paragens.getJSONObject(stop).getString("Linha").equals("Boleia")
								&& row.endsWith("Paragem " + paragens.getJSONObject(stop).getString("Nome"))))
							stop++;
						idBoleia = Integer.parseInt(paragens.getJSONObject(stop).getString("ID"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent i = new Intent(getApplicationContext(), Carpool.class);
					// Carpool reads the ride ID from the shared Values.id and not from the intent,
					// so it is set before the activity starts.
					Values.id = idBoleia;
					startActivity(i);
				}
			}

					
		});
    }
	
	
	public String[] getDetails(String traj) throws JSONException {
		// The option number lies between the first space and "\nPreço" and counts from 1. For
		// example, "Opção 2\nPreço…" gives "2", which selects Values.array index 1.
		String option = traj.substring(traj.indexOf(" ")+1, traj.indexOf("\nPreço"));					
		int i = Integer.parseInt(option);
		i--;
		JSONObject traject = Values.array.getJSONObject(i);
		paragens = traject.getJSONArray("Paragens");
		StringBuilder build = new StringBuilder();
		build.append("Entrar em ");
		build.append(paragens.getJSONObject(0).getString("Nome"));
		String transporte = paragens.getJSONObject(0).getString("Transporte");
		build.append("    Transporte: " + paragens.getJSONObject(0).getString("Transporte"));
		String linha = paragens.getJSONObject(0).getString("Linha");
		build.append("    Linha: " + paragens.getJSONObject(0).getString("Linha"));
		// A new "Sair em / Trocar para" block is emitted only when the line differs from the
		// previous stop's line. Stops that stay on the same line add no row.
		for (int o=1;o<paragens.length();o++){
			if(paragens.getJSONObject(o).getString("Linha").equals(linha));
			else{
				int aux;
				// When the transport is unchanged, the exit stop (o-1) is also named as the change
				// stop. Otherwise the next stop o is named.
				if(paragens.getJSONObject(o).getString("Transporte").equals(transporte)){
						build.append("\nSair em ");
						aux =o-1;
						build.append(paragens.getJSONObject(aux).getString("Nome")+"~");
						build.append("~Trocar para " + paragens.getJSONObject(aux).getString("Transporte"));
						build.append("    Linha: " + paragens.getJSONObject(o).getString("Linha")+"\n");
						build.append("Paragem "+paragens.getJSONObject(aux).getString("Nome"));
				}
				else{
						build.append("\nSair em ");
						aux =o-1;
						build.append(paragens.getJSONObject(aux).getString("Nome")+"\n");
						if(paragens.getJSONObject(o).getString("Linha").equals("Boleia")){
							build.append("~Trocar para " + paragens.getJSONObject(o).getString("Transporte"));
							build.append("    Linha: " + paragens.getJSONObject(o).getString("Linha")+"\n");
							build.append("Paragem "+paragens.getJSONObject(o).getString("Nome"));
							transporte = paragens.getJSONObject(o).getString("Transporte");
						}
						else{
							build.append("~Trocar para " + paragens.getJSONObject(o).getString("Transporte"));
							build.append("    Linha: " + paragens.getJSONObject(o).getString("Linha")+"\n");
							build.append("Paragem "+paragens.getJSONObject(o).getString("Nome"));
							transporte = paragens.getJSONObject(o).getString("Transporte");
						}
				}
				linha = paragens.getJSONObject(o).getString("Linha");
			}
			// After the last stop, a final "Sair em" row is added, whether or not the line changed
			// there.
			if(o==paragens.length()-1){
				build.append("~Sair em ");
				build.append(paragens.getJSONObject(o).getString("Nome"));
			}
		}
		build.append("~Titulo " + traject.getString("Titulo"));
		build.append("~Custo " + traject.getString("Preco") + " €");
		build.append("~Duracao " + traject.getString("Duracao") + " min");
		// Each '~' starts a new list row, so the title, cost and duration rows always come after
		// the stops.
		String[] strArr = build.toString().split("~");
		return strArr;
	}
}
