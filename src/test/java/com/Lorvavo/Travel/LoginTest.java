/*
 * Login, Register and MainMenu tests. Each test seeds accounts through the API helpers of Host,
 * drives the screens by view id, and follows the activities they start. Results are checked on
 * screen, in the static Values fields and in the latest toast.
 */
package com.Lorvavo.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import connection.Values;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class LoginTest extends Host {

	@Test
	public void loginLoadsProfileAndOpensMenu() {
		register("ana@mail.pt", "segredo");
		// The names are sent percent-encoded, so the server stores the entities &atilde; and
		// &aacute;, and the login must decode them back to João and Sá.
		call("edit_profile.php?fname=Jo%26atilde%3Bo&lname=S%26aacute%3B&email=ana@mail.pt&sex=Feminino");
		MainMenu menu = login("ana@mail.pt", "segredo");
		assertEquals("ana@mail.pt", Values.email);
		assertEquals("João", Values.fname);
		assertEquals("Sá", Values.lname);
		assertEquals("Feminino", Values.sexo);
		// Fields that were never set come back as the strings the server returns for them, 'null'
		// and '0000-00-00', copied unchanged.
		assertEquals("null", Values.smoker);
		assertEquals("0000-00-00", Values.dataNasc);
		assertEquals("ana@mail.pt", text(menu, R.id.text_email));
	}

	@Test
	public void wrongPasswordShowsToast() {
		register("ana@mail.pt", "segredo");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.email, "ana@mail.pt");
		type(login, R.id.pass, "errada");
		click(login, R.id.loginSS);
		assertEquals("Email ou password incorretos", toast());
		// No activity was started, so the failed login keeps the user on the Login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerChecksPasswordsThenCloses() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.Regist);
		Register reg = next(login, Register.class);
		type(reg, R.id.reg_email, "bea@mail.pt");
		type(reg, R.id.reg_pass1, "um");
		type(reg, R.id.reg_pass2, "dois");
		click(reg, R.id.reg_button);
		assertEquals("As passwords não coincidem", toast());
		assertFalse(reg.isFinishing());
		type(reg, R.id.reg_pass2, "um");
		click(reg, R.id.reg_button);
		assertTrue(reg.isFinishing());
		login("bea@mail.pt", "um");
		assertEquals("bea@mail.pt", Values.email);

		// Registering the same email again must end in the generic error toast.
		reg = Robolectric.buildActivity(Register.class).setup().get();
		type(reg, R.id.reg_email, "bea@mail.pt");
		click(reg, R.id.reg_button);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());
	}

	@Test
	public void menuOpensEachScreen() {
		register("ana@mail.pt", "segredo");
		MainMenu menu = login("ana@mail.pt", "segredo");
		click(menu, R.id.menuA);
		next(menu, Profile.class);
		click(menu, R.id.menuC);
		next(menu, SearchPeople.class);
		click(menu, R.id.menuB);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The popup listener is invoked directly by item id, and the same popup serves all three
		// choices.
		popup.getMenu().performIdentifierAction(MainMenu.SEARCH, 0);
		next(menu, Search.class);
		popup.getMenu().performIdentifierAction(MainMenu.INSERT, 0);
		next(menu, InserirBoleia.class);
		popup.getMenu().performIdentifierAction(MainMenu.FAVS, 0);
		// FAVS with no rides gives the no-rides toast. After one offer, the same choice opens
		// ListFav with one row.
		assertEquals("Não tem boleias", toast());
		offer("ana@mail.pt", "2030-1-2");
		popup.getMenu().performIdentifierAction(MainMenu.FAVS, 0);
		assertEquals(1, next(menu, ListFav.class).getListAdapter().getCount());
	}

	@Test
	public void replaceAcutesHTMLDecodesAccentedLetters() {
		// Covers every row of the entity table, including upper-case letters, in one string.
		assertEquals("Conceição Ávila à pé, Ônibus Ç", Login.replaceAcutesHTML(
				"Concei&ccedil;&atilde;o &Aacute;vila &agrave; p&eacute;, &Ocirc;nibus &Ccedil;"));
	}
}
