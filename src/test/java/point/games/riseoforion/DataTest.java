/*
 * Reads the shipped Outpost episode and the missions list from src/main/assets/Orion through
 * TagSoup and each handler. It changes a few values, writes every record's toString inside a root
 * tag, parses that text again and compares toString before and after. A second test checks that
 * Pref survives the same round trip and that its hash equals MD5 of ticket minus check.
 */
package point.games.riseoforion;

import static org.junit.Assert.assertEquals;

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

	/**
	 * Returns the handler it was given, so callers can chain straight to getStars, getMission and
	 * the like.
	 */
	static <T extends ContentHandler> T parse(T handler, InputStream in) throws Exception {
		// The TagSoup parser is named by class, so it must be on the test classpath; otherwise
		// createXMLReader throws SAXException.
		XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
		reader.setContentHandler(handler);
		reader.parse(new InputSource(in));
		return handler;
	}

	static <T extends ContentHandler> T asset(T handler, String path) throws Exception {
		// The path is relative to the working directory, so tests must run from the module root.
		try (InputStream in = new FileInputStream("src/main/assets/Orion/" + path)) {
			return parse(handler, in);
		}
	}

	/** Writes a file the way OrionWay's save methods do and reads it back. */
	static <T extends ContentHandler> T saved(T handler, String root, List<?> records) throws Exception {
		String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">";
		// The round trip relies on each record's toString being a complete element; an empty list
		// yields just the root tag.
		for (Object record : records) file += record.toString();
		file += "</" + root + ">";
		return parse(handler, new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)));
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
		// toString is the only comparison, so only the fields it prints are checked.
		assertEquals(stars.toString(), stars2.toString());
		assertEquals(pls.toString(), saved(new PlayerHandler(), "players", pls).getPlayers().toString());
		ArrayList<Fleet> fleets2 = saved(new FleetHandler(), "fleets", fleets).getFleets();
		fleets2.get(0).inBattle = true;
		assertEquals(fleets.toString(), fleets2.toString());
		assertEquals(mission.toString(),
				saved(new MissionHandler(), "mission", Arrays.asList(mission)).getMission().toString());
		ArrayList<Miss> achiv = saved(new MissHandler(), "missions", missions).getMissions();
		// Only the first record was raised to 3; the second must come back as 0.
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
		// Ticket 0 minus check -1234567 gives 1234567, which is the text hashed on the next line,
		// so the relation checked below holds.
		pref.setCheck(-1234567);
		pref.setHash(MD5.getMD5("1234567"));
		pref.setUpdate(1);
		Pref back = saved(new PrefHandler(), "pref", Arrays.asList(pref)).getPref();
		assertEquals(pref.toString(), back.toString());
		assertEquals(back.getHash(), MD5.getMD5(Integer.toString(back.getTicket() - back.getCheck())));
		assertEquals("fcea920f7412b5da7be0cf42b8c93759", back.getHash());
	}
}
