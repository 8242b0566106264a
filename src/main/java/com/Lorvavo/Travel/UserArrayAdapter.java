/*
 * Lists user emails, each with a profile icon. On construction it queries the profile endpoint
 * once per email and keeps the results in images, a list indexed like users. getView then shows
 * each email and sets the default icon wherever no photo came back.
 */
package com.Lorvavo.Travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import connection.Connect;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserArrayAdapter extends ArrayAdapter<String> {
	private TextView user;
	private ImageView prof_icon;
	/**
	 * Replaced in the constructor by the caller's list itself, so the adapter shows that list
	 * rather than a copy.
	 */
	private List<String> users = new ArrayList<String>();
	private List<String> images = new ArrayList<String>();

	private Context context;

	public UserArrayAdapter(Context context, int textViewResourceId,
			List<String> objects, String box) {
		super(context, textViewResourceId, objects);
		// getContext is overridden to return this field, so it must be set before getView runs.
		setContext(context);

		users = objects;
		
		try {
			getPics();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return this.users.size();
	}
	
	public void getPics() throws JSONException{
		Connect linker = new Connect();
		
		// Runs one blocking request per email, so adapter creation takes as long as all the
		// requests together. It adds exactly one entry per user, which keeps images aligned with
		// users.
		for(int i=0;i<getCount();i++){
			String email = getItem(i);
			String url = "http://travel.example/LDSO/api/profile.php?email=" + encode(email);
			String foto = linker.makeConnection(url).optString("foto");
			
			// An empty photo field is recorded as the text "null". getView tests for that marker.
			if (foto.equals("")) {
				images.add("null");
			} else {
				images.add(foto);
			}
		}
	}

	@Override
	public String getItem(int index) {
		return this.users.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row (convertView) is reused, and the layout is inflated only when none is
		// given.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.searchusers, parent, false);
		}
		
		String email = getItem(position);
		prof_icon = (ImageView) row.findViewById(R.id.user_icon);
		user = (TextView) row.findViewById(R.id.user_mail);
				
		user.setText(email);
		
		// Only the default icon is ever set here; other rows keep whatever image the view already
		// shows.
		if (images.get(position).equals("null")) {	
			prof_icon.setImageResource(R.drawable.prof);
		}
		
		return row;
	}
	
	public void setContext(Context context){
		this.context = context;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Context getContext() {
		return context;
	}
	
}
