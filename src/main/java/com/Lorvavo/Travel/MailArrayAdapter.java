/*
 * Adapts a list of PrivateMsg to mail rows for either the inbox or the outbox. The constructor
 * fetches one profile per message up front and stores its photo text in images, index-aligned with
 * mail. getView uses that list to choose the icon for each position.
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
import org.json.JSONObject;

public class MailArrayAdapter extends ArrayAdapter<PrivateMsg> {

private ImageView prof_icon;
private TextView profile,title,date;
private List<PrivateMsg> mail = new ArrayList<PrivateMsg>();
private Context context;
/**
 * Either inbox or outbox; it decides whether rows show, and photos are fetched for, the sender or
 * the receiver.
 */
private String box = null;

private List<String> images = new ArrayList<String>();

public MailArrayAdapter(Context context, int textViewResourceId, List<PrivateMsg> objects, String box) {
super(context, textViewResourceId, objects);
setContext(context);
mail = objects;
this.box = box;
try {
getPics();
} catch (JSONException e) {
e.printStackTrace();
}
}

@Override
public int getCount() {
return this.mail.size();
}

public void getPics() throws JSONException
{
Connect linker= new Connect();
String email = null;
// One blocking request per message, in list order, so images.get(i) matches mail.get(i); with any
// other box value email stays null and encode sends the text null.
for(int i = 0; i < this.getCount(); i++){
if(box.equals("inbox")){
email = this.getItem(i).getSender();

}else if(box.equals("outbox")){
email = this.getItem(i).getReceiver();
}
String url="http://profiles.example/api/profile.php?email="+encode(email);
JSONObject json=linker.makeConnection(url);
String foto=Login.replaceAcutesHTML(json.optString("foto"));
System.out.println(foto);
// An empty photo is stored as the marker string null, so every position still gets one entry.
if(foto.equals("")){ 
images.add("null");
}else{images.add(foto);}
}

}

private static String encode(Object value) {
try {
return URLEncoder.encode(String.valueOf(value), "UTF-8");
} catch (UnsupportedEncodingException e) {
throw new IllegalStateException(e);
}
}

@Override
public PrivateMsg getItem(int index) {
return this.mail.get(index);
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
View row = convertView;
if (row == null) {
LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
row = inflater.inflate(R.layout.mail, parent, false);
}

PrivateMsg msg = getItem(position);
prof_icon = (ImageView) row.findViewById(R.id.prof_icon);
profile = (TextView) row.findViewById(R.id.msg_prof);
title = (TextView) row.findViewById(R.id.msg_title);
date = (TextView) row.findViewById(R.id.msg_date);

if(box.equals("inbox")){
profile.setText(msg.getSender());
}else if(box.equals("outbox")){
profile.setText(msg.getReceiver());
}

title.setText(msg.getSubject());
date.setText(msg.getDate());

// Only the marker entry sets the default icon; a photo value leaves the image view as it is.
if(images.get(position).equals("null")){
prof_icon.setImageResource(R.drawable.prof);
}


return row;
}

/**
 * Keeps its own context field because getContext is overridden to return it, and getView uses it
 * to get the inflater.
 */
public void setContext(Context context) {
this.context = context;
}

@Override
public Context getContext() {
return context;
}
}
