/*
 * Ride tests against the local server. They cover offering a ride with the date and time pickers
 * and two map taps, viewing and applying to a ride in Carpool, and the creator's GPS update. They
 * also cover rating a past ride once, opening a ride from the user's own list, and closing
 * Travels. Rides get ids in the order they are offered, so the tests choose one by setting
 * Values.id before building Carpool.
 */
package com.Lorvavo.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import connection.Values;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class RidesTest extends Host {

	@Test
	public void offerRideWithDateTimeAndMapPoints() {
		register("ana@mail.pt", "x");
		login("ana@mail.pt", "x");
		InserirBoleia ins = Robolectric.buildActivity(InserirBoleia.class).setup().get();
		click(ins, R.id.pickDate);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so (2027, 2, 5) is stored as 2027-03-05.
		date.updateDate(2027, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(ins, R.id.pickTime);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Hour and minute are zero-padded on screen, so 9 and 5 show as 09:05.
		assertEquals("09:05", text(ins, R.id.timeDisplay));
		// Two taps at different points must fill the start and end fields with different
		// latitudes, and these are later compared with what the server saved.
		pickOnMap(ins, R.id.PartidaINS, 10, 20);
		pickOnMap(ins, R.id.ChegadaINS, 200, 300);
		String[] start = text(ins, R.id.editTextPartidaINS).split(","), end = text(ins, R.id.EditTexChegadaINS).split(",");
		assertNotEquals(start[0], end[0]);
		((Spinner) ins.findViewById(R.id.spinnerCapacity)).setSelection(3);
		((Spinner) ins.findViewById(R.id.spinnerSmoker)).setSelection(1);
		((Spinner) ins.findViewById(R.id.spinnerGender)).setSelection(1);
		// The spinner positions set above are read back below as capacity 4, smoker Não and gender
		// Feminino.
		type(ins, R.id.ridePrice, "3.5");
		type(ins, R.id.InsertDur, "45");
		// An unreachable server must leave the form open with the error toast, so the same data
		// can be sent again.
		offline(true);
		click(ins, R.id.insertCarpool);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());
		assertFalse(ins.isFinishing());
		offline(false);
		click(ins, R.id.insertCarpool);
		assertTrue(ins.isFinishing());

		// This is the first ride on a new server, so its id is 1.
		JSONObject ride = call("getcarpool.php?id=1").optJSONObject("result");
		assertEquals("2027-03-05", ride.optString("data"));
		assertEquals("09:05:00", ride.optString("hora"));
		assertEquals(4, ride.optInt("capacidade"));
		assertEquals("Não", ride.optString("fumador"));
		assertEquals("Feminino", ride.optString("sexo"));
		assertEquals(3.5, ride.optDouble("preco"), 0);
		assertEquals("ana@mail.pt", ride.optString("emailcriador"));
		// The saved coordinates equal the text the map taps put in the fields, parsed back to
		// doubles.
		assertEquals(Double.parseDouble(start[0]), ride.optDouble("latP"), 0);
		assertEquals(Double.parseDouble(end[1]), ride.optDouble("lonD"), 0);
	}

	@Test
	public void seeRideAndApply() {
		register("ana@mail.pt", "x");
		register("bea@mail.pt", "x");
		offer("bea@mail.pt", "2030-1-2");
		login("ana@mail.pt", "x");
		// Values.id selects the ride that Carpool loads; 1 is the only ride offered here.
		Values.id = 1;
		Carpool c = Robolectric.buildActivity(Carpool.class).setup().get();
		assertEquals("Criador: bea@mail.pt", text(c, R.id.carEmail));
		assertEquals("2030-01-02", text(c, R.id.carData));
		assertEquals("08:00", text(c, R.id.carHora));
		assertEquals("Capacidade: 3", text(c, R.id.carCapc));
		// The start point shows latitude and longitude on separate lines.
		assertEquals("Partida: 41.1\n-8.6", text(c, R.id.carPartida));
		// An applicant to a future ride sees only the contact button, not the location button or
		// the rating bar.
		assertFalse(shown(c, R.id.carAddLoc));
		assertFalse(shown(c, R.id.carRat));
		assertTrue(shown(c, R.id.carContact));
		click(c, R.id.carContact);
		assertEquals("Pedido enviado com sucesso", toast());
		// Applying twice to the same ride is refused.
		click(c, R.id.carContact);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());
		JSONObject mail = call("received.php?email=bea@mail.pt").optJSONArray("inbox").optJSONObject(0);
		assertEquals("Candidatura a boleia", mail.optString("subject"));
		assertEquals("ana@mail.pt", mail.optString("emailSender"));
		c = Robolectric.buildActivity(Carpool.class).setup().get();
		// After applying, a new Carpool screen hides the contact button.
		assertFalse(shown(c, R.id.carContact));
		Values.id = 9;
		// An id with no ride makes Carpool finish at once.
		assertTrue(Robolectric.buildActivity(Carpool.class).setup().get().isFinishing());
	}

	@Test
	public void creatorSendsGpsLocation() {
		register("ana@mail.pt", "x");
		offer("ana@mail.pt", "2030-1-2");
		login("ana@mail.pt", "x");
		Values.id = 1;
		ActivityController<Carpool> screen = Robolectric.buildActivity(Carpool.class).setup();
		Carpool c = screen.get();
		// The creator of a future ride gets the location button instead of the contact button.
		assertTrue(shown(c, R.id.carAddLoc));
		assertFalse(shown(c, R.id.carContact));
		click(c, R.id.carAddLoc);
		// With no known GPS position yet, the button only warns about the signal.
		assertEquals("Não tem sinal suficiente!", toast());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.17);
		here.setLongitude(-8.59);
		LocationManager gps = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		// A last known GPS location gives the next click a position to send.
		shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		offline(true);
		click(c, R.id.carAddLoc);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());
		offline(false);
		click(c, R.id.carAddLoc);
		assertEquals("Localização atualizada com sucesso!", toast());
		JSONObject ride = call("getcarpool.php?id=1").optJSONObject("result");
		assertEquals(41.17, ride.optDouble("lastLat"), 0);
		assertEquals(-8.59, ride.optDouble("lastLon"), 0);
		// Destroying the screen must unregister its location listener.
		screen.destroy();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void pastRideCanBeRatedOnce() {
		register("ana@mail.pt", "x");
		register("bea@mail.pt", "x");
		// A ride dated in the past shows the rating bar to a user who is not its creator.
		offer("bea@mail.pt", "2020-1-2");
		login("ana@mail.pt", "x");
		Values.id = 1;
		Carpool c = Robolectric.buildActivity(Carpool.class).setup().get();
		assertTrue(shown(c, R.id.carRat));
		// Setting the rating sends the vote immediately. The offline attempt fails, so the later
		// rating of 4 is still accepted.
		offline(true);
		((RatingBar) c.findViewById(R.id.carRat)).setRating(2);
		assertEquals("Ocorreu um erro!\nTente de novo pf.", toast());
		offline(false);
		((RatingBar) c.findViewById(R.id.carRat)).setRating(4);
		assertEquals("Voto inserido com sucesso", toast());
		assertEquals("Yes", call("verifyRat.php?email=ana@mail.pt&idB=1").optString("result"));
		c = Robolectric.buildActivity(Carpool.class).setup().get();
		// After one vote, the bar is hidden on a new screen.
		assertFalse(shown(c, R.id.carRat));
	}

	@Test
	public void myRidesOpenTheChosenRide() {
		register("ana@mail.pt", "x");
		register("bea@mail.pt", "x");
		offer("bea@mail.pt", "2030-1-2");
		offer("ana@mail.pt", "2030-2-3");
		offer("bea@mail.pt", "2030-4-5");
		// The user applies to ride 3 and its creator accepts, so the user's list holds the user's
		// own ride 2 and the accepted ride 3.
		call("apply.php?idB=3&idU=ana@mail.pt");
		call("acept_apply.php?user=bea@mail.pt&idR=ana@mail.pt&idC=3");
		MainMenu menu = login("ana@mail.pt", "x");
		click(menu, R.id.menuB);
		org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(MainMenu.FAVS, 0);
		ListFav favs = next(menu, ListFav.class);
		ListView list = favs.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Each row shows the creator, the zero-padded date and the hour with seconds.
		assertEquals("Boleia de bea@mail.pt\nData: 2030-04-05\nHora: 08:00:00", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		assertEquals("2030-04-05", text(next(favs, Carpool.class), R.id.carData));
	}

	@Test
	public void travelsClosesOnEitherButton() {
		// Either button closes the screen.
		Travels t = Robolectric.buildActivity(Travels.class).setup().get();
		click(t, R.id.trav_aceit);
		assertTrue(t.isFinishing());
		t = Robolectric.buildActivity(Travels.class).setup().get();
		click(t, R.id.trav_rej);
		assertTrue(t.isFinishing());
	}
}
