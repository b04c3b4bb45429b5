/*
 * Checks HttpUtil.getText against a JDK HttpServer that is started on a free loopback port before
 * each test and stopped after it, serving a single fixed path.
 */
package util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class HttpUtilTest {
	HttpServer server;
	String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/qudao/melnono/test.txt", exchange -> {
			byte[] body = "1\u00e9".getBytes("UTF-8");
			// The length is in bytes: "1" takes one and the accented letter two in UTF-8, so 3,
			// and the test expects the text to decode back intact.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getTextReturnsTheBody() throws Exception {
		assertEquals("1\u00e9", HttpUtil.getText(base + "/qudao/melnono/test.txt"));
	}

	@Test(expected = FileNotFoundException.class)
	public void aMissingPageThrows() throws Exception {
		// No context matches this path, so the server answers 404.
		HttpUtil.getText(base + "/qudao/melnono/other.txt");
	}
}
