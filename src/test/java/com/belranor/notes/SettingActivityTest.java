/*
 * Tests of the settings screen's stay-time slider and of the routes between the list, settings and
 * about screens.
 */
package com.belranor.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belranor.notes.util.SharedPreferencesTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		WriteTestSupport.reset();
	}

	/**
	 * Returns the class name of the activity this screen started most recently.
	 */
	private static String next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	private static void back(Activity screen) {
		// Only a key-down is sent, because these screens act in onKeyDown.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void stayTimeSliderShowsIgnoresAndSaves() throws Exception {
		NoteListActivity list = Robolectric.setupActivity(NoteListActivity.class);
		// Settings is built from the exact intent the list fired.
		list.findViewById(R.id.setting_but_id).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		TextView label = settings.findViewById(R.id.showtime_id);
		SeekBar slider = settings.findViewById(R.id.setting_time_id);
		// The label starts as 0.3. Later values show seconds with an s suffix, for example
		// progress 1500 shows as 1.5s.
		assertEquals("0.3", label.getText().toString());

		slider.setProgress(1500);
		assertEquals("1.5s", label.getText().toString());
		// Progress 50 is under 100 ms and leaves the label at 1.5s. The stored value is checked
		// only after onStopTrackingTouch.
		slider.setProgress(50);
		assertEquals("under 100 ms is ignored", "1.5s", label.getText().toString());
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		assertEquals(1500, SharedPreferencesTool.getMStool(settings).readStayTime());

		// The static is zeroed so that the later 1500 can only come from the write screen reading
		// the saved value.
		SettingActivity.FONT_STAY_TIME = 0;
		WriteTestSupport.open("").pause().stop().destroy();
		assertEquals("the board takes it as the glyph timeout", 1500, SettingActivity.FONT_STAY_TIME);
	}

	@Test
	public void settingsOpenAboutAndReturnToTheList() {
		// Each route finishes the screen, so Back is tried on a new instance.
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.about_our_id).performClick();
		assertEquals(AboutOurActivity.class.getName(), next(settings));
		settings.findViewById(R.id.return_but_id).performClick();
		assertEquals(NoteListActivity.class.getName(), next(settings));
		settings = Robolectric.setupActivity(SettingActivity.class);
		back(settings);
		assertEquals(NoteListActivity.class.getName(), next(settings));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aboutReturnsToSettings() {
		AboutOurActivity about = Robolectric.setupActivity(AboutOurActivity.class);
		about.findViewById(R.id.return_setting_id).performClick();
		assertEquals(SettingActivity.class.getName(), next(about));
		assertTrue(about.isFinishing());
		about = Robolectric.setupActivity(AboutOurActivity.class);
		back(about);
		assertEquals(SettingActivity.class.getName(), next(about));
	}
}
