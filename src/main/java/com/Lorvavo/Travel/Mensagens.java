/*
 * Shows the signed-in user's private messages in a list, starting from the inbox already held in
 * Values.entrada, and lets two buttons reload either the inbox or the sent box from the server.
 * Each reload empties the visible list, shows a timed progress dialog, requests JSON, turns each
 * array element into a PrivateMsg added to Values.entrada or Values.saida, and installs a fresh
 * MailArrayAdapter tagged "inbox" or "outbox". Tapping a row copies that message's fields into an
 * Intent for Mail.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Mensagens extends Activity{
	String subject = null;
	String message = null;
	String receiver = null;
	String sender = null;
	String date = null;
	/**
	 * Refers to whichever shared list is on screen, Values.entrada or Values.saida, so clearing
	 * mail also empties that shared list.
	 */
	List<PrivateMsg> mail;
	private Button enviadas;
	private Button recebidas;
	private ListView m_listview; 
	private ProgressDialog progressDialog;


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seesms);

		// No copy is made: mail and Values.entrada are the same list object, and the adapter below
		// shows it directly.
		mail=Values.entrada;
		m_listview = (ListView) findViewById(R.id.list);
		registerForContextMenu(m_listview);
		MailArrayAdapter adapter = new MailArrayAdapter(this, R.layout.mail, mail, "inbox");
		m_listview.setAdapter(adapter);	


		enviadas=(Button)findViewById(R.id.outbox);
		recebidas=(Button)findViewById(R.id.inbox);

		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// pos indexes mail, which lines up with the adapter's rows because every reload
			// replaces mail and the adapter together.
			public void onItemClick(AdapterView<?> parent, View v, int pos,long id){
				Intent myIntent = new Intent(Mensagens.this,
						Mail.class);

				myIntent.putExtra("Sender", mail.get(pos).getSender() );
				myIntent.putExtra("Subject", mail.get(pos).getSubject() );
				myIntent.putExtra("Date", mail.get(pos).getDate() );
				myIntent.putExtra("Content", mail.get(pos).getContent() );
				myIntent.putExtra("Receiver", mail.get(pos).getReceiver() );
				startActivity(myIntent);

			}
		});

		recebidas.setOnClickListener( new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				// Clearing and notifying first empties the screen before the request, so a
				// "NO_MAIL" reply leaves the list empty.
				mail.clear();
				Values.entrada.clear();
				((MailArrayAdapter) m_listview.getAdapter()).notifyDataSetChanged();
				runDialog(5);
				Connect linker = new Connect();

				String url = "http://travel.example/~user1/api/received.php?email="+Uri.encode(Values.email);
				try{
					// A result of "NO_MAIL" means there is nothing to list and only a toast
					// appears; any other result is read as carrying an "inbox" array.
					if(!linker.makeConnection(url).getString("result").equals("NO_MAIL")) {

						JSONArray inbox = linker.makeConnection(url).getJSONArray("inbox");
						for(int i=0; i<inbox.length(); i++) {

							subject = inbox.getJSONObject(i).getString("subject");
							message = inbox.getJSONObject(i).getString("content");
							sender = inbox.getJSONObject(i).getString("emailSender");
							date = inbox.getJSONObject(i).getString("date");
							// Received messages take the sender from the JSON and the signed-in
							// Values.email as receiver.
							PrivateMsg msg = new PrivateMsg(sender, date, subject, message, Values.email);

							Values.entrada.add(msg);

						}

						mail=Values.entrada;
						// A new adapter is built because mail may now be a different list object
						// from the one the previous adapter held.
						MailArrayAdapter adapter = new MailArrayAdapter(Mensagens.this, R.layout.mail,mail,"inbox");
						m_listview.setAdapter(adapter);
					}
					else
						Toast.makeText(getApplicationContext(), "Não existem mensagens recebidas", Toast.LENGTH_LONG).show();

				}catch (JSONException e) {
					// A missing key or malformed reply is only logged; messages already added
					// before the failure stay in the list.
					e.printStackTrace();
				}
			}

		});

		enviadas.setOnClickListener( new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				mail.clear();
				Values.saida.clear();
				((MailArrayAdapter) m_listview.getAdapter()).notifyDataSetChanged();
				runDialog(5);
				Connect linker = new Connect();
				String url = "http://travel.example/~user1/api/send.php?email="+Uri.encode(Values.email);
				try{
					if(!linker.makeConnection(url).getString("result").equals("NO_MAIL") ) {

						JSONArray outbox = linker.makeConnection(url).getJSONArray("outbox");

						for(int i=0; i<outbox.length(); i++) {

							subject = outbox.getJSONObject(i).getString("subject");
							message = outbox.getJSONObject(i).getString("content");
							receiver = outbox.getJSONObject(i).getString("emailReceiver");
							date = outbox.getJSONObject(i).getString("date");
							// Sent messages use Values.email as sender and the JSON
							// "emailReceiver" as receiver.
							PrivateMsg msg = new PrivateMsg(Values.email, date, subject, message, receiver);

							Values.saida.add(msg);
						}

						mail=Values.saida;
						MailArrayAdapter adapter = new MailArrayAdapter(Mensagens.this, R.layout.mail,mail,"outbox");
						m_listview.setAdapter(adapter);

					}
					else
						Toast.makeText(getApplicationContext(), "Não existem mensagens enviadas", Toast.LENGTH_LONG).show();

				}catch (JSONException e) {
					e.printStackTrace();
				}

			}


		});

	}

	/**
	 * Shows a modal progress dialog and dismisses it from a background thread after a fixed delay,
	 * independent of when the request ends; runDialog(5) waits 5 × 1000 = 5000 ms.
	 */
	private void runDialog(final int seconds){
		progressDialog = ProgressDialog.show(Mensagens.this, "Please wait....", "Loading");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(seconds*1000);
					progressDialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
