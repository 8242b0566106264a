/*
 * Lists the emails in the static found list. When one is tapped, it fetches that user's profile as
 * JSON and opens People with the profile fields as extras. Text fields that can contain accented
 * characters pass through Login.replaceAcutesHTML first. After People opens, this screen finishes,
 * so pressing back does not return to the result list.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import connection.Connect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleFound extends Activity{

	/**
	 * Static list shared by the adapter and the click handler; it has to be filled before this
	 * activity starts, and row positions index it directly.
	 */
	public static List<String> found = new ArrayList<String>();


	String email=null;
	String morada=null;
	String contato=null;
	String sexo=null;
	String fumador=null;
	String data=null;
	String fname=null;
	String lname=null;
	String foto=null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listusers);
		ListView m_listview = (ListView)findViewById(R.id.list_User);
		registerForContextMenu(m_listview);
		UserArrayAdapter adapter = new UserArrayAdapter(this, R.layout.searchusers,found,"result");
		m_listview.setAdapter(adapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View v, int pos,long id){
				String e = found.get(pos);
				Connect linker = new Connect();
				String url = "http://travel.example/~user2/LDSO/api/profile.php?email="+Uri.encode(e);
				JSONObject json=linker.makeConnection(url);
				try {
					// Only an "error" of "NO_USER" silently stops navigation; if "error" or any
					// field read below is missing, a JSONException is logged and nothing opens.
					if (!json.get("error").equals("NO_USER")){
						morada=Login.replaceAcutesHTML(json.getString("morada"));
						contato=json.getString("contato");
						sexo=json.getString("sexo");
						fname=Login.replaceAcutesHTML(json.getString("firstName"));
						lname=Login.replaceAcutesHTML(json.getString("lastName"));
						data=json.getString("dataNascimento");
						fumador=Login.replaceAcutesHTML(json.getString("fumador"));
						foto=Login.replaceAcutesHTML(json.getString("foto"));
						email=json.getString("email");
						
					
						// These extra keys must match the ones People reads in its onCreate.
						Intent i = new Intent(PeopleFound.this, People.class);
						i.putExtra("Email", email);
						i.putExtra("Morada", morada );
						i.putExtra("DataNasc", data );
						i.putExtra("Contato", contato );
						i.putExtra("Sexo", sexo );
						i.putExtra("Fname", fname );
						i.putExtra("Lname", lname );
						i.putExtra("Fumador", fumador );
						i.putExtra("Foto", foto );
						startActivity(i);
						finish();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

		});

	}

}
