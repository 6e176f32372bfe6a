/*
 * Drives the whole app through Phone with text commands (tap, drag, pinch, wait, back, stop) in
 * GUI units on a 1000 by 560 dp landscape screen. Each test starts a fresh app with its own
 * temporary SD card and the server off. It walks the main menu, Campaign and the first briefing to
 * START, then acts on the game screen and asserts on GameScreen's static state, the screen's
 * fields and the game's lists. The until helpers turn waits on animations into bounded polls, and
 * MenuScreenTest shares the static briefing, startEpisode and until helpers.
 */
package point.games.riseoforion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game screen, played through Phone as a player would: taps at the rectangles the
 * screens test, on an SD card of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h560dp-land")
public class GameScreenTest {
	/**
	 * A new empty folder for each test, removed afterwards; saved() resolves the app's files
	 * inside it.
	 */
	@Rule public TemporaryFolder sdcard = new TemporaryFolder();
	Phone phone = new Phone();
	OrionWay game;
	GameScreen screen;

	@Before
	public void launch() throws Exception {
		// The sdcard property sends the app's saves into that folder.
		System.setProperty("sdcard", sdcard.getRoot().getPath());
		System.setProperty("server", "off");
		// What a new process starts with.
		GameScreen.map_state = GameScreen.MAP_VIEW;
		// These statics outlive a test in the same JVM. Without this reset, a test that ended in
		// another view or menu state would start the next test there.
		Assets.state = Assets.LOGO;
		game = phone.start();
	}

	@After
	public void close() {
		// Clearing the properties keeps them from leaking into other test classes run in the same
		// JVM.
		phone.stopServer();
		System.clearProperty("sdcard");
		System.clearProperty("server");
	}

	@Test
	public void startLoadsTheEpisodeStepByStepAndOpensTheGameScreen() throws Exception {
		briefing();
		play("tap 815 320");
		List<Integer> steps = new ArrayList<>();
		while (!(game.getCurrentScreen() instanceof GameScreen)) {
			play("wait 0");
			// A loader value is recorded only when it differs from the last one, so the list holds
			// the loading stages seen between frames, in order.
			if (steps.isEmpty() || steps.get(steps.size() - 1) != Assets.loader) steps.add(Assets.loader);
		}
		assertEquals("[4, 5, 8, 9]", steps.toString());
		screen = (GameScreen) game.getCurrentScreen();
		assertEquals("Outpost", game.mission.getName());
		assertEquals(6, game.stars.size());
		assertEquals("Sol", game.stars.get(game.mission.getHomePlanet()).getName());
		assertEquals("Terran Empire", game.pls.get(2).getName());
		assertEquals(1, game.pls.get(2).getStars());
		assertEquals("Swords of Sol", game.fleets.get(0).getName());
		// The world draws the game's own star list, not a copy.
		assertSame(game.stars, screen.world.stars);
		assertEquals(GameScreen.MAP_VIEW, GameScreen.map_state);
		// A little over a second of play is enough for at least one mission tick.
		play("wait 1.1");
		assertTrue(game.mission.getTick() >= 1);
		// the campaign's goals are not met at the start, so no result view opens
		assertEquals(GameScreen.MAP_VIEW, GameScreen.map_state);
	}

	@Test
	public void aDragPansAndAPinchZoomsTheMap() throws Exception {
		startEpisode();
		play("drag 500 300 400 250");
		// A drag of -100, -50 leaves WorldX at 100 and WorldY at 50, so the world moves against
		// the finger.
		assertEquals(100, screen.WorldX, 1);
		assertEquals(50, screen.WorldY, 1);
		play("pinch 500 280 100 300");
		assertEquals(3, screen.WorldScale, 0.1);
		// both fingers were lifted once: a one-finger drag pans again, at the new scale
		play("drag 500 300 470 300");
		// After the zoom to about 3, a 30-unit drag moves WorldX only 10 further (100 + 30 / 3 =
		// 110), so panning is divided by the scale.
		assertEquals(110, screen.WorldX, 1);
	}

