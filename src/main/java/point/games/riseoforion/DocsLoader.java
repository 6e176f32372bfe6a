/*
 * Fetches, on a background thread, the Drive file list of the account the token belongs to. It
 * returns the file names in the order the service sent them. Every failure, whether network, HTTP
 * status or JSON, ends as null.
 */
package point.games.riseoforion;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists the titles of the account's documents for a token (GAuthHelper.AUTH_TOKEN_TYPE); null when that fails. */
public class DocsLoader extends AsyncTask<String, Void, String[]> {
	private static final String FILES_URL = "https://www.googleapis.com/drive/v3/files";

	public DocsLoader(Context context) {
	}

	@Override
	protected String[] doInBackground(String... tokens) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(FILES_URL).openConnection();
			// The token is sent as an OAuth bearer token.
			connection.setRequestProperty("Authorization", "Bearer " + tokens[0]);
			// Any status other than 200, an expired token included, gives null without reading a
			// body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			// The \A delimiter makes the Scanner return the whole body as one token; a body
			// without a files array throws JSONException.
			JSONArray files = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("files");
			in.close();
			String[] titles = new String[files.length()];
			for (int i = 0; i < titles.length; i++)
				titles[i] = files.getJSONObject(i).getString("name");
			return titles;
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}
}
