/*
 * Menu shown after login: it displays the logged-in email and opens the profile and people-search
 * screens directly. The travel button builds a popup whose item ids choose between route search,
 * offering a ride and the user's own rides. The own-rides choice first fetches the list from the
 * API and passes it to ListFav through Values.array.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu extends Activity {
	/**
	 * Item ids of the travel popup. The tests fire them through performIdentifierAction, so they
	 * must stay distinct.
	 */
	static final int SEARCH = 1, INSERT = 2, FAVS = 3;

	Button perfil, viajar, pessoas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		((TextView) findViewById(R.id.text_email)).setText(Values.email);
		perfil = (Button) findViewById(R.id.menuA);
		viajar = (Button) findViewById(R.id.menuB);
		pessoas = (Button) findViewById(R.id.menuC);

		perfil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, Profile.class));
			}
		});

		pessoas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this, SearchPeople.class));
			}
		});

		viajar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(MainMenu.this, viajar);
				popup.getMenu().add(0, SEARCH, 0, "Pesquisar trajeto");
				popup.getMenu().add(0, INSERT, 0, "Oferecer boleia");
				popup.getMenu().add(0, FAVS, 0, "As minhas boleias");
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						if (item.getItemId() == SEARCH)
							startActivity(new Intent(MainMenu.this, Search.class));
						else if (item.getItemId() == INSERT)
							startActivity(new Intent(MainMenu.this, InserirBoleia.class));
						else
							myRides();
						return true;
					}
				});
				popup.show();
			}
		});
	}

	/**
	 * Fetches the rides synchronously on the calling thread. Only a FOUND result stores the
	 * boleias array and opens ListFav. Any other result, a missing key, or a failed connection (an
	 * empty object) shows the no-rides toast.
	 */
	private void myRides() {
		Connect linker = new Connect();
		String url = "http://rides.example/api/favs.php?email=" + Uri.encode(Values.email);
		JSONObject json = linker.makeConnection(url);
		try {
			if (json.getString("result").equals("FOUND")) {
				Values.array = json.getJSONArray("boleias");
				startActivity(new Intent(MainMenu.this, ListFav.class));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), "Não tem boleias", Toast.LENGTH_LONG).show();
	}
}
