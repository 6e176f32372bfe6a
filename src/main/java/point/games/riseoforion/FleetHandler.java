/*
 * Builds a list of fleets from XML as a SAX content handler. Each fleet element starts a new
 * Fleet, and its end tag adds that Fleet to the list that getFleets returns. Any other child tag
 * selects a FleetEnum constant, and the text inside it is stored in the matching count or damage
 * field, or in the fleet's last target. The callbacks share the current fleet, the current
 * constant and the text gathered so far, so they rely on arriving in document order.
 */
package point.games.riseoforion;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class FleetHandler implements ContentHandler {
	/**
	 * Nothing clears this list, so a handler used for a second parse adds to its earlier results.
	 */
	ArrayList<Fleet> fleets = new ArrayList<>();
	/**
	 * Only a fleet start tag replaces this value, so every child tag relies on an enclosing fleet
	 * element being open already.
	 */
	Fleet curr = null;
    Fleet.Target point_2 = null;
	/**
	 * Null between tags, so text there is only gathered and is never stored.
	 */
	FleetEnum currentEnum = null;
	/** The text of the current element so far: a parser may hand it over in several chunks. */
	String text = "";
	
	/**
	 * Returns the handler's own list, not a copy.
	 */
	public ArrayList<Fleet> getFleets() {
		return fleets;
	}

	public void startDocument() {
		System.out.println("parsing started");
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// The attributes are read by position, so their order in the tag matters, and a missing or
		// non-numeric attribute stops the parse with a NumberFormatException.
		if (qName.equals("fleet")) {
		    curr = new Fleet();
		    curr.setLogin(Integer.parseInt(attrs.getValue(0)));
			curr.setTime(Integer.parseInt(attrs.getValue(1)));
			curr.setStartTime(Integer.parseInt(attrs.getValue(2)));

        }
        // The plan and do tags write to getLastTarget, so they must come after the point tag that
        // calls setAddTarget(-1, 0).
        if (qName.equals("point")) {
            curr.setAddTarget(-1, 0);
        }

		// Any other tag must name a FleetEnum constant, in any letter case, or valueOf throws
		// IllegalArgumentException; Locale.ROOT keeps the upper-casing the same whatever the
		// device locale is.
		if (!qName.equals("fleet") && !qName.equals("fleets") && !qName.equals("target") && !qName.equals("point")) {
            currentEnum = FleetEnum.valueOf(qName.toUpperCase(Locale.ROOT));
        }
	}

	public void endElement(String uri, String localName, String qName) {
		// The fleet enters the list only when its own end tag arrives, after all its child values
		// have been set.
		if (qName.equals("fleet")) {
			fleets.add(curr);
		}
        // Every end tag clears both the chosen constant and the gathered text, so the next element
        // starts from empty text.
        currentEnum = null;
        text = "";
    }
	/**
	 * Text can arrive in several chunks for one element; each chunk is added to the text so far,
	 * which is parsed again, so the last chunk leaves the whole value.
	 */
	public void characters(char[] ch, int start, int length) {
		// Whitespace-only text so far trims to empty and waits for the rest.
		String s = (text += new String(ch, start, length)).trim();
		// Each chunk sets the value again: for the chunks "1" then "2", setMarines(1) runs first
		// and setMarines(12) runs last.
		if (currentEnum != null && !s.isEmpty()) {
			switch (currentEnum) {	
			case NAME:
				curr.setName(s);
				break;

			case MARINES:
				// Text that is not a valid integer makes parseInt throw, which ends the parse.
				curr.setMarines(Integer.parseInt(s));
				break;

			case MOTHERSHIP:
				curr.setMothership(Integer.parseInt(s));
				break;

			case BATTLESHIP:
				curr.setBattleship(Integer.parseInt(s));
				break;
			
			case DREDNOUTH: 
				curr.setDrednouth(Integer.parseInt(s));
				break;
			
			case CARRIER: 
				curr.setCarrier(Integer.parseInt(s));
				break;
			
			case INTERCEPTOR: 
				curr.setInterceptor(Integer.parseInt(s));
				break;

			case BOMBER: 
				curr.setBomber(Integer.parseInt(s));
				break;
			
			case CRUISER: 
				curr.setCruiser(Integer.parseInt(s));
				break;
			
			case FRIGATE: 
				curr.setFrigate(Integer.parseInt(s));
				break;
			
			case CORVETTE: 
				curr.setCorvette(Integer.parseInt(s));
				break;

			case TRANSPORT: 
				curr.setTransport(Integer.parseInt(s));
				break;
			
			case ELITE: 
				curr.setElite(Integer.parseInt(s));
				break;

            case PLAN:
                // Writes to the target added by the most recent point tag.
                curr.getLastTarget().setPlanet(Integer.parseInt(s));
                break;
            
            case DO:
                curr.getLastTarget().setDo(Integer.parseInt(s));
                break;
            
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
                
            case DCR:
                curr.daMcruiser = Integer.parseInt(s);
                break;
                
            case DFR:
                curr.daMfrigate = Integer.parseInt(s);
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

			  default:
				break;
			}
        }
      }

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}
}
