package point.games.riseoforion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The World rules behind the game screen, one game tick at a time through World.update on
 * the first episode as START loads it: Sol (0) is the player's (2), Alpha (1) and Beta (2) are
 * free and in jump range of Sol, Vega (5) is the Vega Union's (1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h560dp-land")
public class WorldTest {
	/**
	 * Each test gets its own SD card root, which Phone reads through the sdcard property.
	 */
	@Rule public TemporaryFolder sdcard = new TemporaryFolder();
	Phone phone = new Phone();
	OrionWay game;
	GameScreen screen;
	World world;
	Player player;

	@Before
	public void startEpisode() throws Exception {
		System.setProperty("sdcard", sdcard.getRoot().getPath());
		System.setProperty("server", "off");
		// map_state is static, and a test here leaves it at STAR_VIEW, so it is set back before
		// each episode.
		GameScreen.map_state = GameScreen.MAP_VIEW;
		Assets.state = Assets.LOGO;
		game = phone.start();
		screen = GameScreenTest.startEpisode(phone, game);
		world = screen.world;
		// Index 2 is the player's login, as Sol's owner in the class comment.
		player = game.pls.get(2);
	}

	@After
	public void close() {
		phone.stopServer();
		System.clearProperty("sdcard");
		System.clearProperty("server");
	}

