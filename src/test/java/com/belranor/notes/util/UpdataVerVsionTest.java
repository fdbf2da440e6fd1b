/*
 * Starts a local update server that serves version 5, then checks what
 * UpdataVerVsion.recVersionUtil reports when asking with an older version and with the same
 * version.
 */
package com.belranor.notes.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdataVerVsionTest {

	@Test
	public void askedVersionIsComparedWithTheServedOne() throws Exception {
		UpdateServer server = new UpdateServer(80, 5, "http://www.updates.example/apk/notes_5.apk");
		server.start();
		try {
			Version older = UpdataVerVsion.recVersionUtil(4);
			assertEquals(1, older.flag);
			assertEquals("http://www.updates.example/apk/notes_5.apk", older.url);
			assertEquals("/notes_5", older.name);
			// The server answers res 1 only when the asked version is below 5, so asking with 5
			// must give flag 0.
			assertEquals(0, UpdataVerVsion.recVersionUtil(5).flag);
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
	}
}
