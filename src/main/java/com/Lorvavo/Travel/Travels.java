/*
 * Shows a screen with accept and reject buttons. Both buttons only close the activity and send
 * nothing back.
 */
package com.Lorvavo.Travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Travels extends Activity {
	
	Button acept;
	Button rejt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travels);
		acept = (Button) findViewById(R.id.trav_aceit);
		rejt = (Button) findViewById(R.id.trav_rej);
		
		acept.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rejt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

}