	/** One game tick: the frame time times the mission's speeds passes World.TICK. */
	void tick() {
		int tick = game.mission.getTick();
		world.update(1.01f);
		// Exactly one tick per call, so every count below is in ticks.
		assertEquals(tick + 1, game.mission.getTick());
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) tick();
	}

	@Test
	public void aTickPaysIncomeFuelAndResearchAndRunsProductionAndBuildings() throws Exception {
		Star sol = game.stars.get(0), vega = game.stars.get(5);
		float resources = player.getResourse(), fuel = player.getFuel();
		int research = player.getResearch();
		player.setProgress(research, 5.995f); // level 1 -> 2 needs more than 3 * 2 points
		tick();
		// Sol: income 3 * 3 * 3 - 2 * 5 - 1 * 2 = 15, fuel 2 * 3 * 4 + 2 - 2 * 2 - 1 * 5 - 3 * 2 = 11,
		// science 1, each a hundredth a tick
		assertEquals(resources + 0.15f, player.getResourse(), 0.001);
		assertEquals(fuel + 0.11f, player.getFuel(), 0.001);
		assertEquals(2, player.getTechnology(research));
		assertTrue(game.mission.getMessages().stream()
				.anyMatch(message -> message.body.equals("Finished research 2 level weapon technology")));
		// The AI builds on Vega, and every star with a factory starts a unit.
		assertTrue(vega.getProduct().getBuilding() > 0);
		assertTrue(sol.getProduct().getManufacturing() > 0);
		int fighters = sol.getFleet().getInterceptor() + sol.getFleet().getBomber(); // 20 / (2 * 1.1) ticks
		// At 20 / 2.2 ≈ 9.1 ticks a unit, 10 more ticks finish one more fighter.
		ticks(10);
		assertEquals(fighters + 1, sol.getFleet().getInterceptor() + sol.getFleet().getBomber());
		// A building of the player's finishes at its tick.
		sol.getProduct().setBuilding(1);
		// Building 1 is due two ticks on. Once it finishes, Eco is 4 and nothing is being built.
		sol.getProduct().setBuildTime(game.mission.getTick() + 2);
		ticks(2);
		assertEquals(4, sol.getBuild().getEco());
		assertEquals(0, sol.getProduct().getBuilding());
	}

	@Test
	public void aFleetArrivingAtAFreeStarTakesItAndABattleTakesAnEnemyStar() throws Exception {
		Fleet empty = screen.newFleet(game.stars.get(0)); // the Vega Union's, empty at Sol, due at Alpha
		empty.setLogin(1);
		empty.addTarget(1, 0);
		empty.setTime(game.mission.getTick() + 1);
		Fleet raid = screen.newFleet(game.stars.get(5)); // the Vega Union's, 9/10 of its way to Sol
		raid.setLogin(1);
		raid.setCorvette(1);
		raid.fleetSize();
		raid.addTarget(0, 0);
		// 80 of its 90 ticks are already flown.
		raid.setStartTime(game.mission.getTick() - 80);
		raid.setTime(game.mission.getTick() + 10);
		tick();
		assertFalse(game.fleets.contains(empty)); // dropped, not landed
		assertEquals(0, game.stars.get(1).getLogin());
		assertTrue(raid.visible); // 16 from Sol, in its scan range
		// Taken out so it never reaches Sol, and the rest of the test sees no battle there.
		game.fleets.remove(raid);

		Fleet swords = game.fleets.get(0);
		screen.selectFleet = swords;
		screen.addTarget(1); // Alpha, 70 away: 56 ticks after leaving in 2
		// Arrival falls at 2 + 56 = 58 ticks, so after 57 ticks Alpha is still free and the next
		// tick lands the fleet.
		ticks(57);
		assertEquals(0, game.stars.get(1).getLogin());
		tick();
		assertEquals(2, game.stars.get(1).getLogin());
		assertEquals(2, player.getStars());
		assertEquals(1, swords.getTarget(0).getPlanet());
		// Reaching Alpha uses up the first target and leaves none after it (-1).
		assertEquals(-1, swords.getTarget(1).getPlanet());
		assertTrue(game.mission.getBodyMessage(0).contains("colonize planet Alpha"));
		// The screen follows the fleet to the star it took; its arrows step on from there.
		assertEquals(GameScreen.STAR_VIEW, GameScreen.map_state);
		assertEquals("Alpha", screen.selectStar.getName());
		phone.play("tap 670 82");
		assertEquals("Sol", screen.selectStar.getName());

		Fleet armada = screen.newFleet(game.stars.get(0));
		armada.setBattleship(10);
		armada.setTransport(10);
		armada.setMarines(40);
		armada.fleetSize();
		armada.addTarget(5, 0); // Vega
		armada.setStartTime(game.mission.getTick());
		armada.setTime(game.mission.getTick() + 1);
		// A battle can take several ticks; after 20 the assert fails.
		for (int i = 0; i < 20 && game.stars.get(5).getLogin() != 2; i++) tick();
		assertEquals(2, game.stars.get(5).getLogin());
		assertEquals(3, player.getStars());
	}

	@Test
	public void theAIsendsAFleetToAFreeNeighbourAndTakesIt() throws Exception {
		Star gamma = game.stars.get(3), delta = game.stars.get(4);
		// Stops at the first of Gamma or Delta that the Vega Union takes, after at most 200 ticks.
		for (int i = 0; i < 200 && gamma.getLogin() == 0 && delta.getLogin() == 0; i++) tick();
		assertTrue(gamma.getLogin() == 1 || delta.getLogin() == 1);
		assertTrue(game.pls.get(1).getStars() >= 2);
	}

	@Test
	public void goalsCountWhileTimeRunsAndStayOnceItIsOver() throws Exception {
		game.stars.get(1).setLogin(2);
		game.stars.get(2).setLogin(2);
		player.setStars(3); // the main goal: 3 stars
		tick();
		assertEquals(1, game.mission.getRecord());
		player.setStars(4); // the extra goal
		tick();
		assertEquals(2, game.mission.getRecord());
		game.stars.get(0).getFleet().setCorvette(6); // the fleet goal: 6 corvettes
		tick();
		assertEquals(3, game.mission.getRecord());
		game.mission.setFleetTarget(10); // a frigate goal: the corvettes don't count
		tick();
		assertEquals(2, game.mission.getRecord());
		game.mission.setFleetTarget(11);
		tick();

		// The next tick passes the final tick: the game ends, and the record stays at 3 while
		// stars and corvettes fall.
		game.mission.setTick(game.mission.getFinalTick());
		player.setStars(1);
		tick();
		assertTrue(screen.contextEndGame);
		assertEquals(3, game.mission.getRecord());
		game.stars.get(0).getFleet().setCorvette(0);
		tick();
		assertEquals(3, game.mission.getRecord());
		assertFalse(game.mission.getTick() <= game.mission.getFinalTick());

		// The load's recount: 3 stars for the main goal, and the fleet goal once, however many
		// fleets reach it.
		player.setStars(0);
		screen.newFleet(game.stars.get(0)).setCorvette(6);
		screen.newFleet(game.stars.get(0)).setCorvette(6);
		game.allUpdate();
		assertEquals(2, game.mission.getRecord());
	}

	@Test
	public void aBattleTickFiresEachSideOnceAndCarriesTheRemainderAndBombsTheTroops() throws Exception {
		Star vega = game.stars.get(5);
		// Only the armada and Vega's garrison of 100 transports and 2 platforms take part.
		game.fleets.removeIf(fleet -> fleet.getLogin() == 1);
		vega.getFleet().setFrigate(0);
		vega.getFleet().setCorvette(0);
		vega.getFleet().setInterceptor(0);
		vega.getFleet().setBomber(0);
		vega.getFleet().setTransport(100);
		vega.getFleet().setPlatform(2);
		Fleet armada = screen.newFleet(game.stars.get(0));
		armada.setBattleship(10);
		armada.fleetSize();
		armada.addTarget(5, 0);
		armada.setStartTime(game.mission.getTick());
		// Due next tick, so one tick brings it to Vega and into its first round of battle.
		armada.setTime(game.mission.getTick() + 1);
		tick();
		// Weapons 1 against 1 give 0.5. The attackers: artillery 480 * 0.5 and fire 10 * 60 * 0.5,
		// 540 on 630 of garrison: ceil(100 * 6 * 540 * 0.5 / 630 / 4) = 65, 10 transports and 5 left.
		assertEquals(90, vega.getFleet().getTransport());
		assertEquals(5, vega.daMtransport);
		// The garrison: artillery 2 * 10 and fire 100 * 3 + 2 * 15, 350 on 480:
		// ceil(10 * 48 * 350 * 0.65 / 480 / 4) = 57, 1 battleship and 9 left.
		assertEquals(9, armada.getBattleship());
		assertEquals(9, armada.daMbattleship);
		// The garrison's hulls gone, 1 transport bombs 4 marines: a quarter are lost, and 2
		// attacking marines (1 at weapons 0.5) against the other 3 leave 2, made elite.
		vega.getFleet().setTransport(0);
		vega.getFleet().setPlatform(0);
		armada.setBattleship(0);
		armada.setTransport(1);
		armada.setMarines(2);
		armada.fleetSize();
		tick();
		assertEquals(2, vega.getFleet().getElite());
		assertEquals(1, vega.getLogin());
	}
}
