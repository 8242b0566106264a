/*
 * Profile tests against the local server. They check the placeholders shown for an empty profile,
 * the fields EditProfile saves and each message it rejects with, and choosing a photo through a
 * fake media provider. They also cover searching people by email or by place and sex, and sending
 * a message from another user's profile. Helpers register and log in the accounts first, and
 * changes are checked both on screen and by reading the profile back through the API.
 */
package com.Lorvavo.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RadioButton;

import connection.Values;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends Host {

	/**
	 * Registers and logs in with password segredo, then opens Profile from the menu the way a user
	 * would.
	 */
	Profile ownProfile() {
		register("ana@mail.pt", "segredo");
		MainMenu menu = login("ana@mail.pt", "segredo");
		click(menu, R.id.menuA);
		return next(menu, Profile.class);
	}

	@Test
	public void ownProfileShowsUndefinedWhereEmpty() {
		Profile p = ownProfile();
		assertEquals("Perfil", text(p, R.id.nomePerfil));
		assertEquals("Email: ana@mail.pt", text(p, R.id.profemail));
		// Empty profile fields are shown as '(undefined)' rather than left blank.
		assertEquals("Contato: (undefined)", text(p, R.id.profcontact));
		assertEquals("Sexo: (undefined)", text(p, R.id.profsex));
		assertEquals("Morada: (undefined)", text(p, R.id.profaddr));
		assertEquals("Data Nascimento: (undefined)", text(p, R.id.profdata));
		assertEquals("Fumador: (undefined)", text(p, R.id.profsmoker));
	}

	@Test
	public void editProfileSavesNamesSexAndSmoker() {
		Profile p = ownProfile();
		click(p, R.id.definit);
		EditProfile edit = next(p, EditProfile.class);
		type(edit, R.id.reg_fname, "João");
		type(edit, R.id.reg_lname, "Sá");
		type(edit, R.id.reg_address, "Rua Nova, Porto");
		type(edit, R.id.reg_date, "1990-05-17");
		((RadioButton) edit.findViewById(R.id.radio1)).setChecked(true);
		((RadioButton) edit.findViewById(R.id.radio3)).setChecked(true);
		type(edit, R.id.reg_oldpassword, "segredo");
		// The '+' in the new password must reach the server encoded, which the final login with
		// nova%2B1 proves.
		type(edit, R.id.reg_newpassword, "nova+1");
		type(edit, R.id.reg_newpassword2, "nova+1");
		click(edit, R.id.editButton);
		p = next(edit, Profile.class);
		assertEquals("João Sá", text(p, R.id.nomePerfil));
		assertEquals("Sexo: Feminino", text(p, R.id.profsex));
		assertEquals("Fumador: Não", text(p, R.id.profsmoker));
		assertEquals("Data Nascimento: 1990-05-17", text(p, R.id.profdata));
		JSONObject saved = call("profile.php?email=ana@mail.pt");
		assertEquals("Feminino", saved.optString("sexo"));
		assertEquals("Não", saved.optString("fumador"));
		assertEquals("Rua Nova, Porto", saved.optString("morada"));
		assertEquals("SUCCESS", call("login.php?email=ana@mail.pt&pass=nova%2B1").optString("result"));
	}

	@Test
	public void editProfileAnswersEachRejection() {
		Profile p = ownProfile();
		click(p, R.id.definit);
		EditProfile edit = next(p, EditProfile.class);
		// Each row holds the date, first name, last name, old password, new password, repeated new
		// password, and the expected toast, all entered on the same open screen. An empty date is
		// accepted, so only the first row tests the date, with month 13.
		String[][] cases = {
			{"1990-13-01", "Ana", "Sá", "", "", "", "Data inválida!\nTente novamente"},
			{"", "", "Sá", "", "", "", "Falta introduzir o primeiro nome"},
			{"", "Ana", "", "", "", "", "Falta introduzir o último nome"},
			{"", "Ana", "Sá", "errada", "nova", "nova", "Password incorreta"},
			{"", "Ana", "Sá", "segredo", "nova", "outra", "Erro na confirmação da nova password"}};
		for (String[] c : cases) {
			type(edit, R.id.reg_date, c[0]);
			type(edit, R.id.reg_fname, c[1]);
			type(edit, R.id.reg_lname, c[2]);
			type(edit, R.id.reg_oldpassword, c[3]);
			type(edit, R.id.reg_newpassword, c[4]);
			type(edit, R.id.reg_newpassword2, c[5]);
			click(edit, R.id.editButton);
			assertEquals(c[6], toast());
		}
		// None of the rejected edits reached the server, so the first name is still empty.
		assertEquals("", call("profile.php?email=ana@mail.pt").optString("firstName"));
		// With the server unreachable, the screen must show its data-change error toast.
		offline(true);
		click(edit, R.id.editButton);
		assertEquals("Ocorreu um erro na alteração dos dados!\nTente novamente", toast());
		offline(false);
		// With Values.email switched to an address that has no account, the edit must end in the
		// same error toast.
		Values.email = "ninguem@mail.pt";
		click(edit, R.id.editButton);
		assertEquals("Ocorreu um erro na alteração dos dados!\nTente novamente", toast());
	}

	/**
	 * Fake media provider: any query returns one row whose single value is a path built from the
	 * URI's last segment, so media/7 becomes /sdcard/DCIM/7.jpg. It assumes the caller asks for
	 * exactly one column, since addRow must match the column count.
	 */
	public static class PickedImages extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] {"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void changePictureSendsPickedPath() {
		Robolectric.setupContentProvider(PickedImages.class, "media");
		Profile p = ownProfile();
		click(p, R.id.carregarFoto);
		Intent pick = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result is handed straight to Profile as if the gallery had returned this media
		// URI.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("/sdcard/DCIM/7.jpg", Values.foto);
		assertEquals("/sdcard/DCIM/7.jpg", call("profile.php?email=ana@mail.pt").optString("foto"));
	}

	/**
	 * Three accounts exist so that the place-and-sex search has a match to exclude by sex.
	 */
	SearchPeople searchPeople() {
		register("bea@mail.pt", "x");
		register("rui@mail.pt", "x");
		register("ana@mail.pt", "segredo");
		login("ana@mail.pt", "segredo");
		return Robolectric.buildActivity(SearchPeople.class).setup().get();
	}

	@Test
	public void searchByEmailOpensPeople() {
		SearchPeople s = searchPeople();
		type(s, R.id.editsearch_user, "nao@existe.pt");
		click(s, R.id.searchButton);
		assertEquals("Utilizador com esse e-mail não encontrado! Tente novamente", toast());
		type(s, R.id.editsearch_user, "bea@mail.pt");
		click(s, R.id.searchButton);
		People people = next(s, People.class);
		assertEquals("Email: bea@mail.pt", text(people, R.id.profemail));
		assertEquals("Sexo: (undefined)", text(people, R.id.profsex));
	}

	@Test
	public void searchByPlaceAndSexListsMatches() {
		SearchPeople s = searchPeople();
		// The address containing '&' is sent with %26, so the later search for 'Porto & Gaia' must
		// keep the & inside the place to match only this account.
		call("edit_profile.php?email=bea@mail.pt&fname=Bea&lname=Reis&address=Rua+Alta,+Porto+%26+Gaia&sex=Feminino");
		call("edit_profile.php?email=ana@mail.pt&fname=Ana&lname=Sá&address=Porto+Norte&sex=Feminino");
		call("edit_profile.php?email=rui@mail.pt&fname=Rui&lname=Reis&address=Porto&sex=Masculino");
		type(s, R.id.search_location, "Porto");
		// Only the female option is chosen, so the male account is left out even though its
		// address matches.
		click(s, R.id.search_fem);
		click(s, R.id.searchButton);
		PeopleFound found = next(s, PeopleFound.class);
		ListView list = (ListView) found.findViewById(R.id.list_User);
		// The result is compared as a set because the test does not fix the order of matches.
		assertEquals(new HashSet<String>(Arrays.asList("ana@mail.pt", "bea@mail.pt")),
				new HashSet<String>(PeopleFound.found));
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		People people = next(found, People.class);
		// Row 1 opens the profile of found.get(1), so the list rows and PeopleFound.found are in
		// the same order.
		assertEquals("Email: " + PeopleFound.found.get(1), text(people, R.id.profemail));
		assertTrue(text(people, R.id.profsex).endsWith("Feminino"));
		s = Robolectric.buildActivity(SearchPeople.class).setup().get();
		type(s, R.id.search_location, "Porto & Gaia");
		click(s, R.id.searchButton);
		// Without the sex filter, only the address containing '&' matches.
		assertEquals(Arrays.asList("bea@mail.pt"), PeopleFound.found);
	}

	@Test
	public void sendMessageFromPeople() {
		SearchPeople s = searchPeople();
		type(s, R.id.editsearch_user, "bea@mail.pt");
		click(s, R.id.searchButton);
		People people = next(s, People.class);
		click(people, R.id.seeSms);
		SendMessage send = next(people, SendMessage.class);
		type(send, R.id.edit_sendContent, "Olá Bea");
		click(send, R.id.send_message);
		// A missing subject is caught on the screen before any request is made.
		assertEquals("Falta introduzir título", toast());
		type(send, R.id.edit_sendSubject, "Boleia amanhã");
		offline(true);
		click(send, R.id.send_message);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());
		// A failed send keeps the screen open so that the message can be sent again.
		assertFalse(send.isFinishing());
		offline(false);
		click(send, R.id.send_message);
		assertTrue(send.isFinishing());
		JSONObject mail = call("received.php?email=bea@mail.pt").optJSONArray("inbox").optJSONObject(0);
		assertEquals("ana@mail.pt", mail.optString("emailSender"));
		assertEquals("Boleia amanhã", mail.optString("subject"));
		assertEquals("Olá Bea", mail.optString("content"));
	}
}
