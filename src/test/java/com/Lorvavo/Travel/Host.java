/*
 * Base for the Robolectric screen tests. Before each test it starts a local ApiServer, routes all
 * plain-http traffic to it through the JVM proxy properties, and resets the user fields in Values.
 * After each test it stops the server and dismisses leftover dialogs. The static helpers type,
 * click and read views by id, and next follows the activity a screen started.
 */
package com.Lorvavo.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import connection.Connect;
import connection.Values;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Starts the API stand-in for each test, points the app's hosts at it, and joins the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	ApiServer server;

	@Before
	public void startServer() throws Exception {
		// The port the server actually listens on is read back through port() for the proxy
		// setting.
		server = ApiServer.start(0);
		// HttpURLConnection honours http.proxyHost and http.proxyPort, so every http URL, whatever
		// its host, goes to this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Values fields are static and outlive a test, so they are reset to empty strings and new
		// lists before each one.
		Values.email = Values.fname = Values.lname = Values.morada = Values.contato = "";
		Values.sexo = Values.dataNasc = Values.smoker = Values.foto = "";
		Values.entrada = new ArrayList<PrivateMsg>();
		Values.saida = new ArrayList<PrivateMsg>();
	}

	@After
	public void stopServer() {
		server.stop();
		// Mensagens closes its progress dialog from a thread 5 s later: close it while its screen lives
		for (Dialog d : ShadowDialog.getShownDialogs())
			d.dismiss();
	}

	/**
	 * The host in this URL does not matter because the proxy receives the request; the path names
	 * the API script.
	 */
	static JSONObject call(String url) {
		return new Connect().makeConnection("http://test.example/api/" + url);
	}

	/** Points the app's hosts at a closed port (the server can't be reached) or back at the stand-in. */
	void offline(boolean off) {
		// With the proxy on port 1, every request fails inside makeConnection, which returns an
		// empty object, so the screens show their error toasts.
		System.setProperty("http.proxyPort", off ? "1" : String.valueOf(server.port()));
	}

	static void register(String email, String pass) {
		call("register.php?email=" + email + "&pass=" + pass);
	}

	/** Stores a ride of the given creator and date through the API. */
	static void offer(String email, String date) {
		// All other fields are fixed, so rides differ only by creator and date. The tests then
		// refer to rides by ids 1, 2 and 3 in the order they were offered.
		call("new_carpool.php?cap=3&fum=Sim&sex=Feminino&price=4.5&date=" + date + "&dur=30&hour=8:0&email=" + email
				+ "&latP=41.1&lonP=-8.6&latD=41.2&lonD=-8.5");
	}

	/** Logs in through the Login screen and returns the menu it opens. */
	static MainMenu login(String email, String pass) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.email, email);
		type(login, R.id.pass, pass);
		click(login, R.id.loginSS);
		return next(login, MainMenu.class);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the map from the given view and taps it at (x, y). */
	static void pickOnMap(Activity from, int id, float x, float y) {
		click(from, id);
		GoogleMaps map = next(from, GoogleMaps.class);
		long now = SystemClock.uptimeMillis();
		// Only an ACTION_UP at (x, y) is sent. The assertion below checks that the tap reached the
		// overlay, since finish is called only there.
		map.findViewById(R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertTrue(map.isFinishing());
	}

	/** The screen that the given one started last, started as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each start can be followed
		// once. If nothing was started, the null intent fails with a NullPointerException rather
		// than an assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the captured intent keeps its extras, and setup runs the new screen
		// through onCreate to onResume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
