/*
 * Tests of where the writing page places spaces, glyphs and line breaks at the right edge and at
 * the bottom. Pixel columns show the placement, and the type codes of the saved entries show the
 * order. In the asserted strings, 3 is a glyph, 1 a space and 2 a line break.
 */
package com.belranor.notes;

import static com.belranor.notes.WriteTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The page's layout rules, on the default 320 x 470 screen: rows of 110 px, 2.5 screens tall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotePageRulesTest {

	@Before
	public void setUp() {
		reset();
	}

	@After
	public void tearDown() {
		clearFolder();
	}

	@Test
	public void spaceAtThePageEdgeWrapsAndTheNextGlyphGoesBelow() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		// Five spaces reach row 0's edge. The next glyph is drawn only on row 1, yet the file
		// holds no break, only five spaces followed by the glyph.
		for (int i = 0; i < 5; i++) {
			controller.get().findViewById(R.id.space_but_id).performClick();
		}
		writeGlyph(controller.get(), 100, 20);
		View page = controller.get().findViewById(R.id.fingerEditText);
		assertEquals(-1, columnsOf(page, Color.RED, 0)[0]);
		assertTrue(columnsOf(page, Color.RED, 1)[0] >= 0);
		assertEquals("111113", types(leaveAndRead(controller)));
	}

	@Test
	public void tapRightOfAWrappedRowKeepsTheCursorOnIt() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		for (int i = 0; i < 5; i++) {
			controller.get().findViewById(R.id.space_but_id).performClick();
		}
		// A tap at x 300, right of row 0's spaces, keeps the cursor at the end of row 0. The break
		// is therefore saved after the fifth space, and the sixth space follows it.
		tapPage(controller.get(), 300, 50);
		controller.get().findViewById(R.id.enterkey_but_id).performClick();
		assertEquals("the break follows row 0's last space", "111121", types(leaveAndRead(controller)));
	}

	@Test
	public void spacesKeepTheirRowWhenLaidOutAgainOrReopened() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		// Six spaces spill one space onto row 1. A space inserted on row 0 forces a relayout. The
		// tap at y 160, inside row 1 (110 to 220), must still land after row 1's spaces.
		for (int i = 0; i < 6; i++) {
			controller.get().findViewById(R.id.space_but_id).performClick();
		}
		tapPage(controller.get(), 71, 50);
		controller.get().findViewById(R.id.space_but_id).performClick();
		tapPage(controller.get(), 250, 160);
		controller.get().findViewById(R.id.enterkey_but_id).performClick();
		assertEquals("after a relayout, row 1's spaces are still on row 1", "11111112", types(leaveAndRead(controller)));

		// After reopening, the test waits and runs pending main-looper tasks so the note is laid
		// out before the input area opens.
		controller = open(savedNote().getName());
		Thread.sleep(500);
		idle();
		controller.get().findViewById(R.id.show_input_id).performClick();
		tapPage(controller.get(), 250, 160);
		controller.get().findViewById(R.id.enterkey_but_id).performClick();
		assertEquals("reopened, row 1's spaces are still on row 1", "111111122", types(leaveAndRead(controller)));
	}

	@Test
	public void fullPageRefusesAnotherLine() throws Exception {
		ActivityController<WriteActivity> controller = openWriting(R.id.button02);
		// Eleven presses save only ten breaks; the last press is refused and shows the asserted
		// toast.
		for (int i = 0; i < 11; i++) {
			controller.get().findViewById(R.id.enterkey_but_id).performClick();
		}
		assertEquals("您输入的字数已超出，请在创建一篇", ShadowToast.getTextOfLatestToast());
		assertEquals("2222222222", types(leaveAndRead(controller)));
	}
}
