/*
 * Shows the signed-in user's own profile from the static fields in Values and offers buttons for
 * messages (Mensagens), editing (EditProfile) and picking a new photo from the gallery. The photo
 * pick returns through onActivityResult, which resolves the picked image to a file path, sends
 * that path to the server, stores it in Values.foto and displays the decoded file. The display
 * rules match People, except that placeholder values are normalized back into the shared Values
 * fields.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import connection.Connect;
import connection.Values;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class Profile  extends Activity {
	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult; the two must
	 * stay equal.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private ImageView imageView;
	ImageButton mensagem,editButton;
	Button  changePic;


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);

		imageView=(ImageView)findViewById(R.id.profIm);

		System.out.println(Values.foto);
		if(!Values.foto.equals("")){
			if(Values.foto.contains("http://")) {
				Drawable image = ImageOperations(this, Values.foto, "image.jpg");
				imageView.setImageDrawable(image);


			} else
				imageView.setImageBitmap(BitmapFactory.decodeFile(Values.foto));
		}
		TextView profile = (TextView)findViewById(R.id.nomePerfil);
		TextView profemail = (TextView)findViewById(R.id.profemail);
		TextView profaddr = (TextView)findViewById(R.id.profaddr);
		TextView profsex = (TextView)findViewById(R.id.profsex);
		TextView profcontact = (TextView)findViewById(R.id.profcontact);
		TextView profdata = (TextView)findViewById(R.id.profdata);
		TextView profsmoker = (TextView)findViewById(R.id.profsmoker);

		RatingBar rb=(RatingBar)findViewById(R.id.profileRat);

		if(!Values.fname.equals("") && !Values.lname.equals("") ) // exists first name and last name. Try to display
			profile.setText(Values.fname + " " + Values.lname);
		else
			profile.setText("Perfil");
		
		profemail.setText("Email: " + Values.email);

		if(!Values.contato.equals("0") && !Values.contato.equals("")) // exists contact number. Try to display
			profcontact.setText("Contato: " + Values.contato);
		else {
			profcontact.setText("Contato: (undefined)");
			// Writing "" back into the shared field means later screens read "" instead of "0".
			Values.contato="";
		}

		if(!Values.sexo.equals("null")) 
			profsex.setText("Sexo: " + Values.sexo);
		else 
			profsex.setText("Sexo: (undefined)");

		if(!Values.morada.equals("")) // exists addr. Try to display
			profaddr.setText("Morada: " + Values.morada);
		else {
			profaddr.setText("Morada: (undefined)");
		}
		if(!Values.dataNasc.equals("0000-00-00") && !Values.dataNasc.equals("")){
			profdata.setText("Data Nascimento: " + Values.dataNasc);
		}else{
			profdata.setText("Data Nascimento: (undefined)");
			// A "0000-00-00" placeholder is likewise replaced by "" in the shared Values.dataNasc.
			Values.dataNasc="";
		}
		if(!Values.smoker.equals("null")) 
			profsmoker.setText("Fumador: " + Values.smoker);
		else 
			profsmoker.setText("Fumador: (undefined)");

		mensagem = (ImageButton) findViewById(R.id.seeSms);
		editButton=(ImageButton)findViewById(R.id.definit);
		changePic = (Button) findViewById(R.id.carregarFoto);
		rb.setRating(3.5f);
		

		mensagem.setOnClickListener( new View.OnClickListener()
		{		
			public void onClick(View arg0)
			{
				Intent i = new Intent(Profile.this, Mensagens.class);

				startActivity(i);
				// finish() removes this screen; when it is opened again, onCreate reads Values
				// afresh.
				finish();
			}

		});
		editButton.setOnClickListener( new View.OnClickListener()
		{		
			public void onClick(View arg1)
			{
				Intent i = new Intent(Profile.this, EditProfile.class);

				startActivity(i);
				finish();
			}

		});

		
		changePic.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});



		

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs only for this activity's own pick request, and only when the user chose an image
		// and an Intent came back.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			// The MediaStore DATA column holds the picked image's file path; the first cursor row
			// is that image.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			Connect linker = new Connect();
			// The local file path is sent to the server, not the image bytes; Uri.encode
			// percent-encodes both parameters, so a "/" in the path becomes "%2F".
			String url = "http://travel.example/~user2/LDSO/api/change_pic.php?email="+Uri.encode(Values.email)+"&pic="+Uri.encode(picturePath);
			linker.makeConnection(url);
			Values.foto=picturePath;
			
			
			// The previous bitmap is recycled to free its pixels before the new one is shown; the
			// cast expects the current drawable to be a BitmapDrawable.
			Drawable toRecycle = imageView.getDrawable();
			if (toRecycle != null)
				((BitmapDrawable)imageView.getDrawable()).getBitmap().recycle();
			imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
			imageView.getDrawable().setCallback(null);
		}

	}
	/**
	 * Builds a Drawable from the URL stream and returns null on a malformed URL or I/O failure,
	 * which leaves the view without an image.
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

	public Object fetch(String address) throws MalformedURLException,IOException {
		URL url = new URL(address);
		Object content = url.getContent();
		return content;
	}


}
