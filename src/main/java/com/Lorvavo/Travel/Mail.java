/*
 * Shows one private message passed in through intent extras. For ride application messages it also
 * offers accepting, viewing the sender's profile and viewing the ride. For those messages onCreate
 * pulls the ride id out of the HTML content into Values.id and rewrites the content as a plain
 * sentence before display; the accept request and the Carpool screen then use that shared id. The
 * profile button fetches the sender's profile and forwards each field to People as extras.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Mail extends Activity {
	
	private ImageView prof_icon;
	private TextView profile,date,subject,content;
	/**
	 * Filled from the intent extras in onCreate; for application messages msg_content is later
	 * replaced by a readable sentence.
	 */
	private String msg_sender=null;
	private String msg_receiver=null;
	private String msg_content=null; //msg substring
	private String msg_sub=null;
	private String msg_date=null;
	
	private Button voltar;
	private Button aceitar;
	private Button verP;
	private Button verB;
	
	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.mailpage);
         
         msg_date=getIntent().getStringExtra("Date");
         msg_content=getIntent().getStringExtra("Content");
         msg_sub=getIntent().getStringExtra("Subject");
         msg_receiver=getIntent().getStringExtra("Receiver");
         msg_sender=getIntent().getStringExtra("Sender");
         
         prof_icon= (ImageView) findViewById(R.id.mail_profico);
         profile= (TextView) findViewById(R.id.mail_prof);
         date=(TextView) findViewById(R.id.mail_date);
         subject= (TextView) findViewById(R.id.mail_sub);
         content=(TextView) findViewById(R.id.mail_content);
         voltar=(Button) findViewById(R.id.mail_voltar);
         aceitar=(Button) findViewById(R.id.aceitarCarp);
         verP=(Button) findViewById(R.id.verPCarp);
         verB=(Button) findViewById(R.id.verCarp);
         
         // The exact subject text decides whether the application buttons appear; any other
         // subject keeps their layout visibility and skips the parsing below.
         if(msg_sub.equals("Candidatura a boleia")){
         aceitar.setVisibility(Button.VISIBLE);
         verP.setVisibility(Button.VISIBLE);
         verB.setVisibility(Button.VISIBLE);
         //extrair o id da boleia para aceitar
         String par=msg_content.substring(0, msg_content.indexOf("<a"));
         String s=par+" "+msg_sender+" "+"pretende juntar-se a uma das suas boleias.";
         // The id starts right after idCarpool= (10 characters) and stops one character before
         // >Ac, e.g. idCarpool=42'>Ac gives 42.
         String idBoleia=msg_content.substring(msg_content.indexOf("idCarpool=")+10, msg_content.indexOf(">Ac") - 1);
                 	
         Values.id=Integer.parseInt(idBoleia);
         System.out.println("ID "+Values.id);
         msg_content=s;
         }
         prof_icon.setImageResource(R.drawable.prof);
         // Shows the other party: the sender when the current user received the message, otherwise
         // the receiver.
         if(Values.email.equals(msg_receiver)){
        	 profile.setText(msg_sender);
         }else{
         profile.setText(msg_receiver);
         }
         date.setText(msg_date);
         subject.setText(msg_sub);
         content.setText(msg_content);
         
         voltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
         });
         
         // Hides accept whenever the current user is the sender, including on application messages
         // made visible above.
         if(Values.email.equals(msg_sender)){aceitar.setVisibility(Button.INVISIBLE);}
         
       aceitar.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Connect linker= new Connect();
				// idR is the applicant (the message sender) and idC is the ride id parsed in
				// onCreate; only a SUCCESS result counts as accepted.
				String url="http://rides.example/api/acept_apply.php?user="+encode(Values.email)+"&idR="+encode(msg_sender)+"&idC="+Values.id;
				if("SUCCESS".equals(linker.makeConnection(url).optString("result")))
					Toast.makeText(getApplicationContext(), "Resposta enviada com sucesso", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
				
			}
		});
       
       verP.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Connect linker= new Connect();
				
				String url="http://profiles.example/api/profile.php?email="+encode(msg_sender);
				JSONObject json=linker.makeConnection(url);
				
				String morada=null, contato=null, sexo=null, fname=null, lname=null, data=null, fumador=null, foto=null;
				
				// Each field has its own try, so a missing key leaves only that extra null while
				// the others are still passed to People.
				try {
					morada=Login.replaceAcutesHTML(json.getString("morada"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					contato=json.getString("contato");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					sexo=json.getString("sexo");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					fname=Login.replaceAcutesHTML(json.getString("firstName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					lname=Login.replaceAcutesHTML(json.getString("lastName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					data=json.getString("dataNascimento");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					fumador=Login.replaceAcutesHTML(json.getString("fumador"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					 foto=Login.replaceAcutesHTML(json.getString("foto"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				Intent i = new Intent(getApplicationContext(),People.class);
				  i.putExtra("Email", msg_sender);
				  i.putExtra("Morada", morada);
				  i.putExtra("DataNasc", data);
				  i.putExtra("Contato", contato);
				  i.putExtra("Sexo", sexo);
				  i.putExtra("Fname", fname);
				  i.putExtra("Lname", lname);
				  i.putExtra("Fumador", fumador);
				  i.putExtra("Foto", foto);
				  startActivity(i);				
				
			}
		});
       
       verB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// No extras are added; the ride shown depends on shared state such as the
				// Values.id set while parsing the message.
				Intent inte=new Intent(getApplicationContext(),Carpool.class);
				startActivity(inte);
				
			}
		});
	 }
       
}
