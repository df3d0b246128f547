package com.alvenor.android.bus.util;

import static org.junit.Assert.assertFalse;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The reader of versionres.xml that the ad slides and the news details rest on. */
public class VersionConfigTest {

	@Test
	public void entryWithoutUrlAttributeFailsTheParse() throws Exception {
		VersionConfig config = new VersionConfig();
		assertFalse(config.ReadVersionInfo(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new InputSource(new StringReader("<versionres><pic id=\"1\" ver=\"1\"/></versionres>")))));
		assertFalse(config.bParsedOK);
	}
}
