package pellario.briker.levels;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a level file:
 * 
 * <pre>
 * &lt;level&gt;
 *   &lt;tutorial&gt;optional text&lt;/tutorial&gt;
 *   &lt;start row="1" col="1"/&gt;
 *   &lt;row&gt;nnnt..&lt;/row&gt;   one per board row: . empty, n normal, g gold, w wood, f fragile,
 *                        s spring, t teleport, x bridge switch, b bridge, o window
 *   &lt;teleport row="0" col="3" torow="4" tocol="5"/&gt;
 *   &lt;bridge row="2" col="4" switchrow="1" switchcol="0"/&gt;
 * &lt;/level&gt;
 * </pre>
 */
public class LevelXML {
	public static Level loadXml(InputStream is) throws Exception {
		final List<String> rows = new ArrayList<String>();
		final List<int[]> teleports = new ArrayList<int[]>();
		final List<int[]> bridges = new ArrayList<int[]>();
		final int[] start = new int[] { -1, -1 };
		final String[] tutorial = new String[1];
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		xr.setContentHandler(new DefaultHandler() {
			private StringBuilder text;

			@Override
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				if (qName.equals("row") || qName.equals("tutorial"))
					text = new StringBuilder();
				else if (qName.equals("start")) {
					start[0] = number(attributes, "row");
					start[1] = number(attributes, "col");
				} else if (qName.equals("teleport"))
					teleports.add(new int[] { number(attributes, "row"), number(attributes, "col"),
							number(attributes, "torow"), number(attributes, "tocol") });
				else if (qName.equals("bridge"))
					bridges.add(new int[] { number(attributes, "row"), number(attributes, "col"),
							number(attributes, "switchrow"), number(attributes, "switchcol") });
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				if (text != null)
					text.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				if (qName.equals("row"))
					rows.add(text.toString().trim());
				else if (qName.equals("tutorial"))
					tutorial[0] = text.toString().trim();
				text = null;
			}
		});
		xr.parse(new InputSource(is));
		if (rows.isEmpty() || start[0] < 0 || start[1] < 0)
			throw new SAXException("a level needs rows and a start cell");
		try {
			return new Level(rows.toArray(new String[0]), start[0], start[1], tutorial[0],
					teleports, bridges);
		} catch (RuntimeException e) {
			// a link to a cell outside the board or of the wrong kind
			throw new SAXException("bad level: " + e, e);
		}
	}

	private static int number(Attributes attributes, String name) throws SAXException {
		try {
			return Integer.parseInt(attributes.getValue(name));
		} catch (NumberFormatException e) {
			throw new SAXException("attribute " + name + " is not a number");
		}
	}
}