	@Test
	public void tappingAStarOpensItsPlanetView() throws Exception {
		startEpisode();
		tapStar(1, 0); // Alpha: no fleet there, straight to the planet
		until(() -> GameScreen.map_state == GameScreen.STAR_VIEW);
		assertEquals("Alpha", screen.selectStar.getName());
		play("tap 950 45"); // back to space
		// The next star tap waits until setFocus is back at 0, because tapStar aims with the
		// screen's current render position.
		until(() -> GameScreen.map_state == GameScreen.MAP_VIEW && screen.setFocus == 0);
		tapStar(0, 0); // Sol has a fleet: its two buttons
		assertTrue(screen.fleetContext);
		// With a fleet at the star, two buttons appear beside it: 50 units to the left opens the
		// planet, and 57 to the right opens the fleets, as planetOfSol and fleetsOfSol use them.
		tapStar(0, -50);
		until(() -> GameScreen.map_state == GameScreen.STAR_VIEW);
		assertEquals("Sol", screen.selectStar.getName());
		assertEquals(0, screen.selectIndex);
	}

	@Test
	public void buildingStartsOnThePlayersPlanetAndCancelTakesItBack() throws Exception {
		planetOfSol();
		Star sol = game.stars.get(0);
		float resources = game.pls.get(2).getResourse();
		play("tap 900 356"); // economy: 120 / (1 + 2 + 1 - 2) * (3 + 1)
		assertEquals(1, sol.getProduct().getBuilding());
		// The economy building costs 240: 120 / 2 = 60, times 4.
		assertEquals(resources - 240, game.pls.get(2).getResourse(), 1);
		assertTrue(sol.getProduct().getBuildTime() > game.mission.getTick());
		play("tap 770 410"); // cancel: asks
		assertTrue(GameScreen.context);
		// 405, 230 is where the confirmation's yes, or a message's close, sits in these tests.
		play("tap 405 230"); // yes
		assertFalse(GameScreen.context);
		assertEquals(-1, sol.getProduct().getBuilding());
		// Cancelling refunds the whole cost.
		assertEquals(resources, game.pls.get(2).getResourse(), 1);
	}

	@Test
	public void fleetsOfAStarAreMadeFilledEmptiedAndDeleted() throws Exception {
		fleetsOfSol();
		Star sol = game.stars.get(0);
		Fleet swords = screen.selectFleet;
		assertEquals("Swords of Sol", swords.getName());
		play("tap 850 450"); // new fleet
		Fleet fleet = screen.selectFleet;
		assertNotEquals(swords, fleet);
		assertEquals(2, game.fleets.size());
		assertEquals(2, game.pls.get(2).getNumOfFleet());
		// The garrison drops from 2 corvettes to 1, and the new fleet's power becomes 4 for its
		// one corvette.
		play("tap 883 200"); // a corvette from the garrison into the fleet
		assertEquals(1, fleet.getCorvette());
		assertEquals(1, sol.getFleet().getCorvette());
		assertEquals(4, fleet.getPower());
		// A fleet that still holds ships is not deleted, so the count stays 2.
		play("tap 960 450"); // delete: not while it holds ships
		assertEquals(2, game.fleets.size());
		play("tap 883 360"); // the corvette back to the garrison
		assertEquals(0, fleet.getCorvette());
		assertEquals(2, sol.getFleet().getCorvette());
		play("tap 960 450"); // delete the empty fleet
		assertEquals(1, game.fleets.size());
		assertEquals(1, game.pls.get(2).getNumOfFleet());
		// Deleting the selected fleet moves the selection back to the star's remaining fleet.
		assertSame(swords, screen.selectFleet);
	}

