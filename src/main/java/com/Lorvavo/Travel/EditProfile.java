/*
 * Lets the signed-in user edit their profile and optionally change their password. Fields and
 * radio buttons start from the cached profile in Values; the button sends everything in one
 * request and reads three answers from the reply: "result" for the request, "name" for the name
 * check and "pass" for the password. The cache in Values is updated only when all three answers
 * are accepted, after which the profile screen replaces this one. A birthday that is neither empty
 * nor a valid date stops the request before anything is sent.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends Activity {
	/**
	 * The three password fields go with every request; the server's "pass" answer decides whether
	 * a change happened.
	 */
	EditText fname, lname, contact, address, birthday, old_pass, new_pass, new_pass2;
	RadioButton sex, sex1, smoker, smoker1, smoker2;
	Button editButton;
	/**
	 * Hold the chosen sex and smoker labels; they stay null when the cached value matches none of
	 * the radio options.
	 */
	String sexo = null, fumador = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile);

		fname = (EditText) findViewById(R.id.reg_fname);
		lname = (EditText) findViewById(R.id.reg_lname);
		address = (EditText)findViewById(R.id.reg_address);
		contact = (EditText) findViewById(R.id.reg_number);
        sex = (RadioButton)findViewById(R.id.radio0);
        sex1 = (RadioButton)findViewById(R.id.radio1);
        editButton = (Button) findViewById(R.id.editButton);
        birthday = (EditText)findViewById(R.id.reg_date);
        smoker = (RadioButton)findViewById(R.id.radio2);
        smoker1 = (RadioButton)findViewById(R.id.radio3);
        smoker2 = (RadioButton)findViewById(R.id.radio4);
        old_pass = (EditText) findViewById(R.id.reg_oldpassword);
        new_pass = (EditText) findViewById(R.id.reg_newpassword);
        new_pass2 = (EditText) findViewById(R.id.reg_newpassword2);

        fname.setText(Values.fname);
        lname.setText(Values.lname);
        contact.setText(Values.contato);
        address.setText(Values.morada);
        
        // The radio labels are expected to equal the cached strings, so the label text read here
        // is what gets sent back to the server.
        if(Values.sexo.equals("Masculino")){
        	sex.setChecked(true);
        	sex1.setChecked(false);
        	sexo = sex.getText().toString();
        }
        else
        	if(Values.sexo.equals("Feminino")){
        		sex1.setChecked(true);
        		sex.setChecked(false);
        		sexo = sex1.getText().toString();
        	}
        	else{
        		sex1.setChecked(false);
            	sex.setChecked(false);
        	}
        
        // Same mapping for the three smoker options; an unknown cached value leaves all three
        // unchecked.
        if(Values.smoker.equals("Sim")){
        	smoker.setChecked(true);
        	smoker1.setChecked(false);
        	smoker2.setChecked(false);
        	fumador = smoker.getText().toString();
        }
        else
        	if(Values.smoker.equals("Não")){
        		smoker.setChecked(false);
            	smoker1.setChecked(true);
            	smoker2.setChecked(false);
            	fumador = smoker1.getText().toString();
        	}
        	else
        		if(Values.smoker.equals("Ocasionalmente")){
        			smoker.setChecked(false);
                	smoker1.setChecked(false);
                	smoker2.setChecked(true);
                	fumador = smoker2.getText().toString();
        		}
        		else{
        			smoker.setChecked(false);
                	smoker1.setChecked(false);
                	smoker2.setChecked(false);
        		}
        birthday.setText(Values.dataNasc);
        
        editButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Connect linker = new Connect();
				// Takes the checked option's label and falls back to the value chosen at startup
				// when neither button is checked.
				sexo = sex.isChecked() ? sex.getText().toString() : sex1.isChecked() ? sex1.getText().toString() : sexo;
				fumador = smoker.isChecked() ? smoker.getText().toString() : smoker1.isChecked() ? smoker1.getText().toString() : smoker2.isChecked() ? smoker2.getText().toString() : fumador;
				String addr = address.getText().toString();
				String url = "http://profile.example/api/edit_profile.php?fname="+Uri.encode(fname.getText().toString())+
						   "&lname="+Uri.encode(lname.getText().toString())+"&sex="+Uri.encode(sexo)+
						   "&contact="+Uri.encode(contact.getText().toString())+
						   "&dataNasc="+Uri.encode(birthday.getText().toString())+
						   "&smoker="+Uri.encode(fumador)+
						   "&email="+Uri.encode(Values.email)+
						   "&address="+Uri.encode(addr)+
						   "&oldpass="+Uri.encode(old_pass.getText().toString())+
						   "&newpass="+Uri.encode(new_pass.getText().toString())+
						   "&newpass2="+Uri.encode(new_pass2.getText().toString());
				
				// Accepts an empty birthday or a year from 1900 to 2099, then month and day,
				// joined by any of "-", space, "/" or ".": "1990-07-15" and "1990/07/15" pass,
				// while "1990-13-01" fails on the month.
				if((birthday.getText().toString().matches("^(19|20)\\d\\d[- /.](0[1-9]|1[012])[- /.](0[1-9]|[12][0-9]|3[01])$")) || (birthday.getText().toString().equals(""))){
				
					JSONObject json = linker.makeConnection(url);

					String response = null, change_name = null, change_pass = null;
					// The keys are read in order, so a missing "result" leaves all three null and
					// the generic error is shown, while a missing "name" leaves name and pass null
					// and no message appears.
					try {
						response = json.getString("result");
						change_name = json.getString("name");
						change_pass = json.getString("pass");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					/*
					 * 
					 * Mensagens de erro dependendo da resposta da API
					 * 
					 */
					if("SUCCESS".equals(response)){
						System.out.println(change_pass);
						// "ANONYMOUS" is accepted as well as "SUCCESS", so the edit goes ahead in
						// both cases.
						if("SUCCESS".equals(change_name) || ("ANONYMOUS".equals(change_name))){
							System.out.println(change_pass);
							// The profile is saved both when the password changed and when none
							// was asked for; "WRONG_PASSWORD" and "FAIL_VALIDATION" get their own
							// messages and any other answer shows nothing.
							if("NEW_PASSWORD".equals(change_pass) || "NO_PASSWORD_CHANGE".equals(change_pass)){

								// The cache is refreshed from the form so that screens reading
								// Values show the new data without fetching it again.
								Values.fname = fname.getText().toString();
								Values.lname = lname.getText().toString();
								Values.morada = addr;
								Values.contato = contact.getText().toString();
								// Unlike the request, the cache stores an empty string when no sex
								// or smoker option is checked.
								if(sex.isChecked())
									Values.sexo = sex.getText().toString();
								else
									if(sex1.isChecked())
										Values.sexo = sex1.getText().toString();
									else
										Values.sexo = "";
								if(smoker.isChecked())
									Values.smoker = smoker.getText().toString();
								else
									if(smoker1.isChecked())
										Values.smoker = smoker1.getText().toString();
									else
										if(smoker2.isChecked())
											Values.smoker = smoker2.getText().toString();
										else
											Values.smoker = "";
								Values.dataNasc = birthday.getText().toString();
								
								// Finishing after starting Profile keeps the edit screen off the
								// back stack.
								Intent i = new Intent(EditProfile.this, Profile.class);
				                startActivity(i);
				                EditProfile.this.finish();
							}
							else
								if("WRONG_PASSWORD".equals(change_pass))
									Toast.makeText(getApplicationContext(), "Password incorreta", Toast.LENGTH_LONG).show();
								else
									if("FAIL_VALIDATION".equals(change_pass))
										Toast.makeText(getApplicationContext(), "Erro na confirmação da nova password", Toast.LENGTH_LONG).show();
						}
						else
							if("FAIL_FNAME".equals(change_name))
								Toast.makeText(getApplicationContext(), "Falta introduzir o primeiro nome", Toast.LENGTH_LONG).show();
							else
								if("FAIL_LNAME".equals(change_name))
									Toast.makeText(getApplicationContext(), "Falta introduzir o último nome", Toast.LENGTH_LONG).show();
					}
					else
						Toast.makeText(getApplicationContext(), "Ocorreu um erro na alteração dos dados!\nTente novamente", Toast.LENGTH_LONG).show();
				}
				else
					Toast.makeText(getApplicationContext(), "Data inválida!\nTente novamente", Toast.LENGTH_LONG).show();
			}
		});
	}
}
