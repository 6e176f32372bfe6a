package point.games.riseoforion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/** The campaign data and the saves, read with TagSoup as OrionWay reads them. */
public class DataTest {

	static <T extends ContentHandler> T parse(T handler, InputStream in) throws Exception {
		XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
		reader.setContentHandler(handler);
		reader.parse(new InputSource(in));
		return handler;
	}

	static <T extends ContentHandler> T asset(T handler, String path) throws Exception {
		try (InputStream in = new FileInputStream("src/main/assets/Orion/" + path)) {
			return parse(handler, in);
		}
	}

	/** Writes a file the way OrionWay's save methods do and reads it back. */
	static <T extends ContentHandler> T saved(T handler, String root, List<?> records) throws Exception {
		String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">";
		for (Object record : records) file += record.toString();
		file += "</" + root + ">";
		return parse(handler, new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void campaignFilesGiveTwoEpisodesWithGoalsNotYetMet() throws Exception {
		ArrayList<Miss> missions = asset(new MissHandler(), "missions.rof").getMissions();
		assertEquals("Outpost", missions.get(0).getName());
		assertEquals("Frontier", missions.get(1).getName());
		assertEquals(2, missions.size());
		for (Miss miss : missions) {
			String dir = miss.getName() + "/";
			ArrayList<Star> stars = asset(new StarHandler(), dir + "stars.rof").getStars();
			ArrayList<Player> pls = asset(new PlayerHandler(), dir + "players.rof").getPlayers();
			ArrayList<Fleet> fleets = asset(new FleetHandler(), dir + "fleets.rof").getFleets();
			Mission mission = asset(new MissionHandler(), dir + "mission.rof").getMission();

			assertEquals(miss.getName(), mission.getName());
			assertEquals(0.2f, mission.getScale(), 0);
			assertEquals(3000, mission.getFinalTick());
			assertEquals("[none, Vega Union, Terran Empire]", Arrays.toString(new String[] {
					pls.get(0).getName(), pls.get(1).getName(), pls.get(2).getName() }));
			assertEquals(3, pls.size());
			assertEquals(6, stars.size());
			assertEquals("Sol", stars.get(mission.getHomePlanet()).getName());
			assertEquals(2, stars.get(mission.getHomePlanet()).getLogin());
			assertEquals(1, stars.get(5).getLogin());

			Fleet fleet = fleets.get(0);
			assertEquals("Swords of Sol", fleet.getName());
			assertEquals(2, fleet.getLogin());
			assertEquals(mission.getHomePlanet(), fleet.getTarget(0).getPlanet());
			assertEquals(-1, fleet.getTarget(1).getPlanet());
			assertEquals(1, fleets.size());

			// The player's stars and light ships (the target classes 10 and 11) fall short of the goals.
			int owned = 0, ships = fleet.getFrigate() + fleet.getCorvette();
			for (Star star : stars) {
				if (star.getLogin() == 2) {
					owned++;
					ships += star.getFleet().getFrigate() + star.getFleet().getCorvette();
				}
			}
			assertTrue(owned < miss.getMainTarget() && miss.getMainTarget() < miss.getExtraTarget());
			assertTrue(ships < miss.getNumFleetTarget());
		}
	}

	@Test
	public void savedEpisodeAndRecordsReadBack() throws Exception {
		ArrayList<Star> stars = asset(new StarHandler(), "Outpost/stars.rof").getStars();
		ArrayList<Player> pls = asset(new PlayerHandler(), "Outpost/players.rof").getPlayers();
		ArrayList<Fleet> fleets = asset(new FleetHandler(), "Outpost/fleets.rof").getFleets();
		Mission mission = asset(new MissionHandler(), "Outpost/mission.rof").getMission();
		ArrayList<Miss> missions = asset(new MissHandler(), "missions.rof").getMissions();
		// A battle writes the damage tags; the flag itself is not saved, so it is set again below.
		stars.get(0).inBattle = true;
		stars.get(0).daMcorvette = 2;
		fleets.get(0).inBattle = true;
		fleets.get(0).daMcorvette = 1;
		mission.setTick(125);
		missions.get(0).setRecord(3);

		ArrayList<Star> stars2 = saved(new StarHandler(), "stars", stars).getStars();
		stars2.get(0).inBattle = true;
		assertEquals(stars.toString(), stars2.toString());
		assertEquals(pls.toString(), saved(new PlayerHandler(), "players", pls).getPlayers().toString());
		ArrayList<Fleet> fleets2 = saved(new FleetHandler(), "fleets", fleets).getFleets();
		fleets2.get(0).inBattle = true;
		assertEquals(fleets.toString(), fleets2.toString());
		assertEquals(mission.toString(),
				saved(new MissionHandler(), "mission", Arrays.asList(mission)).getMission().toString());
		ArrayList<Miss> achiv = saved(new MissHandler(), "missions", missions).getMissions();
		assertEquals(3, achiv.get(0).getRecord());
		assertEquals(0, achiv.get(1).getRecord());
	}

	@Test
	public void prefReadsBackAndItsHashChecksTheTicket() throws Exception {
		Pref defaults = new Pref();
		assertEquals(defaults.getHash(), MD5.getMD5(Integer.toString(defaults.getTicket() - defaults.getCheck())));

		Pref pref = new Pref();
		pref.setLang("RUS");
		pref.setLogin("player@example.com");
		pref.setTicket(0);
		pref.setCheck(-1234567);
		pref.setHash(MD5.getMD5("1234567"));
		pref.setUpdate(1);
		Pref back = saved(new PrefHandler(), "pref", Arrays.asList(pref)).getPref();
		assertEquals(pref.toString(), back.toString());
		assertEquals(back.getHash(), MD5.getMD5(Integer.toString(back.getTicket() - back.getCheck())));
		assertEquals("fcea920f7412b5da7be0cf42b8c93759", back.getHash());
	}
}
