/*
 * SAX handler that fills one Mission. The miss element creates it, each other element except the
 * root names a field, and characters writes that element's text into the field. A later miss
 * element replaces the earlier Mission, so getMission returns the last one, or null if none was
 * read.
 */
package point.games.riseoforion;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Reads mission.rof: root mission, one miss element holding the Mission.
 */
public class MissionHandler implements ContentHandler {

	Mission mission = null;
	MissionEnum currentEnum = null;
	/** The text of the current element so far: a parser may hand it over in several chunks. */
	String text = "";

	public Mission getMission() {
		return mission;
	}

	public void startDocument() {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (qName.equals("miss")) {
			mission = new Mission();
		}
		if (!"miss".equals(qName) && !"mission".equals(qName)) {
			// An element name that is not a MissionEnum constant throws IllegalArgumentException.
			currentEnum = MissionEnum.valueOf(qName.toUpperCase(Locale.ROOT));
		}
	}

	public void endElement(String uri, String localName, String qName) {
		// After a closing tag no field is set until the next element opens, so whitespace between
		// tags is dropped.
		currentEnum = null;
		text = "";
	}

	public void characters(char[] ch, int start, int length) {
		// The field is set again with all the text so far on each chunk, so the last call leaves
		// the full value. scale parses as a float and the other numbers as int.
		String s = (text += new String(ch, start, length)).trim();

		if (currentEnum != null && !s.isEmpty()) {
			switch (currentEnum) {
			case NAME:
				mission.setName(s);
				break;
			case STARS:
				mission.setNumStars(Integer.parseInt(s));
				break;
			case SCALE:
				mission.setScale(Float.parseFloat(s));
				break;
			case TICK:
				mission.setTick(Integer.parseInt(s));
				break;
			case SPEED:
				mission.setSpeed(Integer.parseInt(s));
				break;
			case MULTSPEED:
				mission.setMultSpeed(Integer.parseInt(s));
				break;
			case FINALTICK:
				mission.setFinalTick(Integer.parseInt(s));
				break;
			case HOMEPLANET:
				mission.setHomePlanet(Integer.parseInt(s));
				break;
			case TEXT:
				mission.setText(s);
				break;
			}
		}
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}
}
