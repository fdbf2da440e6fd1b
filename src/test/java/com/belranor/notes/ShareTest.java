/*
 * Tests of sharing a written note. Setup writes one glyph, presses share and keeps the dialog's
 * target grid. Each test then picks targets by position and checks the resulting toast, started
 * intent or copied file. The exported image is share_notes.png in the notes folder.
 */
package com.belranor.notes;

import static com.belranor.notes.WriteTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	private static final File IMAGE = new File(DIR, "share_notes.png");
	private ActivityController<WriteActivity> controller;
	private GridView targets;

	/** A note with one glyph, shared: the page is exported and the dialog opens. */
	@Before
	public void shareANote() throws Exception {
		reset();
		controller = open("");
		WriteActivity write = controller.get();
		write.findViewById(R.id.show_input_id).performClick();
		writeGlyph(write, 100, 20);
		write.findViewById(R.id.top_share_id).performClick();
		idle();
		targets = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
	}

	@After
	public void tearDown() throws Exception {
		leaveAndRead(controller);
		clearFolder();
	}

	private String pick(int target) throws InterruptedException {
		// Clicks the grid entry at that position, waits 300 ms and then idles, so work queued by
		// the click has run before the latest toast is read.
		targets.performItemClick(null, target, target);
		Thread.sleep(300);
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void shareExportsThePageAndOffersNineTargets() throws Exception {
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(IMAGE.length() > 0);
		byte[] image = Files.readAllBytes(IMAGE.toPath());
		// The top-left pixel of the decoded export is expected to be white.
		assertEquals("the page's background is white", Color.WHITE, BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(2, 2));
		assertEquals(9, targets.getAdapter().getCount());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
		assertFalse("cancel closes the dialog", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void socialTargetsShowTheAnswerOfTheirPlatform() throws Exception {
		// Positions 2 to 5 and 7 report success, and a pick closes the dialog.
		assertEquals("QQ分享成功", pick(2));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("QQ空间分享成功", pick(3));
		assertEquals("腾讯微博分享成功", pick(4));
		assertEquals("新浪微博分享成功", pick(5));
		assertEquals("Facebook分享成功", pick(7));
		// With the image deleted, positions 0 and 1 report failure, and both texts end in a space.
		IMAGE.delete();
		assertEquals("微信分享失败 ", pick(0));
		assertEquals("微信朋友圈分享失败 ", pick(1));
	}

	@Test
	public void emailSendsTheImageAndAlbumKeepsACopy() throws Exception {
		// Position 6 starts an ACTION_SEND whose stream is the image as a file URI.
		pick(6);
		Intent mail = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Uri.parse("file://" + IMAGE.getAbsolutePath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));

		// Position 8 writes one copy named digits followed by _notes.png, with the same length as
		// the image. It then broadcasts a media-scan intent for that copy.
		assertEquals("保存成功", pick(8));
		File[] copies = DIR.listFiles((dir, name) -> name.matches("\\d+_notes\\.png"));
		assertEquals(1, copies.length);
		assertEquals(IMAGE.length(), copies[0].length());
		Intent scan = shadowOf(controller.get().getApplication()).getBroadcastIntents().get(0);
		assertEquals("the media scanner is told of the copy", Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(copies[0]), scan.getData());
	}
}
