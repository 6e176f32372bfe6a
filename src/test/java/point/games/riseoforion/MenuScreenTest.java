/*
 * Starts the app through Phone after resetting the statics a new process would have. It then plays
 * the first launch, the language flags, the campaign carousel and briefings, the achievements
 * screen and a Pref check. Tests write and read the SD card files directly, both to set up saves
 * and to see what the app stored, and waitFor steps frames until Assets.state reaches a given
 * screen.
 */
package point.games.riseoforion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import point.games.orionway.framework.math.Rectangle;

/** The main menu: first start, language, campaign and achievements, played through Phone, each on an SD card of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h560dp-land")
public class MenuScreenTest {
	/**
	 * A fresh folder for each test, so Pref.rof and Achiv.rof from one test never reach the next.
	 */
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();
	private final Phone phone = new Phone();
	private OrionWay game;

	@Before
	public void newProcess() {
		System.setProperty("sdcard", sdcard.getRoot().getPath());
		System.setProperty("server", "off");
		// With the account property cleared, the first start offers one account; with it set to
		// empty, the first start finds none, as the first two tests show.
		System.clearProperty("account");
		// the static state a new process of the app starts with
		Assets.state = Assets.LOGO;
		// Without these resets, a language, login or record set by an earlier test in the same JVM
		// would carry over.
		Assets.pref = new Pref();
		Assets.miSelect = 1;
		OrionWay.record = 0;
		GameScreen.map_state = GameScreen.MAP_VIEW;
	}

	@After
	public void clearProperties() {
		System.clearProperty("sdcard");
		System.clearProperty("server");
		System.clearProperty("account");
	}

	private File file(String name) {
		return new File(sdcard.getRoot(), "Android/data/com.point.riseoforion/" + name);
	}

	private void write(String name, String text) throws Exception {
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	/** Frames until the menu is in the state, at most about ten seconds. */
	private void waitFor(int state) throws Exception {
		// Runs up to 500 frames; the assert then reports the state actually reached.
		for (int i = 0; i < 500 && Assets.state != state; i++) phone.play("wait 0");
		assertEquals(state, Assets.state);
	}

	private MenuScreen menu() throws Exception {
		game = phone.start();
		// dialog 0 picks the first account, so startup goes on to the menu.
		phone.play("dialog 0");
		waitFor(Assets.MENUSCREEN);
		return (MenuScreen) game.getCurrentScreen();
	}

	@Test
	public void firstStartOffersTheAccountsAndLogsInTheChosenOne() throws Exception {
		game = phone.start();
		assertEquals(Assets.LOGO, Assets.state);
		assertEquals("player@example.com", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
		phone.play("dialog 0");
		assertEquals("player@example.com", game.account);
		assertEquals("player@example.com", Assets.pref.getLogin());
		// The chosen login is written to Pref.rof at once, before the menu loads.
		assertTrue(read("Pref.rof").contains("<login>player@example.com</login>"));
		waitFor(Assets.PRELOADER);
		waitFor(Assets.MENUSCREEN);
		// Loading ends with Assets.loader at 10.
		assertEquals(10, Assets.loader);
	}

	@Test
	public void withoutAnAccountTheToastSaysNoneWasFound() throws Exception {
		System.setProperty("account", "");
		game = phone.start();
		assertEquals("Stored Google accounts not found", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(Assets.MENUSCREEN);
		// Without an account, the default login value is kept.
		assertEquals("login", Assets.pref.getLogin());
	}

	@Test
	public void flagsSwitchTheLanguageReloadTheTextsAndSaveTheChoice() throws Exception {
		menu();
		// 65, 505 is the Russian flag and 135, 505 the English one. Each switch reloads the assets
		// through LOGO back to the menu, so the texts and the localised stars image change.
		phone.play("tap 65 505");
		assertEquals("RUS", Assets.pref.getLang());
		assertTrue(read("Pref.rof").contains("<lang>RUS</lang>"));
		waitFor(Assets.LOGO);
		waitFor(Assets.MENUSCREEN);
		assertEquals("Командор", Assets.rank[0]);
		assertEquals("starsRUS.png", phone.value("Assets.stars.fileName"));
		phone.play("tap 135 505");
		assertTrue(read("Pref.rof").contains("<lang>ENG</lang>"));
		waitFor(Assets.LOGO);
		waitFor(Assets.MENUSCREEN);
		assertEquals("Commodore", Assets.rank[0]);
		assertEquals("stars.png", phone.value("Assets.stars.fileName"));
	}

	@Test
	public void campaignCarouselOpensTheBriefingsAndLocksTheSecondEpisode() throws Exception {
		MenuScreen menu = menu();
		phone.play("tap 700 260");
		waitFor(Assets.MISSION_SELECT);
		phone.play("wait 0.5");
		// markerIcon at rest; a drag moves it, and within half a second it springs back to the
		// same value.
		int rest = menu.markerIcon;
		phone.play("drag 600 300 300 300");
		assertTrue(menu.markerIcon > rest);
		phone.play("wait 0.5");
		assertEquals(rest, menu.markerIcon);
		// episode 2: locked while episode 1 has no star, its START does nothing
		phone.play("tap " + (1400 - rest) + " 300");
		waitFor(Assets.BRIEFING);
		// miSelect counts from 0, so 1 is the second episode.
		assertEquals(1, Assets.miSelect);
		phone.play("tap 815 320");
		phone.play("wait 0.1");
		assertEquals(Assets.BRIEFING, Assets.state);
		// 790, 105 closes the briefing, and 200, 505 leaves the carousel.
		phone.play("tap 790 105");
		waitFor(Assets.MISSION_SELECT);
		phone.play("tap " + (1120 - rest) + " 300");
		waitFor(Assets.BRIEFING);
		assertEquals(0, Assets.miSelect);
		phone.play("tap 790 105");
		waitFor(Assets.MISSION_SELECT);
		phone.play("tap 200 505");
		waitFor(Assets.MENUSCREEN);
	}

	@Test
	public void achievementsShowTheRankForTheStarsInAchiv() throws Exception {
		write("Achiv.rof", "<missions><mission><record>3</record></mission><mission><record>2</record></mission></missions>");
		MenuScreen menu = menu();
		phone.play("tap 700 185");
		waitFor(Assets.ACHIEVMENTS);
		// The records 3 and 2 add up to 5 stars, which gives rank index 1.
		assertEquals(5, OrionWay.record);
		assertEquals(1, menu.rankIndex);
		phone.play("tap 200 505");
		waitFor(Assets.MENUSCREEN);
	}

	@Test
	public void aTamperedPrefIsResetAndSaved() throws Exception {
		// Ticket 9 with check 0 would need the hash of 9, but the file holds the hash of 2. So the
		// app resets the ticket to 0 and writes the hash of minus check, while keeping the
		// language.
		write("Pref.rof", "<pref><lang>RUS</lang><login>a@example.com</login><ticket>9</ticket>"
				+ "<hash>" + MD5.getMD5("2") + "</hash><check>0</check></pref>");
		System.setProperty("account", "");
		phone.start();
		assertEquals(0, Assets.pref.getTicket());
		assertEquals(MD5.getMD5(Integer.toString(-Assets.pref.getCheck())), Assets.pref.getHash());
		assertEquals("RUS", Assets.pref.getLang());
		// The reset Pref is saved right away.
		assertTrue(read("Pref.rof").contains("<ticket>0</ticket><hash>" + Assets.pref.getHash() + "</hash>"));
	}

	@Test
	public void aStarOnTheFirstEpisodeUnlocksTheSecond() throws Exception {
		write("Achiv.rof", "<missions><mission><record>1</record></mission><mission><record>0</record></mission></missions>");
		MenuScreen menu = menu();
		phone.play("tap 700 260");
		waitFor(Assets.MISSION_SELECT);
		phone.play("wait 0.5");
		phone.play("tap " + (1400 - menu.markerIcon) + " 300");
		waitFor(Assets.BRIEFING);
		phone.play("tap 815 320");
		// One star on episode 1 is enough for episode 2's START to pass through the preloader, in
		// mode 2, to Frontier.
		assertEquals(Assets.PRELOADER, Assets.state);
		assertEquals(2, game.preloaderMode);
		GameScreenTest.until(phone, () -> game.getCurrentScreen() instanceof GameScreen);
		assertEquals("Frontier", game.mission.getName());
		assertEquals(6, game.stars.size());
	}

	@Test
	public void aLongCarouselScrollsWithTheDragAndSpringsBackAtItsEnds() throws Exception {
		// the art has eight episodes: the carousel ends are the first one at x 140 and the last at x 840
		MenuScreen menu = menu();
		// Six blank Miss entries, numOfMissions 8 and eight icon slots make the carousel eight
		// episodes long.
		for (int i = 0; i < 6; i++) OrionWay.missions.add(new Miss());
		game.numOfMissions = 8;
		menu.missIcons = new Rectangle[8];
		phone.play("tap 700 260");
		waitFor(Assets.MISSION_SELECT);
		phone.play("wait 0.5");
		assertEquals(980, menu.markerIcon);
		phone.play("drag 600 300 300 300");
		phone.play("wait 0.5");
		// A 300-unit drag moves the marker 600, twice the finger's travel.
		assertEquals(980 + 2 * 300, menu.markerIcon);
		phone.play("drag 900 300 100 300");
		phone.play("wait 0.5");
		// The far end stops at 8 * 280 = 2240, where the eighth icon sits at 1120 + 7 * 280 - 2240
		// = 840. The near end at 980 puts the first icon at 1120 - 980 = 140.
		assertEquals(8 * 280, menu.markerIcon, 4);
		phone.play("drag 100 300 900 300");
		phone.play("wait 0.5");
		assertEquals(980, menu.markerIcon, 4);
	}
}
