/*
 * The class holds no state, so the screens can create a new Connect for each request. The call
 * blocks the caller's thread until the whole body has been read into memory in 4 KB chunks and
 * parsed.
 */
package connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Connect {

	/*
	 * Pedido HTTP GET ao URL e resposta convertida em JSON.
	 * Sem ligacao ou sem JSON devolve um objeto vazio: quem chama trata a JSONException.
	 */
	public JSONObject makeConnection(String url) {
		try {
			// Spaces become %20 before URI parsing, because a raw space makes new URI throw
			// URISyntaxException. toASCIIString then percent-encodes any non-ASCII characters,
			// such as an accented letter in a query.
			HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url.replace(" ", "%20")).toASCIIString()).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				body.write(buf, 0, n);
			in.close();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}
}
