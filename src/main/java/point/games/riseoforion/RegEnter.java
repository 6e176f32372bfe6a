package point.games.riseoforion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

import point.games.orionway.framework.impl.GLGame;

/**
 * Asks for an alias and sends it, with the email from the starting intent, to the server. The
 * outcome goes back to the caller in the result intent.
 */
public class RegEnter extends Activity implements OnClickListener {
	public static class Validator {
		private static Pattern patternEm = Pattern
				.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
						+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		private static Pattern patternSimpEm = Pattern.compile(".+@.+\\..+",
				Pattern.CASE_INSENSITIVE);
		/**
		 * Needs at least one ASCII letter or digit, so an empty alias fails here too.
		 */
		private static Pattern patternLat = Pattern.compile("^[a-zA-Z0-9]+$");
		private static Matcher matcher;

		public static boolean validateEmail(String email, boolean simp) {
			if (simp)
				matcher = patternSimpEm.matcher(email);
			else
				matcher = patternEm.matcher(email);
			return matcher.matches();
		}

		public static boolean validateLat(String alias) {
			matcher = patternLat.matcher(alias);
			return matcher.matches();
		}
	}

	/**
	 * ENG: Possible respond situations RUS: Возможные коды ответа после попытки
	 * зарегистрироваться или подключиться к бд
	 */

	public static final int DENIED = 0;
	// wrong protocol
	public static final int WRONGPROTOCOL = 1;
	// no connection
	public static final int NOTCONNECTION = 2;
	/**
	 * Codes 0 to 6 are the values the caller receives in the "result" extra.
	 */
	public final static int UNSUPPORTED = 3;
	public final static int NOTASK = 4;
	public final static int OK = 5;
	public final static int ERROR = 6;

	TextView textReg;
	TextView textError;
	Button btnOK;
	EditText etAl;
	String email;
	/**
	 * Stays NOTCONNECTION unless the background task writes another code.
	 */
	int respond = NOTCONNECTION;

