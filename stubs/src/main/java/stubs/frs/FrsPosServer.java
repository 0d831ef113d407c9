// Stand-in for the FRS POS server: takes an AES-encrypted XML order over TCP (up to the "|" end
// marker) and answers "CODE - TEXT|": 0 with an order id of its own, 5 for an item it cannot place,
// 11 with the first id for an order it already took, 10 for an order it cannot read.
package stubs.frs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FrsPosServer implements Runnable, AutoCloseable {

	private static final String HEADER = "<Encryption>AES</Encryption>";
	private static final Charset CP1255 = Charset.forName("Cp1255");

	private final ServerSocket server;
	private final byte[] key;
	private final byte[] iv;
	private final AtomicLong nextOrderId = new AtomicLong(1001);
	private final Map<String, String> taken = new ConcurrentHashMap<>();
	/** The decrypted XML of each order read, in arrival order. */
	public final List<String> received = new CopyOnWriteArrayList<>();

	/** key as the program gives it; ivBase64 is the IV in Base64, read as the program reads it. */
	public FrsPosServer(int port, String key, String ivBase64) throws IOException {
		this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
		this.iv = Arrays.copyOf(new String(Base64.getDecoder().decode(ivBase64), StandardCharsets.UTF_8)
				.getBytes(StandardCharsets.UTF_8), 16);
		server = new ServerSocket(port);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				String answer = answer(readPacket(s.getInputStream()));
				s.getOutputStream().write((answer + "|").getBytes(CP1255));
				s.getOutputStream().flush();
			} catch (IOException e) {
				if (!server.isClosed()) {
					System.err.println("frs stand-in: " + e);
				}
			}
		}
	}

	private static String readPacket(InputStream in) throws IOException {
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '|') {
			packet.write(b);
		}
		return packet.toString(StandardCharsets.UTF_8);
	}

	private String answer(String packet) {
		String xml;
		Document order;
		try {
			xml = decrypt(packet);
			order = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return "10 - Invalid order: " + e.getMessage();
		}
		received.add(xml);
		System.out.println("frs stand-in received: " + xml);
		NodeList items = order.getElementsByTagName("Item");
		for (int i = 0; i < items.getLength(); i++) {
			String itemNo = text((Element) items.item(i), "ItemNo");
			if (!itemNo.matches("\\d+")) {
				return "5 - Item " + itemNo + " not found";
			}
		}
		String first = taken.putIfAbsent(xml, String.valueOf(nextOrderId.get()));
		if (first != null) {
			return "11 - Order already exists : " + first;
		}
		return "0 - " + nextOrderId.getAndIncrement();
	}

	private String decrypt(String packet) throws Exception {
		if (!packet.startsWith(HEADER)) {
			throw new IllegalArgumentException("no " + HEADER + " header");
		}
		Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] plain = aes.doFinal(HexFormat.of().parseHex(packet.substring(HEADER.length())));
		int end = plain.length;
		while (end > 0 && plain[end - 1] == 0) {
			end--;
		}
		return new String(plain, 0, end, CP1255);
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	public void close() throws IOException {
		server.close();
	}

	/** Arguments: port key iv (the IV in Base64). */
	public static void main(String[] args) throws IOException {
		FrsPosServer frs = new FrsPosServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("frs stand-in listening on port " + frs.getPort());
		frs.run();
	}
}