	@Test
	public void aFleetLaunchesToAStarInRangeAndTheCodeRefusesFarStarsAndShortFuel() throws Exception {
		fleetsOfSol();
		Fleet swords = screen.selectFleet;
		// Empire 2 is the player's, so a fleet with login 1 belongs to another empire and its move
		// button does nothing.
		swords.setLogin(1); // another empire's fleet in orbit: no move
		play("tap 500 518");
		assertFalse(screen.moveContext);
		swords.setLogin(2);
		play("tap 500 518"); // move
		until(() -> screen.moveContext && screen.setFocus == 0);
		// 3 * 7.67 / 0.2 = 115.05 units of reach against a distance of 156, so no target is set.
		tapStar(5, 0); // Vega: 156 away, the jump reaches 3 * 7.67 / 0.2 = 115
		assertEquals(-1, swords.getTarget(1).getPlanet());
		game.pls.get(2).setFuel(1);
		// 14 * 70 / 50 = 19.6 fuel is needed but only 1 is held, so the move is refused with a
		// message.
		tapStar(1, 0); // Alpha: 70 away, costs 14 * 70 / 50 fuel
		assertEquals(-1, swords.getTarget(1).getPlanet());
		assertTrue(GameScreen.context); // "lack of fuel"
		play("tap 405 230");
		assertFalse(GameScreen.context);
		game.pls.get(2).setFuel(100);
		tapStar(1, 0);
		assertEquals(1, swords.getTarget(1).getPlanet());
		// 100 - 19.6 = 80.4 fuel remains, within 0.3.
		assertEquals(100 - 14 * 70 / 50f, game.pls.get(2).getFuel(), 0.3);
		assertTrue(swords.getStartTime() > game.mission.getTick()); // leaves in 2 ticks
		// 4 * 70 * 0.2 = 56 ticks pass between start and arrival.
		assertEquals(56, swords.getTime() - swords.getStartTime()); // 4 * 70 * 0.2 ticks on the way
		play("tap 654 280"); // close the move panel
		assertFalse(screen.moveContext);
		until(() -> screen.setFocus == 0);
		tapStar(0, 0);
		tapStar(0, 57); // follow the fleet, not yet gone
		until(() -> GameScreen.map_state == GameScreen.FLEET_ONLY_VIEW);
		// With no other fleet in flight, next falls back to the map and keeps the selection.
		play("tap 700 420"); // the next fleet in flight: there is none
		assertEquals(GameScreen.MAP_VIEW, GameScreen.map_state);
		assertSame(swords, screen.selectFleet);
	}

	@Test
	public void sideViewsGalaxyResearchMailShipsSpeedAndHelp() throws Exception {
		startEpisode();
		play("tap 50 50"); // speed selector
		play("tap 50 285"); // x8
		assertEquals(8, game.mission.getSpeed());
		play("tap 955 135"); // help
		assertTrue(screen.helpMode);
		play("tap 955 135");
		assertFalse(screen.helpMode);
		play("tap 865 90"); // galaxy: statistics
		assertEquals(GameScreen.GALAXY_VIEW, GameScreen.map_state);
		assertEquals(GameScreen.COMMON_MODE, screen.galaxyMode);
		play("tap 700 420"); // next empire
		assertEquals(1, screen.currentMenuPlayer);
		play("tap 435 540"); // diplomacy
		assertEquals(GameScreen.DIPLOMACY_MODE, screen.galaxyMode);
		play("tap 570 540"); // research
		assertEquals(GameScreen.RESEARCH_MODE, screen.galaxyMode);
		play("tap 830 310"); // research priorities
		assertEquals(GameScreen.RESEARCH_SETUP_MODE, screen.galaxyMode);
		play("tap 80 95"); // terraforming first
		assertEquals(1, game.pls.get(2).getResearch());
		// The tap at 500, 300 returns from the priority setup to the research mode.
		play("tap 500 300");
		assertEquals(GameScreen.RESEARCH_MODE, screen.galaxyMode);
		play("tap 100 430"); // records
		assertEquals(GameScreen.BRIEFING_VIEW, GameScreen.map_state);
		// Two backs are needed to get from the records to the map again.
		play("tap 950 45");
		play("tap 950 45");
		assertEquals(GameScreen.MAP_VIEW, GameScreen.map_state);
		// Forty messages make the mail list longer than the screen, so mailMaxPosition is above 0.
		for (int i = 0; i < 40; i++) game.mission.pushMessage(0, "Message " + i, false);
		play("tap 950 465"); // mail
		assertEquals(GameScreen.MAIL_VIEW, GameScreen.map_state);
		int end = screen.mailMaxPosition; // the list's overflow below the screen
		assertTrue(end > 0);
		// mailPosition ends exactly at mailMaxPosition, so scrolling stops at the end of the list.
		for (int i = 0; i < 4; i++) play("drag 500 100 500 500");
		assertEquals(end, screen.mailPosition, 0); // scrolled to the last message
		play("tap 950 45");
		assertEquals(GameScreen.MAP_VIEW, GameScreen.map_state);
		tapStar(0, 0);
		tapStar(0, 57); // fleets of Sol
		until(() -> GameScreen.map_state == GameScreen.FLEET_VIEW);
		play("tap 883 283"); // corvette description
		assertEquals(GameScreen.TACTIC_VIEW, GameScreen.map_state);
		// The corvette's description is tactic 11, and next moves to 12.
		assertEquals(11, screen.tactic);
		play("tap 700 420");
		assertEquals(12, screen.tactic);
		play("tap 950 45");
		assertEquals(GameScreen.FLEET_VIEW, GameScreen.map_state);
	}

