/*
 * Robolectric tests of the writing screen. They cover strokes becoming glyphs, cursor placement by
 * taps, space, line break and delete, the pen colour and width panel, the input area with its
 * floating guide line, and saving on exit or by timer. They also reopen a saved note. As used
 * here, columnsOf gives the first and last columns drawn in a colour, or -1 when there are none.
 * types lists the saved entries' codes: 3 for a glyph, 1 for a space, 2 for a break.
 */
package com.belranor.notes;

import static com.belranor.notes.WriteTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.belranor.notes.paint.view.MyFontLine;
import com.belranor.notes.paint.view.WriteBoardView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteActivityTest {

	@Before
	public void setUp() {
		reset();
	}

	@After
	public void tearDown() {
		clearFolder();
	}

	@Test
	public void strokesBecomeGlyphsInThePenColourOneAfterAnother() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		WriteActivity write = controller.get();
		View page = write.findViewById(R.id.fingerEditText);

		// This test opens with button02 and then expects the glyphs in red.
		writeGlyph(write, 100, 20);
		int[] first = columnsOf(page, Color.RED);
		assertTrue("first glyph drawn in red", first[0] >= 0);
		writeGlyph(write, 100, 20);
		int[] both = columnsOf(page, Color.RED);
		// The second glyph must end more than 6 px right of where the first one ends, so it was
		// placed after the first, not on top of it.
		assertTrue("second glyph follows the first", both[1] > first[1] + 6);
		leaveAndRead(controller);
	}

	@Test
	public void penDownInTheLeftQuarterContinuesTheLastGlyph() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		writeGlyph(controller.get(), 100, 20);
		// x 40 is under 80, a quarter of the 320 px default width. That stroke joins the previous
		// glyph, giving one entry that holds two strokes.
		writeGlyph(controller.get(), 40, 20);
		JSONArray entries = leaveAndRead(controller);
		assertEquals("3", types(entries));
		assertEquals("both strokes in one glyph", 2, entries.getJSONArray(0).getJSONArray(2).getJSONArray(0).length());
	}

	@Test
	public void tapBetweenTwoGlyphsPutsTheCursorThere() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		WriteActivity write = controller.get();
		writeGlyph(write, 100, 20);
		View page = write.findViewById(R.id.fingerEditText);
		int redEnd = columnsOf(page, Color.RED)[1];
		// button04 switches the pen to the colour that is then checked as blue.
		write.findViewById(R.id.button04).performClick();
		writeGlyph(write, 100, 20);
		int blueStart = columnsOf(page, Color.BLUE)[0];

		// The tap midway between the red end and the blue start puts the cursor between them. The
		// board then shows the red glyph, and a space saved there gives glyph, space, glyph.
		tapPage(write, (redEnd + blueStart) / 2f, 50);
		WriteBoardView board = write.findViewById(R.id.fingerView);
		assertTrue("the red glyph before the cursor is on the board", columnsOf(board.mBitmap, Color.RED, 0)[0] >= 0);
		write.findViewById(R.id.space_but_id).performClick();
		assertEquals("313", types(leaveAndRead(controller)));
	}

	@Test
	public void spaceLineBreakAndDeleteAtTheEndAndInTheMiddle() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		WriteActivity write = controller.get();
		// Trace: glyph, space and break give 312, and delete removes the break, leaving 31. A tap
		// 3 px into the glyph puts the cursor before it, so the break and space go in front to
		// give 2131. Delete then removes that space, leaving 231.
		writeGlyph(write, 100, 20);
		write.findViewById(R.id.space_but_id).performClick();
		write.findViewById(R.id.enterkey_but_id).performClick();
		write.findViewById(R.id.clear_but_id).performClick();
		int[] glyph = columnsOf(write.findViewById(R.id.fingerEditText), Color.RED);
		tapPage(write, glyph[0] + 3, 50);
		write.findViewById(R.id.enterkey_but_id).performClick();
		write.findViewById(R.id.space_but_id).performClick();
		write.findViewById(R.id.clear_but_id).performClick();
		assertEquals("231", types(leaveAndRead(controller)));
	}

	@Test
	public void penPanelSetsColourAndWidthAndCloses() throws Exception {
		ActivityController<WriteActivity> controller = open("");
		WriteActivity write = controller.get();
		View panel = write.findViewById(R.id.ScrollView01);
		WriteBoardView board = write.findViewById(R.id.fingerView);
		write.findViewById(R.id.show_input_id).performClick();

		// The setting button opens the panel on the colour page. button05 sets the paint to rgb(0,
		// 204, 255), moves the mark from imageview04 to imageview05 and closes the panel.
		write.findViewById(R.id.setting_but_id).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, write.findViewById(R.id.color_layout).getVisibility());
		write.findViewById(R.id.button05).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(Color.rgb(0, 204, 255), board.getmPaint().getColor());
		assertEquals(View.VISIBLE, write.findViewById(R.id.imageview05).getVisibility());
		assertEquals(View.INVISIBLE, write.findViewById(R.id.imageview04).getVisibility());

		write.findViewById(R.id.setting_but_id).performClick();
		// font_id switches to the size page. sizebutton01 sets a 45 px stroke, stores it in
		// preferences, shows itself as selected and closes the panel.
		write.findViewById(R.id.font_id).performClick();
		assertEquals(View.GONE, write.findViewById(R.id.color_layout).getVisibility());
		assertEquals(View.VISIBLE, write.findViewById(R.id.scrollviewbig).getVisibility());
		View size45 = write.findViewById(R.id.sizebutton01);
		size45.performClick();
		assertEquals(45f, board.getmPaint().getStrokeWidth(), 0f);
		assertEquals(45, com.belranor.notes.util.SharedPreferencesTool.getMStool(write).readPaintWidth());
		assertEquals(R.drawable.p_brushsizeselected, org.robolectric.Shadows.shadowOf(size45.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, panel.getVisibility());

		write.findViewById(R.id.setting_but_id).performClick();
		// The panel also closes on its cancel button and on a touch-down on the board.
		write.findViewById(R.id.tablet_cancel).performClick();
		assertEquals("cancel closes the panel", View.GONE, panel.getVisibility());
		write.findViewById(R.id.setting_but_id).performClick();
		touch(board, android.view.MotionEvent.ACTION_DOWN, 100, 20);
		assertEquals("a touch on the board closes the panel", View.GONE, panel.getVisibility());
		controller.pause().stop().destroy();
	}

	@Test
	public void inputAreaAndGuideLineOpenCloseAndFollowPauseAndResume() throws Exception {
		ActivityController<WriteActivity> controller = open("");
		WriteActivity write = controller.get();
		View input = write.findViewById(R.id.input_id);
		View showInput = write.findViewById(R.id.show_input_id);

		showInput.performClick();
		assertEquals(View.VISIBLE, input.getVisibility());
		// The guide line is the static WriteActivity.myFontLine, and its position is read from the
		// static MyFontLine.params.
		assertTrue("guide line overlay shown", WriteActivity.myFontLine.isShown());
		touch(write.findViewById(R.id.fingerView), android.view.MotionEvent.ACTION_DOWN, 100, 20);
		idle();
		// While a stroke is down, the line sits at x 320. After the stay time plus 300 ms it is
		// back at x 64.
		assertEquals("the line moves aside while writing", 320, MyFontLine.params.x);
		touch(write.findViewById(R.id.fingerView), android.view.MotionEvent.ACTION_UP, 100, 20);
		Thread.sleep(SettingActivity.FONT_STAY_TIME + 300);
		idle();
		assertEquals("and comes back after the glyph", 64, MyFontLine.params.x);

		// Pause removes the overlay, and resume restores it while the input area is open.
		controller.pause();
		assertTrue("pause removes the overlay", !WriteActivity.myFontLine.isShown());
		controller.resume();
		assertTrue("resume brings it back", WriteActivity.myFontLine.isShown());

		showInput.performClick();
		assertEquals(View.GONE, input.getVisibility());
		assertTrue(!WriteActivity.myFontLine.isShown());

		showInput.performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back closes the input area and returns true without finishing. The second Back
		// starts the list and finishes.
		assertTrue(write.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Back closes the input area first", View.GONE, input.getVisibility());
		assertTrue(!WriteActivity.myFontLine.isShown());
		assertTrue(!write.isFinishing());
		write.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue("then leaves for the list", write.isFinishing());
		assertEquals(NoteListActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
		leaveAndRead(controller);
	}

	@Test
	public void guideLineMadeFromALayoutDrawsAndMoves() {
		Context app = RuntimeEnvironment.getApplication();
		// A line built with a null attribute set can be added to the window manager, drawn and
		// moved. updatePosition writes x into the shared params.
		MyFontLine line = new MyFontLine(app, null);
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(line, MyFontLine.params);
		line.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		line.updatePosition(7, 9);
		assertEquals(7, MyFontLine.params.x);
		wm.removeView(line);
	}

	@Test
	public void editedNoteIsSavedAndReopenedFromTheList() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		WriteActivity write = controller.get();
		writeGlyph(write, 100, 20);
		int[] first = columnsOf(write.findViewById(R.id.fingerEditText), Color.RED);
		JSONArray saved = leaveAndRead(controller);
		String name = savedNote().getName();
		assertTrue(name, name.matches("\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d{5}\\.hw"));
		assertEquals("3", types(saved));

		controller = open(name);
		write = controller.get();
		// The test waits and idles so the reopened note is drawn before its columns are compared.
		Thread.sleep(500);
		idle();
		View page = write.findViewById(R.id.fingerEditText);
		assertEquals("drawn again where it was", first[0], columnsOf(page, Color.RED)[0]);
		write.findViewById(R.id.show_input_id).performClick();
		write.findViewById(R.id.space_but_id).performClick();
		// Waiting 2.5 s after a space lets the 2 s timer write the file while the screen stays
		// open. The codes are read from the third element of the file's array.
		Thread.sleep(2500);
		idle();
		assertEquals("saved by the 2 s timer", "31", types(new JSONArray(new String(
				java.nio.file.Files.readAllBytes(savedNote().toPath()), "UTF-8")).getJSONArray(2)));
		write.findViewById(R.id.button04).performClick();
		writeGlyph(write, 100, 20);
		assertTrue("new writing goes on after it", columnsOf(page, Color.BLUE)[0] > first[1]);
		assertEquals("313", types(leaveAndRead(controller)));
		// Edits to a reopened note are written back under the same name, and no second note file
		// appears.
		assertEquals(name, savedNote().getName());
		assertEquals(1, WriteTestSupport.DIR.list(new com.belranor.notes.util.ArticleNameFilter()).length);
	}

	@Test
	public void untouchedNewNoteIsNotSaved() throws Exception {
		ActivityController<WriteActivity> controller = open("");
		controller.get().findViewById(R.id.show_input_id).performClick();
		// A new note closed with nothing written leaves no file, so leaveAndRead returns null.
		assertEquals(null, leaveAndRead(controller));
	}
}
