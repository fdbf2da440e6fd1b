package com.belranor.notes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belranor.notes.paint.view.MyFontLine;
import com.belranor.notes.util.SharedPreferencesTool;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the write screen as the app does and drives it with touches and clicks. */
class WriteTestSupport {
	/**
	 * Notes are read from and written to this folder; clearFolder and savedNote assume nothing
	 * else uses it.
	 */
	static final File DIR = new File("/sdcard/HandWrite/");

	/** Resets the statics that outlive a test, and empties the notes folder. */
	static void reset() {
		WriteActivity.isEditText = false;
		WriteActivity.colorR = 1;
		WriteActivity.colorG = 1;
		WriteActivity.colorB = 0;
		MyFontLine.myFontLine = null;
		SharedPreferencesTool.mStool = null;
		clearFolder();
	}

	static void clearFolder() {
		File[] files = DIR.listFiles();
		if (files != null) {
			for (File f : files) {
				// delete() gives false without error on a folder that still holds files, so
				// subfolders stay.
				f.delete();
			}
		}
	}

	/** Opens a note from the list: "" for the create button, else the row with that name. */
	static ActivityController<WriteActivity> open(String articleName) {
		NoteListActivity list = Robolectric.setupActivity(NoteListActivity.class);
		if ("".equals(articleName)) {
			list.findViewById(R.id.create_article_id).performClick();
		} else {
			android.widget.ListView rows = list.findViewById(R.id.listview_id);
			// The name's index in ArticleNames is passed as both position and id, so the list must
			// show names in that order.
			int row = NoteListActivity.ArticleNames.indexOf(articleName);
			rows.performItemClick(null, row, row);
		}
		// Under Robolectric the list only records the intent, so the write screen is built from it
		// here.
		Intent next = shadowOf(list).getNextStartedActivity();
		ActivityController<WriteActivity> write = Robolectric.buildActivity(WriteActivity.class, next).setup();
		// Runs the tasks posted during set-up before the test touches any view.
		idle();
		return write;
	}

	/** A new note with the input area open and the pen in the given colour button's colour. */
	static ActivityController<WriteActivity> openWriting(int colourButton) {
		ActivityController<WriteActivity> write = open("");
		write.get().findViewById(R.id.show_input_id).performClick();
		write.get().findViewById(colourButton).performClick();
		return write;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Each event gets its own down time and no meta state; it is recycled at once, so it must
		// not be kept.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** One diagonal stroke on the board from (x, y), then waits out the stay time. */
	static void writeGlyph(WriteActivity write, float x, float y) throws InterruptedException {
		View board = write.findViewById(R.id.fingerView);
		touch(board, MotionEvent.ACTION_DOWN, x, y);
		// Eight moves of (6, 12) each end at (x + 48, y + 96), the point the stroke is lifted at.
		for (int i = 1; i <= 8; i++) {
			touch(board, MotionEvent.ACTION_MOVE, x + i * 6, y + i * 12);
		}
		touch(board, MotionEvent.ACTION_UP, x + 48, y + 96);
		idle();
		// Waits in real time, with a 300 ms margin, then runs what came due on the looper.
		Thread.sleep(SettingActivity.FONT_STAY_TIME + 300);
		idle();
	}

	/** A tap on the note page, confirmed once the double-tap time has passed. */
	static void tapPage(WriteActivity write, float x, float y) {
		View page = write.findViewById(R.id.fingerEditText);
		touch(page, MotionEvent.ACTION_DOWN, x, y);
		touch(page, MotionEvent.ACTION_UP, x, y);
		// Moves the looper clock on by 500 ms instead of sleeping, so the tap is not held as half
		// of a double tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Leaves with the return button and waits for the save; returns the saved entries. */
	static JSONArray leaveAndRead(ActivityController<WriteActivity> write) throws Exception {
		write.get().findViewById(R.id.return_but_id).performClick();
		// The click only asks to finish; Robolectric runs the remaining lifecycle steps only when
		// driven.
		write.pause().stop().destroy();
		// The save is waited for in real time.
		Thread.sleep(500);
		File saved = savedNote();
		// Gives null when no note was saved; index 2 of the file's array holds the entries.
		return saved == null ? null : new JSONArray(new String(Files.readAllBytes(saved.toPath()), "UTF-8")).getJSONArray(2);
	}

	static File savedNote() {
		File[] notes = DIR.listFiles(new com.belranor.notes.util.ArticleNameFilter());
		// Takes only the first match, so one note at a time is expected, hence clearFolder in
		// reset.
		return notes == null || notes.length == 0 ? null : notes[0];
	}

	/** The columns of the first row (110 px) of the view's drawing that hold the colour, as [first, last]. */
	static int[] columnsOf(View view, int color) {
		return columnsOf(view, color, 0);
	}

	static int[] columnsOf(View view, int color, int row) {
		// Draws every row down to the one asked for: row 2 gives a bitmap 330 px high, scanned
		// from y 220 to 329.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), (row + 1) * 110, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return columnsOf(shot, color, row);
	}

	static int[] columnsOf(Bitmap shot, int color, int row) {
		int first = -1, last = -1;
		for (int x = 0; x < shot.getWidth(); x++) {
			for (int y = row * 110; y < Math.min((row + 1) * 110, shot.getHeight()); y++) {
				// Only exact ARGB matches count, so blended edge pixels are left out.
				if (shot.getPixel(x, y) == color) {
					if (first < 0) {
						first = x;
					}
					last = x;
				}
			}
		}
		// [-1, -1] when the colour never appears.
		return new int[] {first, last};
	}

	/** The type of each saved entry: 3 glyph, 1 space, 2 line break. */
	static String types(JSONArray entries) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < entries.length(); i++) {
			// Glyph, glyph, space, glyph gives "3313".
			s.append(entries.getJSONArray(i).getInt(0));
		}
		return s.toString();
	}
}