	@Test
	public void backAsksAndYesSavesTheEpisodeAndReturnsToTheMenu() throws Exception {
		fleetsOfSol();
		// Back still asks for confirmation while the move panel is open.
		play("tap 500 518"); // the fleet move panel is open
		until(() -> screen.moveContext && screen.setFocus == 0);
		play("back");
		assertTrue(GameScreen.context);
		play("tap 405 230"); // yes
		until(() -> Assets.state == Assets.MENUSCREEN);
		assertTrue(game.getCurrentScreen() instanceof MenuScreen);
		// The episode is saved as these four files under Outpost.
		for (String file : new String[] {"stars.rof", "players.rof", "fleets.rof", "mission.rof"})
			assertTrue(file, saved("Outpost/" + file).exists());
		assertFalse(game.needSaved);
	}

	@Test
	public void theFirstGoalOpensTheResultViewAndLeavingSavesTheRecord() throws Exception {
		startEpisode();
		// Giving stars 1 and 2 to empire 2 and setting its count to 3 meets the first goal, which
		// opens the briefing view with one star.
		game.stars.get(1).setLogin(2);
		game.stars.get(2).setLogin(2);
		game.pls.get(2).setStars(3);
		until(() -> GameScreen.map_state == GameScreen.BRIEFING_VIEW);
		assertTrue(screen.contextPlusStar);
		assertEquals(1, game.mission.getRecord());
		play("back");
		play("tap 405 230");
		until(() -> Assets.state == Assets.MENUSCREEN);
		assertTrue(saved("Achiv.rof").exists());
		// Leaving writes Achiv.rof, and the game keeps record 1 for the first episode.
		assertEquals(1, game.getRecord(0));
	}

	@Test
	public void theBriefingContinuesTheSaveOrRestartsTheEpisode() throws Exception {
		startEpisode();
		play("wait 2.1");
		int tick = game.mission.getTick();
		game.fleets.get(0).setName("Swords & <Sol>"); // markup in names, read back in chunks
		game.stars.get(0).setName("Sol & Co");
		game.pls.get(2).setName("Terran & Co");
		play("back");
		play("tap 405 230");
		until(() -> Assets.state == Assets.MENUSCREEN);
		briefing();
		play("tap 815 320"); // CONTINUE
		until(() -> game.getCurrentScreen() instanceof GameScreen);
		// CONTINUE resumes at the saved tick or later, not at 0.
		assertTrue(game.mission.getTick() >= tick);
		assertTrue(tick >= 2);
		// The names come back with & and < intact after CONTINUE loads the save.
		assertEquals("Swords & <Sol>", game.fleets.get(0).getName());
		assertEquals("Sol & Co", game.stars.get(0).getName());
		assertEquals("Terran & Co", game.pls.get(2).getName());
		play("back");
		play("tap 405 230");
		until(() -> Assets.state == Assets.MENUSCREEN);
		briefing();
		play("tap 815 220"); // RESTART asks
		play("tap 405 230"); // yes
		until(() -> game.getCurrentScreen() instanceof GameScreen);
		// After RESTART the mission begins again at tick 0.
		assertEquals(0, game.mission.getTick());
	}