	// for threads synchronization
	Object sync = new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registr);

		Intent intent = getIntent();

		etAl = (EditText) findViewById(R.id.etAl);
		textReg = (TextView) findViewById(R.id.textLayout);
		textError = (TextView) findViewById(R.id.textError);
		btnOK = (Button) findViewById(R.id.btnOK);

		// Only "RUS" swaps the texts; any other language keeps the layout's own texts.
		if (Assets.pref.getLang().equals("RUS")) {
			textReg.setText("Регистрация");
			textError.setText("Укажите свой псевдоним");
			btnOK.setText("Подтвердить");
		}
		email = intent.getStringExtra("email");
		Log.e("email", email);
		btnOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		// check for empty field or invalid characters
		if (etAl.getText().toString() == ""
				|| !Validator.validateLat(etAl.getText().toString())) {
			textError.setTextColor(Color.rgb(200, 0, 0));
			if (Assets.pref.getLang().equals("RUS")) {
				textError
						.setText("Псевдоним может состоять только из символов латинского алфавита и цифр");
			} else {
				textError
						.setText("Alias can only consist of letters of the Latin alphabet and numbers");
			}
			return;
		}

		// prevent from pressing button during registration and from
		// function returning wrong respond code
		synchronized (sync) {

			textError.setTextColor(Color.rgb(0, 200, 0));
			if (Assets.pref.getLang().equals("RUS")) {
				textError
						.setText("Отправка данных на сервер. Обработка может занять несколько секунд...");
			} else {
				textError
						.setText("Sending data to server. Processing may take a few seconds...");
			}

			// The lock is held from before the task starts until wait() releases it, so the task's
			// notify cannot run before the wait and be lost.
			sendPostRequest(etAl.getText().toString(), email);
			try {
				// Blocks this thread until the task calls notify. Every outcome in doInBackground
				// calls it; a path without it would leave this waiting forever.
				sync.wait();
			} catch (InterruptedException ex) {
				System.err.println("own:: Interrupted: " + ex.getMessage());
			}
			intent.putExtra("alias", etAl.getText().toString());
			intent.putExtra("email", email);
			// respond was written under the same lock, so this reads the task's value.
			intent.putExtra("result", respond);
			// RESULT_OK is set for every outcome, so the caller must read "result" to tell success
			// from failure.
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void sendPostRequest(String givenUsername, String givenEmail) {
		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				String paramUsername = params[0];
				String paramEmail = params[1];
				HttpClient httpClient = new DefaultHttpClient();
				// The form waits for the answer, so a silent server ends as no connection.
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
				// The read limit applies to each wait for data, not to the whole answer.
				HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
				// в этом месте вписываем путь к файлу-обработчику на
				// веб-сервере
				HttpPost httpPost = new HttpPost("http://www.game-server.example/reg.php");

				// здесь вписываем, что именно и как мы хотим передать в
				// виде пар ключ-значение.
				BasicNameValuePair aliasBasicNameValuePair = new BasicNameValuePair(
						"alias", paramUsername);

				BasicNameValuePair emailBasicNameValuePair = new BasicNameValuePair(
						"email", paramEmail);

				List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
				nameValuePairList.add(aliasBasicNameValuePair);
				nameValuePairList.add(emailBasicNameValuePair);
				// вот здесь начинается общение с интернетом, а потому
				// нужно предусмотреть всякие ошибки, которые могут
				// случиться.
				// Первой ловится ошибка неподдерживаемой кодировки
				synchronized (sync) {
					// Enters only after the waiting thread's wait() has released the lock.
					try {
						UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
								nameValuePairList);
						httpPost.setEntity(urlEncodedFormEntity);
						try {
							// вот здесь осуществляется попытка исполнения
							// заданного действия.
							HttpResponse httpResponse = httpClient.execute(httpPost);

							/*
							 * Сейчас идет та часть, где мы получаем, то что
							 * пришло от веб-сервера. Если мы распечатаем
							 * переменную httpResponse, мы получим только
							 * коды ответа сервера, но не ответ.
							 */
							InputStream inputStream = httpResponse.getEntity().getContent();
							InputStreamReader inputStreamReader = new InputStreamReader(
									inputStream);
							BufferedReader bufferedReader = new BufferedReader(
									inputStreamReader);
							StringBuilder stringBuilder = new StringBuilder();
							String bufferedStrChunk = null;

							// Lines are joined with no separator, so "OK\nbob" reads as "OKbob".
							while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
								stringBuilder.append(bufferedStrChunk);
							}

							// если на странице html или текст, поэтому
							// нужно преобразовать результат в текст,
							// благо это тоже делается одной строкой.
							String response = stringBuilder.toString();

							// после возврата нужно как-то сообщить объекту
							// который
							// вызвал
							if (response.startsWith("OK")) {
								respond = OK;
								if (response.length() > 2) {
									// The text after "OK" becomes the alias: "OKbob" gives "bob",
									// and a bare "OK" gives "none".
									GLGame.alias = response.substring(2);
								} else {
									GLGame.alias = "none";
								}
							} else {
								// DENIED and ERROR must match the whole answer; any other text
								// counts as NOTASK.
								if (response.equals("DENIED")) {
									respond = DENIED;
								} else {
									if (response.equals("ERROR")) {
										respond = ERROR;
									} else {
										respond = NOTASK;
									}
								}
							}
							sync.notify();
							return stringBuilder.toString();
						}
						// отлавливаю ошибку, связанную с неправильным
						// протоколом
						catch (ClientProtocolException cpe) {
							Log.e("exception", "Wrong client protocol");
							respond = WRONGPROTOCOL;
							sync.notify();
							cpe.printStackTrace();
						}
						// отлавливаю другие ошибки, которые связаны с
						// интернетом
						catch (IOException ioe) {
							Log.e("exception", "No connection to the server");
							respond = NOTCONNECTION;
							sync.notify();
							ioe.printStackTrace();
						}
						// e.g. an answer without a body
						catch (RuntimeException re) {
							Log.e("exception", "Problem with server");
							respond = NOTASK;
							sync.notify();
						}
					}
					// обязательно после преобразования нужно проверить на
					// такой вид ошибки (см. выше).
					catch (UnsupportedEncodingException uee) {
						Log.e("exception", "Unsupported encoding");
						respond = UNSUPPORTED;
						sync.notify();
						uee.printStackTrace();
					}
				}// synchronized

				return null;
			}// do in background

		}// class

		// вот таким нехитрым способом вызывается асинхронный класс.
		SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
		sendPostReqAsyncTask.execute(givenUsername, givenEmail);
	}
}
