/*
 * Messaging tests. Messages are seeded through sendMessage.php, and then a logged-in user opens
 * Mensagens from Profile and switches between inbox and outbox, whose rows and details are read
 * through the list adapter. It also checks that reopening the screen does not duplicate rows. It
 * checks that a ride application can be accepted from the mail it produces.
 */
package com.Lorvavo.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import connection.Values;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagesTest extends Host {

	/** The messages screen of a logged-in user, reached from Profile's seeSms. */
	Mensagens messages(String email) {
		login(email, "x");
		return messages();
	}

	/** The messages screen opened again from Profile, with no new log-in. */
	Mensagens messages() {
		Profile p = Robolectric.buildActivity(Profile.class).setup().get();
		click(p, R.id.seeSms);
		return next(p, Mensagens.class);
	}

	/**
	 * Builds the row view straight from the adapter, so a row's text can be read without laying
	 * out the list.
	 */
	static String row(ListView list, int pos, int id) {
		View row = list.getAdapter().getView(pos, null, list);
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void inboxAndOutboxListTheUsersMail() {
		register("ana@mail.pt", "x");
		register("bea@mail.pt", "x");
		call("sendMessage.php?sender=bea@mail.pt&rec=ana@mail.pt&title=Ola&date=2026-12-01&msg=Tudo+bem");
		call("sendMessage.php?sender=bea@mail.pt&rec=ana@mail.pt&title=Boleia&date=2026-12-02&msg=Amanha");
		call("sendMessage.php?sender=ana@mail.pt&rec=bea@mail.pt&title=Resposta&date=2026-12-03&msg=Sim");
		Mensagens m = messages("ana@mail.pt");
		ListView list = (ListView) m.findViewById(R.id.list);
		click(m, R.id.inbox);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second message sent, so the inbox keeps the order in which messages were
		// sent.
		assertEquals("bea@mail.pt", row(list, 1, R.id.msg_prof));
		assertEquals("Boleia", row(list, 1, R.id.msg_title));
		assertEquals("2026-12-02", row(list, 1, R.id.msg_date));
		click(m, R.id.outbox);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("bea@mail.pt", row(list, 0, R.id.msg_prof));
		assertEquals("Resposta", row(list, 0, R.id.msg_title));

		// Clicking position 0 opens the only outbox message in Mail.
		list.performItemClick(null, 0, 0);
		Mail mail = next(m, Mail.class);
		assertEquals("Resposta", text(mail, R.id.mail_sub));
		assertEquals("Sim", text(mail, R.id.mail_content));
		assertEquals("bea@mail.pt", text(mail, R.id.mail_prof));
		// A plain message shows neither the accept button nor the ride link.
		assertFalse(shown(mail, R.id.aceitarCarp));
		assertFalse(shown(mail, R.id.verCarp));
		click(mail, R.id.mail_voltar);
		assertTrue(mail.isFinishing());

		// opened again, the outbox lists each sent message once
		m = messages();
		list = (ListView) m.findViewById(R.id.list);
		click(m, R.id.outbox);
		assertEquals(1, list.getAdapter().getCount());
		// Loading the inbox on a second screen first must still leave two rows here, not four.
		click(messages(), R.id.inbox);
		click(m, R.id.inbox);
		assertEquals(2, list.getAdapter().getCount());
		// another user logging in on the same phone sees none of these rows
		m = messages("bea@mail.pt");
		assertEquals(0, ((ListView) m.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void noMailShowsToast() {
		register("ana@mail.pt", "x");
		Mensagens m = messages("ana@mail.pt");
		click(m, R.id.inbox);
		assertEquals("Não existem mensagens recebidas", toast());
		click(m, R.id.outbox);
		assertEquals("Não existem mensagens enviadas", toast());
		// mail from a sender with no profile is listed; an empty outbox then empties the list
		call("sendMessage.php?sender=rui@mail.pt&rec=ana@mail.pt&title=Ola&date=2026-12-01&msg=Oi");
		ListView list = (ListView) m.findViewById(R.id.list);
		click(m, R.id.inbox);
		assertEquals("rui@mail.pt", row(list, 0, R.id.msg_prof));
		click(m, R.id.outbox);
		assertEquals(0, list.getCount());
	}

	@Test
	public void rideApplicationCanBeAccepted() {
		register("ana@mail.pt", "x");
		register("bea@mail.pt", "x");
		offer("bea@mail.pt", "2030-1-2");
		// A second ride by the same creator gets id 2 with capacity 2, and the application targets
		// that ride.
		call("new_carpool.php?cap=2&fum=Sim&sex=Feminino&price=2&date=2030-1-2&dur=20&hour=8:0&email=bea@mail.pt&latP=1&lonP=2&latD=3&lonD=4");
		call("apply.php?idB=2&idU=ana@mail.pt");
		Mensagens m = messages("bea@mail.pt");
		click(m, R.id.inbox);
		((ListView) m.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Mail mail = next(m, Mail.class);
		assertEquals("Olá, ana@mail.pt pretende juntar-se a uma das suas boleias.", text(mail, R.id.mail_content));
		assertTrue(shown(mail, R.id.aceitarCarp));
		// Opening the application mail has stored its ride id, 2, in Values.id.
		assertEquals(2, Values.id);

		click(mail, R.id.aceitarCarp);
		// Accepting lowers the ride's capacity from 2 to 1 and mails the applicant back.
		assertEquals(1, call("getcarpool.php?id=2").optJSONObject("result").optInt("capacidade"));
		JSONObject answer = call("received.php?email=ana@mail.pt").optJSONArray("inbox").optJSONObject(0);
		assertEquals("bea@mail.pt", answer.optString("emailSender"));
		assertEquals("Resposta enviada com sucesso", toast());
		// A second accept of the same application must be refused with the generic error toast.
		click(mail, R.id.aceitarCarp);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());

		click(mail, R.id.verPCarp);
		// The same mail links to the applicant's profile and to the ride, whose capacity now reads
		// 1.
		assertEquals("Email: ana@mail.pt", text(next(mail, People.class), R.id.profemail));
		click(mail, R.id.verCarp);
		Carpool ride = next(mail, Carpool.class);
		assertEquals("Criador: bea@mail.pt", text(ride, R.id.carEmail));
		assertEquals("Capacidade: 1", text(ride, R.id.carCapc));
	}
}
