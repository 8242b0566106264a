/*
 * Registers a new account. When the two password fields match, it sends the e-mail and password as
 * encoded query parameters to the register endpoint and reads the JSON reply. The screen closes
 * only when that reply's "result" is "SUCCESS"; otherwise a toast is shown.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import connection.Connect;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity{
    EditText email,pass1,pass2;
    Button subm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
		
	email = (EditText)findViewById(R.id.reg_email);
	pass1 = (EditText)findViewById(R.id.reg_pass1);
	pass2 = (EditText)findViewById(R.id.reg_pass2);
	
	subm = (Button)findViewById(R.id.reg_button);
	
	subm.setOnClickListener(new View.OnClickListener(){

	    @Override
	    public void onClick(View v) {
		String passw1 = pass1.getText().toString();
		String passw2 = pass2.getText().toString();
		
		// The comparison is exact and case-sensitive, so two empty passwords also match and are
		// sent.
		if(passw1.equals(passw2)){
		    Connect linker = new Connect();
		    String url = "http://server-a.example/~user1/LDSO/api/register.php?email="+Uri.encode(email.getText().toString())+"&pass="+Uri.encode(pass1.getText().toString());
		    JSONObject response = linker.makeConnection(url);
		    // answer stays null if "result" is missing, and the constant-first equals below then
		    // counts that as failure instead of throwing.
		    String answer = null;
		    try {
			answer = response.getString("result");
		    } catch (JSONException e) {
			e.printStackTrace();
		    }
		    
		    if("SUCCESS".equals(answer)){
			finish();
		    }else{
			Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
		    }
		}else{
		    Toast.makeText(getApplicationContext(), "As passwords não coincidem", Toast.LENGTH_LONG).show();
		}
	    }
	    
	});
	
    }
    
    
    

}
