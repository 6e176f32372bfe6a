package point.games.riseoforion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import point.games.orionway.framework.impl.GLGame;

/** Multiplayer: main menu -> Multiplayer -> Enter, the registration form and the answers of the game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h560dp-land")
public class MultiplayerTest {
	/**
	 * Each test gets its own SD card root through the sdcard property that Phone reads, so a
	 * Pref.rof written in one test never reaches another.
	 */
	@Rule public TemporaryFolder sdcard = new TemporaryFolder();
	Phone phone = new Phone();
	OrionWay game;
	/** The registration form on the screen, if one is. */
	RegEnter form;

	@Before
	public void setUp() {
		// Keeps form pointing at the RegEnter in front, and null otherwise. The forms that send
		// builds pass through here too, and their pause clears form again.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) { if (activity instanceof RegEnter) form = (RegEnter) activity; }
			public void onActivityPaused(Activity activity) { if (activity == form) form = null; }
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		System.setProperty("sdcard", sdcard.getRoot().getPath());
		// These statics outlive a test, so each test starts again at the logo with a fresh Pref
		// and no alias.
		Assets.state = Assets.LOGO;
		Assets.pref = new Pref();
		GLGame.alias = "";
	}

	@After
	public void tearDown() {
		phone.stopServer();
		System.clearProperty("sdcard");
		System.clearProperty("server");
	}

	/** The unknown account registers on the form and is connected; Pref.rof keeps it; entering again is known at once; the alias is refused to another email. */
	@Test
	public void registerConnectAndEnterAgain() throws Exception {
		enterMultiplayer();
		phone.play("tap 500 70");
		until(() -> form != null);
		// The form itself refuses both the empty alias and the one in Cyrillic letters: it stays
		// open and shows its error in red.
		for (String alias : new String[] {"", "Герой"}) {
			phone.play("type " + alias);
			phone.play("click btnOK");
			assertNotNull("the form stays", form);
			assertEquals(Color.rgb(200, 0, 0), form.textError.getCurrentTextColor());
		}
		phone.play("type Hero");
		phone.play("click btnOK");
		assertNull(form);
		assertEquals(1, game.statusServer);
		assertEquals("Hero", GLGame.alias);
		String pref = new String(Files.readAllBytes(new File(sdcard.getRoot(), game.DIR_SD + "/Pref.rof").toPath()));
		assertTrue(pref, pref.contains("<login>player@example.com</login><pass>Hero</pass>"));

		phone.play("tap 200 505");
		until(() -> Assets.state == Assets.MENUSCREEN);
		assertEquals(0, game.statusServer);
		GLGame.alias = ""; // the server's answer sets it again
		phone.play("tap 700 110");
		until(() -> Assets.state == Assets.MULTIPLAYER);
		phone.play("tap 500 70");
		// Enter again: the server now knows the email, so no form opens, and the wait only lets
		// the answer arrive.
		phone.play("wait 0.1");
		assertNull(form);
		assertEquals(1, game.statusServer);
		assertEquals("Hero", GLGame.alias);

		// A separate form posts the taken alias under another email. The game turns the refusal
		// into a toast and a statusServer of 2.
		assertEquals(RegEnter.DENIED, handOver(send("other@example.com", "Hero")));
		assertEquals("Denied registration, email is already in use!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, game.statusServer);
		assertEquals(RegEnter.ERROR, handOver(send("", "Hero")));
		assertEquals("Server error.", game.errorText);
	}

	/** No server: the form answers no connection and the game shows it; Enter on the screen shows it too. */
	@Test
	public void noServer() throws Exception {
		System.setProperty("server", "off");
		enterMultiplayer();
		assertEquals(RegEnter.NOTCONNECTION, handOver(send("player@example.com", "Hero")));
		assertEquals(2, game.statusServer);
		assertEquals("No internet connection.", game.errorText);
		phone.play("tap 200 505");
		until(() -> Assets.state == Assets.MENUSCREEN);
		game.errorText = ""; // the screen's own answer sets it again
		phone.play("tap 700 110");
		until(() -> Assets.state == Assets.MULTIPLAYER);
		phone.play("tap 500 70");
		phone.play("wait 0.1");
		assertNull(form);
		assertEquals(2, game.statusServer);
		assertEquals("No internet connection.", game.errorText);
	}

	/** A server that answers the login without a body and never answers the registration: both end in an error, not a hang. */
	@Test
	public void aServerWithoutAnswersShowsAnError() throws Exception {
		System.setProperty("server", "off");
		CountDownLatch end = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/auth.php", exchange -> { exchange.sendResponseHeaders(204, -1); exchange.close(); });
		// This handler never answers until end counts down, so the form's post has to give up by
		// itself.
		server.createContext("/reg.php", exchange -> { try { end.await(); } catch (InterruptedException e) {} });
		// A thread per exchange, so the blocked registration cannot hold up the login.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		Thread main = Thread.currentThread();
		// After 30 s the watchdog interrupts the test thread, so a hang fails instead of stalling
		// the run. The last assert checks that both answers came before that.
		Thread watchdog = new Thread(() -> { try { Thread.sleep(30000); main.interrupt(); } catch (InterruptedException stopped) {} });
		watchdog.start();
		try {
			enterMultiplayer();
			phone.play("tap 500 70");
			assertNull(form);
			assertEquals(2, game.statusServer);
			assertEquals("Server error.", game.errorText);
			assertEquals(RegEnter.NOTCONNECTION, send("player@example.com", "Hero").getIntExtra("result", -1));
			assertTrue("answered before the watchdog", watchdog.isAlive());
		} finally {
			// Releases the watchdog, the blocked handler and port 80 even when an assert fails.
			watchdog.interrupt();
			end.countDown();
			server.stop(0);
		}
	}

	/** The phone's first start (the account chosen), the main menu, Multiplayer. */
	private void enterMultiplayer() throws Exception {
		game = phone.start();
		phone.play("dialog 0");
		until(() -> Assets.state == Assets.MENUSCREEN);
		phone.play("tap 700 110");
		until(() -> Assets.state == Assets.MULTIPLAYER);
	}

	/** A registration form of its own for the email, the alias sent; its result. */
	private static Intent send(String email, String alias) {
		ActivityController<RegEnter> controller = Robolectric.buildActivity(RegEnter.class, new Intent().putExtra("email", email)).setup();
		RegEnter form = controller.get();
		form.etAl.setText(alias);
		form.btnOK.performClick();
		assertTrue(form.isFinishing());
		Intent result = shadowOf(form).getResultIntent();
		controller.pause().stop().destroy();
		return result;
	}

	/** The form's result handed to the game as Android does; the answer code. */
	private int handOver(Intent result) {
		shadowOf(game).callOnActivityResult(1, Activity.RESULT_OK, result);
		return result.getIntExtra("result", -1);
	}

	private void until(BooleanSupplier done) throws Exception {
		// At most 200 waits of 0.05 s, about 10 s of frames, before the assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) phone.play("wait 0.05");
		assertTrue(done.getAsBoolean());
	}
}
