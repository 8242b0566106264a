/*
 * Drives the ride search under Robolectric. A registered user picks start and end on the map,
 * stores rides with direct API calls, then searches and goes from the option list to the step list
 * and on to the ride page. The second test gives SingleTraj a hand-built route through the static
 * Values.array and checks how consecutive stops are merged into boarding, change and exit rows.
 * Values.array, Values.id and the static single field are shared between steps and the assertions
 * that follow it.
 */
package com.Lorvavo.Travel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import connection.Values;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends Host {

	@Test
	public void searchListsNearRideAndItsSteps() {
		register("bea@mail.pt", "x");
		login("bea@mail.pt", "x");
		Search s = Robolectric.buildActivity(Search.class).setup().get();
		pickOnMap(s, R.id.Partida, 100, 100);
		pickOnMap(s, R.id.Chegada, 150, 50);
		// Each map pick fills its field with "lat,lon", so p and d hold the chosen start and end
		// as text. The rides below reuse them, so only the arrival latitude differs from the
		// search.
		String[] p = text(s, R.id.editTextPartida).split(","), d = text(s, R.id.EditTexChegada).split(",");
		// The arrival sits one degree north of the picked one, far outside the 0.01-degree NEAR
		// window that ApiServer's search allows, so this ride (id 1) must not be found.
		call("new_carpool.php?cap=3&fum=Sim&sex=Feminino&price=3.5&date=2030-1-2&dur=25&hour=8:0&email=bea@mail.pt"
				+ "&latP=" + p[0] + "&lonP=" + p[1] + "&latD=" + (Double.parseDouble(d[0]) + 1) + "&lonD=" + d[1]);
		click(s, R.id.buttonSearch);
		assertEquals("Não foram encontrados trajetos", toast());

		// This arrival is now 0.001 degrees off, inside that window. ApiServer numbers rides by
		// count, so this is ride 2, and ride 1 still fails to match, which leaves exactly one
		// option.
		call("new_carpool.php?cap=3&fum=Sim&sex=Feminino&price=3.5&date=2030-1-2&dur=25&hour=8:0&email=bea@mail.pt"
				+ "&latP=" + p[0] + "&lonP=" + p[1] + "&latD=" + (Double.parseDouble(d[0]) + 0.001) + "&lonD=" + d[1]);
		click(s, R.id.buttonSearch);
		ListTraj options = next(s, ListTraj.class);
		ListView list = options.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Opção 1\nPreço 3.5 €\nDuração 25 min", list.getAdapter().getItem(0));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		SingleTraj steps = next(options, SingleTraj.class);
		list = steps.getListView();
		// ApiServer builds stop names from doubles, so parsing p here gives the same number
		// formatting that the list shows.
		assertEquals("Entrar em " + Double.parseDouble(p[0]) + "," + Double.parseDouble(p[1]) + "    Transporte: Carro    Linha: Boleia",
				list.getAdapter().getItem(0));
		// Item 1 is the exit at the arrival, and items 2 to 4 are summary rows built from the
		// ride's title, price and duration.
		assertEquals("Titulo Boleia de bea@mail.pt", list.getAdapter().getItem(2));
		assertEquals("Custo 3.5 €", list.getAdapter().getItem(3));
		assertEquals("Duracao 25 min", list.getAdapter().getItem(4));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("Criador: bea@mail.pt", text(next(steps, Carpool.class), R.id.carEmail));
		// ApiServer gives the boarding stop the ride's id as its ID, so the click leaves 2, the
		// matching ride, in Values.id.
		assertEquals(2, Values.id);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// The title row is not a stop, so clicking it must start no activity.
		assertNull(shadowOf(steps).getNextStartedActivity());

		click(s, R.id.buttonBackMenu);
		assertEquals(true, s.isFinishing());
	}

	/**
	 * Holds the screen built by the most recent steps call, so a test can still click its list
	 * after steps has returned only the texts.
	 */
	static SingleTraj single;

	/**
	 * Each stop is written as "name/transport/line". The method returns every row of the resulting
	 * step list in order.
	 */
	static String[] steps(String... stops) throws Exception {
		JSONArray paragens = new JSONArray();
		for (String stop : stops) {
			String[] f = stop.split("/");
			// ID is the stop's position, read before the put, so four stops A to D get the IDs "0"
			// to "3".
			paragens.put(new JSONObject().put("Nome", f[0]).put("Transporte", f[1]).put("Linha", f[2]).put("ID", String.valueOf(paragens.length())));
		}
		// Values.array is replaced by a single route whose fixed title, price and duration give
		// the last three rows of every expected array.
		Values.array = new JSONArray().put(new JSONObject().put("Titulo", "T").put("Preco", "2").put("Duracao", "10").put("Paragens", paragens));
		// The extra repeats the summary text that ListTraj shows for a route with this price and
		// duration.
		Intent i = new Intent().putExtra("traj", "Opção 1\nPreço 2 €\nDuração 10 min");
		single = Robolectric.buildActivity(SingleTraj.class, i).setup().get();
		ListView list = single.getListView();
		String[] items = new String[list.getAdapter().getCount()];
		for (int n = 0; n < items.length; n++)
			items[n] = (String) list.getAdapter().getItem(n);
		return items;
	}

	@Test
	public void stepsOfLineAndTransportChanges() throws Exception {
		assertArrayEquals(new String[] {"Entrar em A    Transporte: Bus    Linha: 1\nSair em B", "",
				"Trocar para Bus    Linha: 2\nParagem B", "Sair em D", "Titulo T", "Custo 2 €", "Duracao 10 min"},
				steps("A/Bus/1", "B/Bus/1", "C/Bus/2", "D/Bus/2"));
		assertArrayEquals(new String[] {"Entrar em A    Transporte: Bus    Linha: 1\nSair em A\n",
				"Trocar para Metro    Linha: M\nParagem B", "Sair em B", "Titulo T", "Custo 2 €", "Duracao 10 min"},
				steps("A/Bus/1", "B/Metro/M"));
		assertArrayEquals(new String[] {"Entrar em A    Transporte: Bus    Linha: 1", "Sair em C", "Titulo T", "Custo 2 €", "Duracao 10 min"},
				steps("A/Bus/1", "B/Bus/1", "C/Bus/1"));
		assertEquals("Trocar para Carro    Linha: Boleia\nParagem C", steps("A/Bus/1", "B/Bus/1", "C/Carro/Boleia", "D/Carro/Boleia")[1]);
		ListView list = single.getListView();
		// Item 1 is the change to the car ride at C, whose ID is "2", so clicking it must leave 2
		// in Values.id.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(2, Values.id);
	}
}
