/*
 * Tests XmlReader's XPath queries after init. A reader that was never initialised, or was given
 * broken XML or an unknown charset, must return empty text and a null node list.
 */
package com.telvebex.core.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.NodeList;

public class XmlReaderTest {
	static final String XML = "<Data><Row id=\"1\" name=\"咖啡\">30</Row><Row id=\"2\">18.5</Row></Data>";

	@Test
	public void queries() {
		XmlReader reader = new XmlReader();
		reader.init(XML);
		NodeList rows = reader.getNodeList("/Data/Row");
		// getElementText returns the first match's text, and "/Data/Row[2]/@id" selects the second
		// row's id.
		assertEquals("30 2 2", reader.getElementText("/Data/Row") + " " + reader.getNodeAttrVal("/Data/Row[2]/@id", "id")
				+ " " + rows.getLength());
		assertEquals("咖啡", XmlReader.getValueFromMap(rows.item(0).getAttributes(), "name"));
		// A missing attribute gives "" rather than null.
		assertEquals("", XmlReader.getValueFromMap(rows.item(1).getAttributes(), "name"));
		// A valid query with no match gives an empty list, unlike a failed init, which gives null.
		assertEquals(0, reader.getNodeList("/Data/Missing").getLength());
	}

	@Test
	public void emptyResultsWithoutAGoodInit() {
		XmlReader broken = new XmlReader(), badCharset = new XmlReader();
		broken.init("<Data><Row>");
		badCharset.init(XML, "NO-SUCH-CHARSET");
		for (XmlReader reader : new XmlReader[] {new XmlReader(), broken, badCharset}) {
			assertEquals("", reader.getElementText("/Data/Row") + reader.getNodeAttrVal("/Data/Row/@id", "id"));
			assertNull(reader.getNodeList("/Data/Row"));
		}
	}
}
