/*
 * Logs a user in against the API. A first GET checks the email and password, and only a SUCCESS
 * answer leads to a second GET that loads the profile. The profile is copied into the static
 * fields of Values, with accented-letter HTML entities decoded in the text fields, and then
 * MainMenu opens. Any other answer, including the JSONException raised on the empty object that
 * Connect returns when a request fails, ends in the same error toast.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
	EditText email, pass;
	Button login, regist;

	/**
	 * Each row pairs base letters with an entity name and the accented letters at the same
	 * positions, so 'a' plus 'acute' gives '&aacute;', which is replaced by 'á'.
	 */
	private static final String[][] ACUTES = {
		{"aeiouAEIOU", "acute", "áéíóúÁÉÍÓÚ"},
		{"aeiouAEIOU", "grave", "àèìòùÀÈÌÒÙ"},
		{"aeiouAEIOU", "circ", "âêîôûÂÊÎÔÛ"},
		{"aoAO", "tilde", "ãõÃÕ"},
		{"cC", "cedil", "çÇ"}};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		email = (EditText) findViewById(R.id.email);
		pass = (EditText) findViewById(R.id.pass);
		login = (Button) findViewById(R.id.loginSS);
		regist = (Button) findViewById(R.id.Regist);

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mail = email.getText().toString();
				Connect linker = new Connect();
				String url = "http://server-a.example/~user1/LDSO/api/login.php?email=" + Uri.encode(mail) + "&pass=" + Uri.encode(pass.getText().toString());
				try {
					// getString throws JSONException when the result key is missing, and the catch
					// below turns that into the error toast.
					if (linker.makeConnection(url).getString("result").equals("SUCCESS")) {
						url = "http://server-a.example/~user2/LDSO/api/profile.php?email=" + Uri.encode(mail);
						JSONObject json = linker.makeConnection(url);
						Values.email = mail;
						Values.morada = replaceAcutesHTML(json.getString("morada"));
						Values.contato = json.getString("contato");
						Values.sexo = json.getString("sexo");
						Values.fname = replaceAcutesHTML(json.getString("firstName"));
						Values.lname = replaceAcutesHTML(json.getString("lastName"));
						Values.dataNasc = json.getString("dataNascimento");
						Values.smoker = replaceAcutesHTML(json.getString("fumador"));
						Values.foto = replaceAcutesHTML(json.getString("foto"));
						// The message lists are emptied so that mail loaded for an earlier user on
						// the same device is not shown to this one.
						Values.entrada.clear();
						Values.saida.clear();

						startActivity(new Intent(Login.this, MainMenu.class));
						// Returning here skips the failure toast.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), "Email ou password incorretos", Toast.LENGTH_LONG).show();
			}
		});

		regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Login.this, Register.class));
			}
		});
	}

	/*
	 * Converte as entidades HTML das letras acentuadas (&aacute;, &ccedil;, ...) nas letras.
	 */
	public static String replaceAcutesHTML(String str) {
		// Replacements run row by row and letter by letter, and text without entities comes back
		// unchanged. A null str throws at replace.
		for (String[] acute : ACUTES)
			for (int i = 0; i < acute[0].length(); i++)
				str = str.replace("&" + acute[0].charAt(i) + acute[1] + ";", String.valueOf(acute[2].charAt(i)));
		return str;
	}
}
