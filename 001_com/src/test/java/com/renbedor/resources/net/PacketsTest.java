package com.renbedor.resources.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The AES packet of an FRS request and the plain packet of its answer. */
public class PacketsTest {

	@Test
	public void clientPacketRoundTrip() throws Exception {
		RenbedorClientPacketParser parser = new RenbedorClientPacketParser("FRS_SECRET_KEY", new String(new byte[16], "UTF-8"));
		for (String xml : new String[] { "<a>\u05d3\u05e0\u05d4</a>", "<b>012345678</b>" }) {
			byte[] packet = parser.toPacket(xml);
			String text = new String(packet, StandardCharsets.UTF_8);
			assertTrue(text.startsWith("<Encryption>AES</Encryption>") && text.endsWith("|"));
			assertEquals(0, (text.length() - 29) % 32);
			assertEquals(xml, parser.fromPacket(packet));
		}
	}

	@Test(expected = IllegalStateException.class)
	public void serverPacketNeedsItsEndMarker() throws Exception {
		RenbedorServerPacketParser parser = new RenbedorServerPacketParser();
		assertEquals("0 - 1001", parser.fromPacket(parser.toPacket("0 - 1001")));
		parser.fromPacket("0 - 1001".getBytes("Cp1255"));
	}
}
