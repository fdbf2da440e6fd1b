package com.belranor.notes.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import updateserver.UpdateServer;

public class UpdataVerVsionTest {

	@Test
	public void askedVersionIsComparedWithTheServedOne() throws Exception {
		// The build makes the server's key and certificate; the JVM trusts them (surefire's argLine).
		UpdateServer server = new UpdateServer(443, 5, "http://www.updates.example/apk/notes_5.apk",
				System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
		server.start();
		try {
			Version older = UpdataVerVsion.recVersionUtil(4);
			assertEquals(1, older.flag);
			assertEquals("http://www.updates.example/apk/notes_5.apk", older.url);
			assertEquals("/notes_5", older.name);
			assertEquals(0, UpdataVerVsion.recVersionUtil(5).flag);
		} finally {
			server.stop();
		}
	}
}
