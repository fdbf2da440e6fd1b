/*
 * Robolectric tests of the note list screen. They cover the launcher entry, creation of the notes
 * folder, what a row draws and shows, where each button leads, the release of row bitmaps and the
 * screen-size parameters. Note files are written straight into WriteTestSupport.DIR, which is
 * cleared after every test.
 */
package com.belranor.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranor.notes.paint.view.ArticleTitleView;
import com.belranor.notes.util.DayTime;
import com.belranor.notes.util.GetPublicParametersFromPhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteListActivityTest {

	@After
	public void tearDown() {
		WriteTestSupport.clearFolder();
	}

	@Test
	public void listsSavedNotesAndOpensTheOtherScreens() throws Exception {
		WriteTestSupport.clearFolder();
		// Deleting the emptied folder lets the first launch prove that onCreate creates it.
		WriteTestSupport.DIR.delete();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belranor.notes");
		assertEquals(NoteListActivity.class.getName(), launcher.getComponent().getClassName());
		NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, launcher).setup().get();
		assertTrue("the notes folder is made", WriteTestSupport.DIR.isDirectory());

		File note = new File(WriteTestSupport.DIR, "26-01-02-03-04-05006.hw");
		try (FileWriter w = new FileWriter(note)) {
			// This body is what the row's title view draws; the pixel check at (56, 31) below
			// expects red from it. The share_notes.png created next must not be listed.
			w.write("[2,[[300,270],1,1],[[3,[\"a\"],[[[10,10,40,40,2]],[100.0,[255,0,0],3.0,0]]],[1,0,[[],[]]]]]");
		}
		new File(WriteTestSupport.DIR, "share_notes.png").createNewFile();
		// A second activity instance lists the folder again and replaces the static ArticleNames.
		list = Robolectric.setupActivity(NoteListActivity.class);
		assertEquals(1, NoteListActivity.ArticleNames.size());
		ListView rows = list.findViewById(R.id.listview_id);
		// Measuring and laying out the list at 320 by 470 makes it build its first row, so
		// getChildAt(0) exists.
		rows.measure(0, 0);
		rows.layout(0, 0, 320, 470);
		View title = rows.getChildAt(0).findViewById(R.id.article_title_view_id);
		// The title view is drawn off screen into a bitmap 320 px wide and 110 px tall, the
		// default row height.
		Bitmap shot = Bitmap.createBitmap(320, 110, Bitmap.Config.ARGB_8888);
		title.draw(new Canvas(shot));
		assertEquals("the first line is drawn in its colour", Color.RED, shot.getPixel(56, 31));
		TextView time = rows.getChildAt(0).findViewById(R.id.article_time_id);
		assertEquals(DayTime.getModifiedTime(note.lastModified()), time.getText().toString());

		// Each route finishes the list, so every navigation check uses a fresh activity.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent row = shadowOf(list).getNextStartedActivity();
		assertEquals(WriteActivity.class.getName(), row.getComponent().getClassName());
		assertEquals(note.getName(), row.getStringExtra("articleName"));

		list = Robolectric.setupActivity(NoteListActivity.class);
		list.findViewById(R.id.create_article_id).performClick();
		Intent create = shadowOf(list).getNextStartedActivity();
		assertEquals(WriteActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("", create.getStringExtra("articleName"));

		list = Robolectric.setupActivity(NoteListActivity.class);
		list.findViewById(R.id.setting_but_id).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void titleRowsFreeTheirBitmapsAndMakeNoFolderForAMissingNote() throws Exception {
		WriteTestSupport.DIR.mkdirs();
		try (FileWriter w = new FileWriter(new File(WriteTestSupport.DIR, "26-01-02-03-04-05006.hw"))) {
			w.write("[2,[[300,270],1,1],[[1,0,[[],[]]]]]");
		}
		// One row adds one entry to the shared ArticleTitleView.bitmaps, and destroying the list
		// must remove it again.
		int before = ArticleTitleView.bitmaps.size();
		ActivityController<NoteListActivity> list = Robolectric.buildActivity(NoteListActivity.class).setup();
		assertEquals(before + 1, ArticleTitleView.bitmaps.size());
		list.pause().stop().destroy();
		assertEquals("leaving the list frees its rows' bitmaps", before, ArticleTitleView.bitmaps.size());

		File missing = new File(WriteTestSupport.DIR, "26-01-02-03-04-05007.hw");
		// Loading a note file that does not exist must leave nothing at its path.
		new ArticleTitleView(list.get(), null).JsonToObject(missing);
		assertTrue("no folder in the note's place", !missing.exists());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void screenSizePicksTheRowHeightAndZoom() {
		// Setting up the activity runs the parameter setup. On a 480 dp mdpi screen it gives a
		// width of 480 px, rows of 75 px, a zoom of 6 and a bitmap width of 360 px.
		Robolectric.setupActivity(NoteListActivity.class);
		assertEquals(480, GetPublicParametersFromPhone.W);
		assertEquals(75, GetPublicParametersFromPhone.LineHigth);
		assertEquals(6f, GetPublicParametersFromPhone.The_zoom_factor_of_theFont, 0f);
		assertEquals(360, GetPublicParametersFromPhone.bitmapWidth);
	}
}
