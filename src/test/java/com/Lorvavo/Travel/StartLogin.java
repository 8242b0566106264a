/*
 * Builds the Login screen and prints its view tree to standard output. Only views with one of the
 * app's own ids get a line, with their class, id name, text and hint, indented by how many such
 * named ancestors they have.
 */
package com.Lorvavo.Travel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the launcher screen under Robolectric, with the API stand-in running. */
public class StartLogin extends Host {

	@Test
	public void start() {
		print(Robolectric.buildActivity(Login.class).setup().get().getWindow().getDecorView(), "");
	}

	static void print(View v, String indent) {
		// Only ids whose top byte is 0x7f, the app package's resources, are looked up. Framework
		// and generated ids give an empty name, so getResourceEntryName is never asked about them.
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (!id.isEmpty())
			System.out.println(indent + v.getClass().getSimpleName() + " " + id
					+ (v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "")
					+ (v instanceof TextView && ((TextView) v).getHint() != null ? " hint=\"" + ((TextView) v).getHint() + "\"" : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
	}
}
