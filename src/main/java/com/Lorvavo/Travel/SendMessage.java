/*
 * Lets the user write a message to the receiver named by the "Receiver" intent extra. Pressing
 * send requires a subject and a body, then builds a query URL from Values.email, the receiver,
 * title, date and body and calls Connect. A reply whose result field is SUCCESS closes the
 * activity; any other reply shows an error toast.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import connection.Connect;
import connection.Values;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public class SendMessage extends Activity{
	String receiver = null;
	EditText subject = null;
	EditText content = null;
	Button send = null;
	
	/**
	 * Read once, when the activity is created, so the date sent is from that moment and not from
	 * when send is pressed.
	 */
	final Calendar cal = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmessage);
		final Intent i = getIntent();
		receiver = i.getStringExtra("Receiver");
		subject = (EditText) findViewById(R.id.edit_sendSubject);
		content = (EditText) findViewById(R.id.edit_sendContent);
		send = (Button) findViewById(R.id.send_message);
		
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int pYear = cal.get(Calendar.YEAR);
		        // Calendar.MONTH counts from 0, hence the +1. Nothing is zero padded, so the fifth
		        // of March gives "<year>-3-5".
		        int pMonth = cal.get(Calendar.MONTH)+1;
		        int pDay = cal.get(Calendar.DAY_OF_MONTH); 
				
		        String sub = subject.getText().toString();
		        String mensagem = content.getText().toString();
		       
		        
		        String date = pYear+"-"+pMonth+"-"+pDay;
		        System.out.println(date);
		        System.out.println(mensagem);
		        
		        // The subject is checked before the body, so only one toast appears even when both
		        // are empty.
		        if(sub.equals("")){
		        	Toast.makeText(getApplicationContext(), "Falta introduzir t\u00edtulo", Toast.LENGTH_SHORT).show();
		        }
		        else if(mensagem.equals("")) {
		        	Toast.makeText(getApplicationContext(), "Falta introduzir a mensagem", Toast.LENGTH_SHORT).show();
		        }
		        else {
		        	Connect linker = new Connect();
					// Each value goes through encode so that spaces, accents or '&' in the text
					// cannot split the query string.
					String url = "http://travel.example/LDSO/api/sendMessage.php?sender="+encode(Values.email)+"&rec="+encode(receiver)+"&title="+encode(sub)+"&date="+encode(date)+"&msg="+encode(mensagem);
					if("SUCCESS".equals(linker.makeConnection(url).optString("result"))){
						Toast.makeText(getApplicationContext(), "Mensagem enviada com sucesso!", Toast.LENGTH_LONG).show();
						finish();
					}else
						Toast.makeText(getApplicationContext(), "Ocorreu um erro!\nTente de novo pf.", Toast.LENGTH_LONG).show();
		        }
				
			}
		});
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns a null value, such as a missing Receiver extra, into the text
			// "null". UTF-8 is a required charset, so the rethrow is never reached.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
