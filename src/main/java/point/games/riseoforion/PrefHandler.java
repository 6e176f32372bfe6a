/*
 * Fills one Pref from the SAX events of a preferences file. startElement turns each tag name other
 * than the root into a PrefEnum constant, characters passes that element's trimmed text to the
 * matching Pref setter, and endElement clears the constant again. Values the file lacks keep what
 * the Pref constructor set.
 */
package point.games.riseoforion;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Reads Pref.rof: root pref holding the values directly; missing values keep the Pref defaults.
 */
public class PrefHandler implements ContentHandler {

	Pref pref = new Pref();
	/**
	 * Null in the root and between elements, so whitespace and text outside a value tag reach no
	 * setter.
	 */
	PrefEnum currentEnum = null;

	public Pref getPref() {
		return pref;
	}

	public void startDocument() {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (!"pref".equals(qName)) {
			// The tag name is upper-cased, so <ticket> becomes TICKET; a tag with no such constant
			// makes valueOf throw IllegalArgumentException.
			currentEnum = PrefEnum.valueOf(qName.toUpperCase());
		}
	}

	public void endElement(String uri, String localName, String qName) {
		currentEnum = null;
	}

	public void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length).trim();

		if (currentEnum != null) {
			switch (currentEnum) {
			case LANG:
				pref.setLang(s);
				break;
			case LOGIN:
				pref.setLogin(s);
				break;
			case PASS:
				pref.setPass(s);
				break;
			case TICKET:
				// parseInt throws NumberFormatException on empty or non-numeric text.
				pref.setTicket(Integer.parseInt(s));
				break;
			case HASH:
				pref.setHash(s);
				break;
			case CHECK:
				pref.setCheck(Integer.parseInt(s));
				break;
			case UP1:
				pref.setUpdate(Integer.parseInt(s));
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
