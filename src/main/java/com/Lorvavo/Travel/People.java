package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class People  extends Activity {
	private ImageView imageView;
	String foto=null;
	String email=null;
	String fname=null;
	String lname=null;
	String sex=null;
	String contact=null;
	String addr=null;
	String date=null;
	String smoker=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		ImageButton mensagem =(ImageButton)findViewById(R.id.seeSms);
		
		imageView=(ImageView)findViewById(R.id.profIm);

		// PeopleFound supplies all nine keys; each value is compared with equals below, so none
		// may be absent.
		email=getIntent().getStringExtra("Email");
		fname=getIntent().getStringExtra("Fname");
		lname=getIntent().getStringExtra("Lname");
		sex=getIntent().getStringExtra("Sexo");
		addr=getIntent().getStringExtra("Morada");
		contact=getIntent().getStringExtra("Contato");
		date=getIntent().getStringExtra("DataNasc");
		smoker=getIntent().getStringExtra("Fumador");
		foto=getIntent().getStringExtra("Foto");


		((ImageButton)findViewById(R.id.definit)).setVisibility(View.GONE);
		((Button)findViewById(R.id.carregarFoto)).setVisibility(View.GONE);
		((RatingBar)findViewById(R.id.profileRat)).setRating(3.5f);

		TextView profile = (TextView)findViewById(R.id.nomePerfil);
		TextView profemail = (TextView)findViewById(R.id.profemail);
		TextView profaddr = (TextView)findViewById(R.id.profaddr);
		TextView profsex = (TextView)findViewById(R.id.profsex);
		TextView profcontact = (TextView)findViewById(R.id.profcontact);
		TextView profdata = (TextView)findViewById(R.id.profdata);
		TextView profsmoker = (TextView)findViewById(R.id.profsmoker);

		
		// An empty photo string keeps whatever image the layout defines.
		if(!foto.equals("")){
			if(foto.contains("http://")) {
				Drawable image = ImageOperations(this, foto, "image.jpg");
				imageView.setImageDrawable(image);


			} else
				imageView.setImageBitmap(BitmapFactory.decodeFile(foto));
		}

		
		
		if(!fname.equals("") && !lname.equals("") ) // exists first name and last name. Try to display
			profile.setText(fname + " " + lname);
		else
			profile.setText("Perfil");
		
		profemail.setText("Email: " + email);

		// Both "0" and "" count as no contact number; the field is then normalized to "".
		if(!contact.equals("0") && !contact.equals("")) // exists contact number. Try to display
			profcontact.setText("Contato: " + contact);
		else {
			profcontact.setText("Contato: (undefined)");
			contact="";
		}

		// A JSON null read with org.json getString arrives as the text "null", which this test and
		// the smoker test catch.
		if(!sex.equals("null")) 
			profsex.setText("Sexo: " + sex);
		else 
			profsex.setText("Sexo: (undefined)");

		if(!addr.equals("")) // exists addr. Try to display
			profaddr.setText("Morada: " + addr);
		else {
			profaddr.setText("Morada: (undefined)");
		}
		// "0000-00-00" is treated as no birth date, the same as an empty string.
		if(!date.equals("0000-00-00") && !date.equals("")){
			profdata.setText("Data Nascimento: " + date);
		}else{
			profdata.setText("Data Nascimento: (undefined)");
			date="";
		}
		if(!smoker.equals("null")) 
			profsmoker.setText("Fumador: " + smoker);
		else 
			profsmoker.setText("Fumador: (undefined)");

		
		mensagem.setOnClickListener( new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				Intent i = new Intent(People.this, SendMessage.class);
				// The viewed user's email becomes the "Receiver" extra, so SendMessage is
				// addressed to them.
				i.putExtra("Receiver", email );
				startActivity(i);
			}

		});
	}

	/**
	 * Reads the URL's content as a stream and builds a Drawable from it; a malformed URL or an I/O
	 * error returns null, and setImageDrawable then shows no image.
	 */
	private Drawable ImageOperations(Context ctx, String url, String saveFilename) {
		Drawable drawable = null;
		try {
			InputStream is = (InputStream) this.fetch(url);
			drawable = Drawable.createFromStream(is, "src");
			is.close();
		} catch (MalformedURLException e) {
			return null;

		} catch (IOException e) {
			return null;
		}
		return drawable;
	}

	/**
	 * Returns whatever URL.getContent produces; ImageOperations casts the result to InputStream.
	 */
	public Object fetch(String address) throws MalformedURLException,IOException {
		URL url = new URL(address);
		Object content = url.getContent();
		return content;
	}

}