	@Test
	public void stoppingWhilePlayingSavesTheEpisode() throws Exception {
		startEpisode();
		play("wait 1.1");
		play("stop");
		// Stopping the activity saves the episode and the preferences without any dialog.
		assertFalse(game.needSaved);
		for (String file : new String[] {"stars.rof", "players.rof", "fleets.rof", "mission.rof"})
			assertTrue(file, saved("Outpost/" + file).exists());
		assertTrue(saved("Pref.rof").exists());
	}

	void play(String command) throws Exception {
		phone.play(command);
	}

	void until(BooleanSupplier done) throws Exception {
		until(phone, done);
	}

	static void until(Phone phone, BooleanSupplier done) throws Exception {
		// Polls at most 100 waits of 0.05 s, about five seconds of frames. The closing assert
		// fails the test if the condition never came true.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) phone.play("wait 0.05");
		assertTrue(done.getAsBoolean());
	}

	File saved(String name) {
		// The app's data folder under the test's SD card.
		return new File(sdcard.getRoot(), "Android/data/com.point.riseoforion/" + name);
	}

	/** Main menu, Campaign, the first episode's briefing. */
	void briefing() throws Exception {
		briefing(phone);
	}

	/**
	 * Static so that MenuScreenTest can walk the same path with its own Phone.
	 */
	static void briefing(Phone phone) throws Exception {
		until(phone, () -> Assets.state == Assets.MENUSCREEN);
		// 700, 260 is Campaign in the main menu, and 350, 300 is the first episode in the
		// carousel.
		phone.play("tap 700 260");
		until(phone, () -> Assets.state == Assets.MISSION_SELECT);
		phone.play("wait 0.3"); // the carousel settles
		phone.play("tap 350 300");
		until(phone, () -> Assets.state == Assets.BRIEFING);
	}

	/** The briefing's START. */
	void startEpisode() throws Exception {
		screen = startEpisode(phone, game);
	}

	static GameScreen startEpisode(Phone phone, OrionWay game) throws Exception {
		briefing(phone);
		phone.play("tap 815 320");
		// START at 815, 320 loads the episode before GameScreen becomes current, so this wait
		// covers the loading frames.
		until(phone, () -> game.getCurrentScreen() instanceof GameScreen);
		return (GameScreen) game.getCurrentScreen();
	}

	void planetOfSol() throws Exception {
		startEpisode();
		tapStar(0, 0);
		tapStar(0, -50);
		until(() -> GameScreen.map_state == GameScreen.STAR_VIEW);
	}

	void fleetsOfSol() throws Exception {
		startEpisode();
		tapStar(0, 0);
		tapStar(0, 57);
		until(() -> GameScreen.map_state == GameScreen.FLEET_VIEW);
	}

	/** A tap at a star on the map, dx GUI units to its right. */
	void tapStar(int index, float dx) throws Exception {
		Star star = game.stars.get(index);
		// Maps world to GUI: the rendered centre RenWorldX lands at x 500 and RenWorldY at height
		// / 2, and distances grow by movescale * RenWorldScale. For example, a star 20 units left
		// of the centre with both factors at 1 lands at x 480.
		float x = 500 - (screen.RenWorldX - star.getX()) * screen.movescale * screen.RenWorldScale;
		float y = screen.height / 2 - (screen.RenWorldY - star.getY()) * screen.movescale * screen.RenWorldScale;
		play("tap " + (x + dx) + " " + y);
	}
}
