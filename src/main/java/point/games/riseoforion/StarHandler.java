/*
 * Turns a SAX stream of star records into a list of Star objects. startElement opens a new Star on
 * each star tag and records which value element is open as a StarEnum. characters buffers that
 * element's text and writes the parsed number or name into the Star or into its resource, build,
 * fleet or product part. endElement appends the finished Star and clears the open element and
 * buffer. The three fields curr, currentEnum and text carry this state between callbacks, so
 * getStars gives the full list only once parsing is over.
 */
package point.games.riseoforion;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class StarHandler implements ContentHandler {
	
	/**
	 * Grows by one Star at each closing star tag, in document order.
	 */
	ArrayList<Star> stars = new ArrayList<>();
	/**
	 * Null until the first star tag opens, so value elements are expected only inside a star.
	 */
	Star curr = null;
	/**
	 * Null between elements; set only while a value element is open.
	 */
	StarEnum currentEnum = null;
	/** The text of the current element so far: a parser may hand it over in several chunks. */
	String text = "";
	
	public ArrayList<Star> getStars() {
		return stars;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// Each chunk is appended and the whole trimmed text is parsed again, so a value split as
		// "12" then "34" first sets 12 and then 1234, and the last write wins.
		String s = (text += new String(ch, start, length)).trim();
		// Whitespace-only text between tags arrives with currentEnum null and is skipped; text that
		// is still empty inside a value element waits for the rest.
		if (currentEnum != null && !s.isEmpty()) {
			// Integer fields go through Integer.parseInt and the two time fields through
			// Double.parseDouble; bad text throws NumberFormatException out of the parse.
			switch (currentEnum) {
			case NAME:
				curr.setName(s);
				break;
			case X:
				curr.setX(Integer.parseInt(s));
				break;
			case Y:
				curr.setY(Integer.parseInt(s));
				break;
			case MIN:
				curr.getResourse().setMineral(Integer.parseInt(s));
				break;
			case PHI:
				curr.getResourse().setPhi(Integer.parseInt(s));
				break;
			case IZP:
				curr.getResourse().setIzotop(Integer.parseInt(s));
				break;
			case ECO:
				curr.getBuild().setEco(Integer.parseInt(s));
				break;
			case ENE:
				curr.getBuild().setEne(Integer.parseInt(s));
				break;
			case INF:
				curr.getBuild().setInf(Integer.parseInt(s));
				break;
			case MAN:
				curr.getBuild().setMan(Integer.parseInt(s));
				break;
			case SCI:
				curr.getBuild().setSci(Integer.parseInt(s));
				break;
			case MARINES:
				curr.getFleet().setMarines(Integer.parseInt(s));
				break;
			case PLATFORM:
				curr.getFleet().setPlatform(Integer.parseInt(s));
				break;
			case MOTHERSHIP:
				curr.getFleet().setMothership(Integer.parseInt(s));
				break;
			case BATTLESHIP:
				curr.getFleet().setBattleship(Integer.parseInt(s));
				break;
			case DREDNOUTH:
				curr.getFleet().setDrednouth(Integer.parseInt(s));
				break;
			case CARRIER:
				curr.getFleet().setCarrier(Integer.parseInt(s));
				break;
			case INTERCEPTOR:
				curr.getFleet().setInterceptor(Integer.parseInt(s));
				break;
			case BOMBER:
				curr.getFleet().setBomber(Integer.parseInt(s));
				break;
			case CRUISER:
				curr.getFleet().setCruiser(Integer.parseInt(s));
				break;
			case FRIGATE:
				curr.getFleet().setFrigate(Integer.parseInt(s));
				break;
			case CORVETTE:
				curr.getFleet().setCorvette(Integer.parseInt(s));
				break;
			case TRANSPORT:
				curr.getFleet().setTransport(Integer.parseInt(s));
				break;
			case ELITE:
				curr.getFleet().setElite(Integer.parseInt(s));
				break;
			case BUILDING:
				curr.getProduct().setBuilding(Integer.parseInt(s));
				break;
			case MANUFACTURING:
				curr.getProduct().setManufacturing(Integer.parseInt(s));
				break;
			case BUILDTIME:
				curr.getProduct().setBuildTime(Double.parseDouble(s));
				break;
			case MANUFTIME:
				curr.getProduct().setManufTime(Double.parseDouble(s));
				break;
			// These constants write straight into Star fields rather than through one of its
			// parts.
			case DMS:
				curr.daMmothership = Integer.parseInt(s);
				break;
			case DBS:
				curr.daMbattleship = Integer.parseInt(s);
				break;
			case DDN: 
				curr.daMdrednouth = Integer.parseInt(s);
				break;
			case DFC:
				curr.daMcarrier = Integer.parseInt(s);
				break;
			case DFR:
				curr.daMfrigate = Integer.parseInt(s);
				break;
			case DCR:
				curr.daMcruiser = Integer.parseInt(s);
				break;
			case DCV:
				curr.daMcorvette = Integer.parseInt(s);
				break;
			case DSM:
				curr.daMmarines = Integer.parseInt(s);
				break;
			case DED:
				curr.daMelite = Integer.parseInt(s);
				break;
			case DTS:
				curr.daMtransport = Integer.parseInt(s);
				break;
			case DPD:
				curr.daMplatform = Integer.parseInt(s);
				break;
			// Constants without a case here are accepted by startElement but their text is
			// dropped.
			default:
				break;
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		if (qName.equals("star")) {
			curr = new Star();
			// Attributes are read by position, not by name: first login, then id, then rare.
			curr.setLogin(Integer.parseInt(attributes.getValue(0)));
			curr.setId(Integer.parseInt(attributes.getValue(1)));
			curr.setRare(Integer.parseInt(attributes.getValue(2)));
		}
		
		// Container elements carry no value; every other element maps to a StarEnum field
		if (!"build".equals(qName) && !"product".equals(qName) && 
			!"res".equals(qName) && !"star".equals(qName) &&
			!qName.equals("stars") && !qName.equals("fleets")) {
			// Locale.ROOT keeps upper-casing the same under any default locale; a name with no
			// matching constant makes valueOf throw IllegalArgumentException.
			currentEnum = StarEnum.valueOf(qName.toUpperCase(Locale.ROOT));
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("star")) {
			// Added at its closing tag, after all of its child values have been set.
			stars.add(curr);
		}
		// Cleared at every closing tag, so text after a child closes is not written to any field.
		currentEnum = null;
		text = "";
	}
	
	@Override
	public void startDocument() {
		// Prints a progress line to standard output.
		System.out.println("parsing started");
	}
	
	@Override
	public void endDocument() throws SAXException {}
	
	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {}

	@Override
	public void setDocumentLocator(Locator locator) {}

	@Override
	public void skippedEntity(String name) throws SAXException {}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {}

}
