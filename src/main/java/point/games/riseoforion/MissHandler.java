/*
 * SAX handler that builds a list of Miss objects. startElement opens a Miss for each mission
 * element and picks the field for any other element. characters writes the text into that field of
 * the open Miss, and endElement adds the Miss to the list when its mission element closes. Field
 * elements must sit inside a mission.
 */
package point.games.riseoforion;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Reads missions.rof and Achiv.rof: root missions, one mission element per Miss.
 */
public class MissHandler implements ContentHandler {

	ArrayList<Miss> missions = new ArrayList<Miss>();
	Miss curr = null;
	MissEnum currentEnum = null;
	/** The text of the current element so far: a parser may hand it over in several chunks. */
	String text = "";

	public ArrayList<Miss> getMissions() {
		return missions;
	}

	public void startDocument() {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (qName.equals("mission")) {
			curr = new Miss();
		}
		if (!"mission".equals(qName) && !"missions".equals(qName)) {
			// The upper-cased element name must be a MissEnum constant, or valueOf throws
			// IllegalArgumentException and parsing stops.
			currentEnum = MissEnum.valueOf(qName.toUpperCase(Locale.ROOT));
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("mission")) {
			missions.add(curr);
		}
		// Cleared so that text between tags, such as indentation, sets no field.
		currentEnum = null;
		text = "";
	}

	public void characters(char[] ch, int start, int length) {
		// Each chunk sets the field again with all the text so far, so the last call leaves the
		// whole value. For example, "12" split as "1" and "2" sets time to 1, then to 12. Numbers
		// must parse as int, or NumberFormatException ends the parse.
		String s = (text += new String(ch, start, length)).trim();

		if (currentEnum != null && !s.isEmpty()) {
			switch (currentEnum) {
			case NAME:
				curr.setName(s);
				break;
			case NAMERUS:
				curr.setNameRus(s);
				break;
			case MAINTARGET:
				curr.setMainTarget(Integer.parseInt(s));
				break;
			case EXTRATARGET:
				curr.setExtraTarget(Integer.parseInt(s));
				break;
			case FLEETTARGET:
				curr.setFleetTarget(Integer.parseInt(s));
				break;
			case NUMFLEETTARGET:
				curr.setNumFleetTarget(Integer.parseInt(s));
				break;
			case RECORD:
				curr.setRecord(Integer.parseInt(s));
				break;
			case TEXT:
				curr.setText(s);
				break;
			case TEXTRUS:
				curr.setTextRus(s);
				break;
			case TIME:
				curr.setTime(Integer.parseInt(s));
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
