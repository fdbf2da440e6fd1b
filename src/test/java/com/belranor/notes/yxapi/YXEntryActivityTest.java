/*
 * Checks that other apps may start YXEntryActivity, and that it closes by itself once started with
 * a message extra.
 */
package com.belranor.notes.yxapi;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YXEntryActivityTest {

	@Test
	public void yixinClientStartsItWithAMessage() throws Exception {
		ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), YXEntryActivity.class);
		// getActivityInfo reads the app's manifest, where exported must be true for an outside
		// client to start this entry.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);
		Intent fromYixin = new Intent().setComponent(entry).putExtra("message", "hello");
		// isFinishing is already true right after setup, so the activity calls finish during its
		// own start-up.
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, fromYixin).setup().get().isFinishing());
	}
}
