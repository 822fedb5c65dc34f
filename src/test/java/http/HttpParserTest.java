/*
 * Checks HttpParser by parsing text and comparing the resulting message's toString with the
 * expected text, covering long bodies, malformed lines, interim responses, XML bodies, datagram
 * senders and broken input.
 */
package http;

import static org.junit.Assert.assertEquals;

import http.msg.HttpMsg;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;

import org.junit.Test;

public class HttpParserTest {

	HttpParser parser = new HttpParser();

	String parse(String in) {
		return parser.parse(new ByteArrayInputStream(in.getBytes())).toString();
	}

	@Test
	public void readsResponse() {
		// 2*1024+1 gives 2049 'a' characters, matching the Content-Length and running past two
		// whole chunks; the line without a colon is dropped and the trailing next is not read.
		String body = new String(new char[ConstantHttp.getChunkSize()*2+1]).replace('\0', 'a');
		assertEquals("HTTP/1.1 200 OK\r\nServer: x\r\ncontent-length: 2049\r\n\r\n"+body,
			parse("HTTP/1.1 200 OK\r\nServer: x\r\nno name\r\ncontent-length: 2049\r\n\r\n"+body+"next"));
		assertEquals("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n\u00e9",
			parse("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n\u00e9next"));
	}

	@Test
	public void passesOverContinue() {
		assertEquals("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok",
			parse("HTTP/1.1 100 Continue\r\n\r\nHTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok"));
	}

	@Test
	public void leavesXmlBodyInStream() throws Exception {
		for (String body : new String[] {"<a/>", "<bb/>"}){
			String head = "HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: "+body.length()+"\r\n\r\n";
			// The 16-byte buffer is shorter than the head, and reading what remains after parse
			// shows the body was left in the stream.
			BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream((head+body).getBytes()), 16);
			assertEquals(head, parser.parse(in).toString());
			byte[] rest = new byte[in.available()];
			in.read(rest);
			assertEquals(body, new String(rest));
		}
	}

	@Test
	public void handsOnDatagramSender() {
		final HttpMsg[] handed = new HttpMsg[1];
		new HttpParser() {
			public void processEvents(HttpMsg msg) {
				handed[0] = msg;
			}
		}.parse(new DatagramPacket(new byte[0], 0, InetAddress.getLoopbackAddress(), 1900));
		assertEquals("From 127.0.0.1:1900\r\n\r\n", handed[0].toString());
	}

	@Test
	public void keepsWhatCameBeforeFault() {
		// A status line with no code ends the message after its first line, and a body shorter
		// than its length keeps the five bytes present.
		assertEquals("HTTP/1.1\r\n\r\n", parse("HTTP/1.1\r\nContent-Length: 2\r\n\r\nok"));
		String cut = "HTTP/1.1 200 OK\r\nContent-Length: 9\r\n\r\nshort";
		assertEquals(cut, parse(cut));
	}
}
