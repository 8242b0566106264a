/*
 * Looks up other users in one of two ways. With an e-mail typed in, it fetches that profile as
 * JSON and hands each field to People as intent extras. With the e-mail field empty, it queries by
 * location, gender and smoker choice, then fills the static PeopleFound.found list with the
 * matching e-mails before opening PeopleFound. Click listeners keep the gender and smoker radio
 * buttons mutually exclusive by hand. Both branches close this screen once they navigate.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import connection.Connect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPeople extends Activity{
	EditText search_email,search_loc;
	RadioButton sex,sex1,smoker,smoker1,smoker2 ;
	Button searchButton;
	/**
	 * These profile fields are filled from the JSON reply in the e-mail branch and are only
	 * forwarded as extras; they keep their last values between searches.
	 */
	String email = null,morada = null,contato = null,sexo = null,fumador = null,data = null,fname = null,lname = null,foto = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchpeople);
		search_email = (EditText)findViewById(R.id.editsearch_user);
		search_loc = (EditText)findViewById(R.id.search_location);
		sex = (RadioButton)findViewById(R.id.search_masc);
		sex1 = (RadioButton)findViewById(R.id.search_fem);
		searchButton = (Button)findViewById(R.id.searchButton);
		smoker = (RadioButton)findViewById(R.id.search_smoker);
		smoker1 = (RadioButton)findViewById(R.id.search_nonsmoker);
		smoker2 = (RadioButton)findViewById(R.id.search_raresmoker);
		
		// Each listener checks its own button and clears the others in its group, so at most one
		// gender and one smoker option is checked. Nothing ever unchecks the clicked button, so a
		// filter can't be cleared once chosen.
		sex.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				sex.setChecked(true);
				sex1.setChecked(false);				
			}
			
		});
		
		sex1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				sex1.setChecked(true);
				sex.setChecked(false);				
			}
			
		});
		
		smoker.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				smoker.setChecked(true);
				smoker1.setChecked(false);
				smoker2.setChecked(false);
			}
			
		});
		
		smoker1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				smoker1.setChecked(true);
				smoker.setChecked(false);
				smoker2.setChecked(false);
			}
			
		});
		
		smoker2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				smoker2.setChecked(true);
				smoker.setChecked(false);
				smoker1.setChecked(false);
			}
			
		});
		
		searchButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Any non-empty e-mail, even whitespace, selects the single-profile lookup and
				// ignores the location and filter inputs.
				if(!search_email.getText().toString().equals("")){
					Toast.makeText(getApplicationContext(), "A pesquisar por utilizador...", Toast.LENGTH_SHORT).show();
					email = search_email.getText().toString();
					Connect linker = new Connect();
					String url = "http://server-a.example/~user2/LDSO/api/profile.php?email=" + Uri.encode(email);
					
					JSONObject json = linker.makeConnection(url);
					
					try {
						// Only an "error" value of "NO_USER" means not found. A reply without
						// "error" throws JSONException and lands in the catch, so no toast or
						// navigation happens.
						if(!json.get("error").equals("NO_USER")){

							// Address, names, smoker and photo go through Login.replaceAcutesHTML,
							// while contact, gender and birth date are passed as received.
							morada = Login.replaceAcutesHTML(json.getString("morada"));
							contato = json.getString("contato");
							sexo = json.getString("sexo");
							fname = Login.replaceAcutesHTML(json.getString("firstName"));
							lname = Login.replaceAcutesHTML(json.getString("lastName"));
							data = json.getString("dataNascimento");
							fumador = Login.replaceAcutesHTML(json.getString("fumador"));
							foto = Login.replaceAcutesHTML(json.getString("foto"));
							
							Intent i = new Intent(SearchPeople.this,People.class);
							i.putExtra("Email", email);
							i.putExtra("Morada", morada);
							i.putExtra("DataNasc", data);
							i.putExtra("Contato", contato);
							i.putExtra("Sexo", sexo);
							i.putExtra("Fname", fname);
							i.putExtra("Lname", lname);
							i.putExtra("Fumador", fumador);
							i.putExtra("Foto", foto);

							startActivity(i);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "Utilizador com esse e-mail não encontrado! Tente novamente", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
								
					
				}else{
					// No e-mail given: search by location and the selected gender / smoker filters
					String loc = Uri.encode(search_loc.getText().toString());
					// These locals shadow the fields of the same names. With nothing checked, the
					// filter is sent empty; choosing only a smoker option gives "&fum=<that
					// button's text>&sexo=" with an empty gender.
					String sexo = "";
					String fum = "";
					
					if(sex.isChecked()){
						sexo = sex.getText().toString();
					}else if(sex1.isChecked()){
						sexo = sex1.getText().toString();
					}
					
					if(smoker.isChecked()){
						fum = smoker.getText().toString();
					}else if(smoker1.isChecked()){
						fum = smoker1.getText().toString();						
					}else if(smoker2.isChecked()){
						fum = smoker2.getText().toString();
					}
					
					Connect linker = new Connect();
					String url = "http://server-a.example/~user2/LDSO/api/search_user.php?loc="+ loc + "&fum=" + Uri.encode(fum) + "&sexo=" + Uri.encode(sexo);
					
					JSONArray found = null;
					
					try {
						// The request is sent once to read "result" and again to read the "user"
						// array, so the list comes from the second reply.
						if(linker.makeConnection(url).get("result").equals("FOUND")){
							try {
								found = linker.makeConnection(url).getJSONArray("user");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						
							// PeopleFound.found is static state that PeopleFound reads. It is
							// cleared first so e-mails from a previous search don't remain, and an
							// entry whose "email" can't be read is skipped.
							PeopleFound.found.clear();
							for(int i = 0;i<found.length();i++){
							
								try {
									String email = found.getJSONObject(i).getString("email");
									PeopleFound.found.add(email);
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							Intent i = new Intent(SearchPeople.this,PeopleFound.class);
							startActivity(i);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "Não foram encontrados utilizadores com esses dados", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					
				}
							
			}
			
		});
	}

}
