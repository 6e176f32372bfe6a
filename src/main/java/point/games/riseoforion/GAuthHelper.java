/*
 * Lists the Google accounts on the device and asks AccountManager, asynchronously, for a
 * Drive-metadata token for one of them. getAuthToken reports the token through
 * OAuthCallbackListener. invalidateToken drops a cached token the server refused, so the next
 * request fetches a new one.
 */
package point.games.riseoforion;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

/** The phone's Google accounts and their OAuth tokens, through Android's AccountManager. */
public class GAuthHelper {
	static final String ACCOUNT_TYPE = "com.google";
	/** The token reads the names of the account's documents (DocsLoader). */
	static final String AUTH_TOKEN_TYPE = "oauth2:https://www.googleapis.com/auth/drive.metadata.readonly";

	public interface OAuthCallbackListener {
		/** Gets the token, or null when it was cancelled or failed. */
		void callback(String authToken);
	}

	private final Activity activity;
	private final AccountManager accountManager;

	public GAuthHelper(Activity activity) {
		this.activity = activity;
		accountManager = AccountManager.get(activity);
	}

	/**
	 * Returns an empty array when the device has no Google account.
	 */
	public String[] getAccNames() {
		Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
		String[] names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++)
			names[i] = accounts[i].name;
		return names;
	}

	public void getAuthToken(String name, final OAuthCallbackListener listener) {
		// Passing the activity lets AccountManager show its own consent screen when it is needed.
		// With a null handler the callback runs on the main thread.
		accountManager.getAuthToken(new Account(name, ACCOUNT_TYPE), AUTH_TOKEN_TYPE, null, activity,
				new AccountManagerCallback<Bundle>() {
					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						// Stays null when the request is cancelled or fails, and the listener is
						// still called.
						String token = null;
						try {
							token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
						} catch (OperationCanceledException e) {
						} catch (AuthenticatorException e) {
						} catch (IOException e) {
						}
						listener.callback(token);
					}
				}, null);
	}

	public void invalidateToken(String token) {
		accountManager.invalidateAuthToken(ACCOUNT_TYPE, token);
	}
}
