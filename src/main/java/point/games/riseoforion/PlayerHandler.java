/*
 * Builds a list of Player objects from the events of a SAX parse of XML. A "player" start tag
 * begins a new Player. Every other tag except "players" picks, through its uppercased PlayerEnum
 * constant, the field its text fills. characters parses that text as a string, int or float and
 * calls the matching setter, and endElement stores the finished Player. State carries from one
 * callback to the next, so one instance serves one parse at a time.
 */
package point.games.riseoforion;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class PlayerHandler implements ContentHandler {

	/**
	 * Filled in document order and never cleared, so a second parse with this handler appends to
	 * the first one's players.
	 */
	ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * Player that field elements write to: the latest one started, still set after its end tag.
	 */
	Player curr = null;
	/**
	 * Field the current element's text goes to; it is null between elements, so whitespace there
	 * is skipped.
	 */
	PlayerEnum currentEnum = null;
	/** The text of the current element so far: a parser may hand it over in several chunks. */
	String text = "";

	/**
	 * Returns the handler's own list rather than a copy.
	 */
	public ArrayList<Player> getPlayers() {
		return players;
	}

	public void startDocument() {
		System.out.println("parsing started");
	}

	public void endDocument() throws SAXException {

	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (qName.equals("player")) {
			curr = new Player();
		}
		// A tag name with no PlayerEnum constant makes valueOf throw IllegalArgumentException,
		// which stops the parse.
		if (!"player".equals(qName) && !"players".equals(qName)) {
			currentEnum = PlayerEnum.valueOf(qName.toUpperCase(Locale.ROOT));
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("player")) {
			players.add(curr);
		}
		// Reset on every end tag, so text after a field's end tag is written to no field.
		currentEnum = null;
		text = "";
	}

	public void characters(char[] ch, int start, int length) {
		// Each chunk is added to the text so far and the sum is trimmed. For example, "12"
		// arriving as "1" then "2" sets 1 and then 12, so the last call leaves the whole value.
		// The trim also drops whitespace kept in text between the player start tag and its first
		// child.
		String s = (text += new String(ch, start, length)).trim();

		if (currentEnum != null && !s.isEmpty()) {

			// Text that Integer.parseInt or Float.parseFloat cannot read throws
			// NumberFormatException out of the handler.
			switch (currentEnum) {
			case NAME:
				curr.setName(s);
				break;
			case MANUFACTURING:
				curr.setManufacturing(Integer.parseInt(s));
				break;
			case TERRAFORMING:
				curr.setTerraform(Integer.parseInt(s));
				break;
			case DIPLOMACY:
				curr.setDiplomacy(Integer.parseInt(s));
				break;
			case EXPERIMENTATION:
				curr.setExperimentation(Integer.parseInt(s));
				break;
			case WEAPON:
				curr.setWeapon(Integer.parseInt(s));
				break;
			case SCANNING:
				curr.setScanning(Integer.parseInt(s));
				break;
			case HYPERJUMP:
				curr.setHyperjump(Integer.parseInt(s));
				break;
			case DIPLOMAT1:
				curr.setDiplomat(1, Float.parseFloat(s));
				break;
			case DIPLOMAT2:
				curr.setDiplomat(2, Float.parseFloat(s));
				break;
			case DIPLOMAT3:
				curr.setDiplomat(3, Float.parseFloat(s));
				break;
			case DIPLOMAT4:
				curr.setDiplomat(4, Float.parseFloat(s));
				break;
			case DIPLOMAT5:
				curr.setDiplomat(5, Float.parseFloat(s));
				break;
			case DIPLOMAT6:
				curr.setDiplomat(6, Float.parseFloat(s));
				break;
			case DIPLOMAT7:
				curr.setDiplomat(7, Float.parseFloat(s));
				break;
			case DIPLOMAT8:
				curr.setDiplomat(8, Float.parseFloat(s));
				break;
			case RESOURSE:
				curr.setResourse(Float.parseFloat(s));
				break;
			case FUEL:
				curr.setFuel(Float.parseFloat(s));
				break;
			case RESEARCH:
				curr.setResearch(Integer.parseInt(s));
				break;
			case PROGRESS1:
				curr.setProgress(1, Float.parseFloat(s));
				break;
			case PROGRESS2:
				curr.setProgress(2, Float.parseFloat(s));
				break;
			case PROGRESS3:
				curr.setProgress(3, Float.parseFloat(s));
				break;
			case PROGRESS4:
				curr.setProgress(4, Float.parseFloat(s));
				break;
			case PROGRESS5:
				curr.setProgress(5, Float.parseFloat(s));
				break;
			case PROGRESS6:
				curr.setProgress(6, Float.parseFloat(s));
				break;
			case PROGRESS7:
				curr.setProgress(7, Float.parseFloat(s));
				break;
			case PRIORITY1:
				curr.setPriority(1, Integer.parseInt(s));
				break;
			case PRIORITY2:
				curr.setPriority(2, Integer.parseInt(s));
				break;
			case PRIORITY3:
				curr.setPriority(3, Integer.parseInt(s));
				break;
			case PRIORITY4:
				curr.setPriority(4, Integer.parseInt(s));
				break;
			case PRIORITY5:
				curr.setPriority(5, Integer.parseInt(s));
				break;
			case PRIORITY6:
				curr.setPriority(6, Integer.parseInt(s));
				break;
			case PRIORITY7:
				curr.setPriority(7, Integer.parseInt(s));
				break;
			case RELATION1:
				curr.setRelation(1, Integer.parseInt(s));
				break;
			case RELATION2:
				curr.setRelation(2, Integer.parseInt(s));
				break;
			case RELATION3:
				curr.setRelation(3, Integer.parseInt(s));
				break;
			case RELATION4:
				curr.setRelation(4, Integer.parseInt(s));
				break;
			case RELATION5:
				curr.setRelation(5, Integer.parseInt(s));
				break;
			case RELATION6:
				curr.setRelation(6, Integer.parseInt(s));
				break;
			case RELATION7:
				curr.setRelation(7, Integer.parseInt(s));
				break;
			case RELATION8:
				curr.setRelation(8, Integer.parseInt(s));
				break;
			case TECHMULTIPLY:
				curr.setTechMultiply(Float.parseFloat(s));
				break;
			// Constants with no case here leave the Player unchanged.
			default:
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
