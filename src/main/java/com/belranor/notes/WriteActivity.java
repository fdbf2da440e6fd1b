/*
 * Runs the writing screen, where a finger-drawing board (WriteBoardView) sits over a lined text
 * view (MyNoteView) and a pen settings panel picks stroke colour and width. Buttons drive
 * MyNoteView by sending numeric command codes through getFontCoordinates, usually after a code 8
 * call that passes the top button bar's height. Views, the shared Paint and the colour and size
 * swatch lists are wired in onStart, not onCreate, so that setup runs on every start. While the
 * input panel is open, a floating MyFontLine view is added to the WindowManager. Back, share,
 * pause and destroy each remove that view, and resume adds it again. Static fields expose pen
 * colour, key views and the handler to other classes.
 */
package com.belranor.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belranor.notes.interfaces.PaintSettingInterface;
import com.belranor.notes.paint.view.MyFontLine;
import com.belranor.notes.paint.view.MyHorizontalScrollView;
import com.belranor.notes.paint.view.MyNoteView;
import com.belranor.notes.paint.view.OnScrollListener1;
import com.belranor.notes.paint.view.WriteBoardView;
import com.belranor.notes.share.MyDialog;
import com.belranor.notes.util.BigSize;
import com.belranor.notes.util.Colours;
import com.belranor.notes.util.GetPublicParametersFromPhone;
import com.belranor.notes.util.SharedPreferencesTool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 书写界面
public class WriteActivity extends Activity implements View.OnClickListener,
		OnScrollListener1, PaintSettingInterface {

	/*-----------------------------变量定义----------------------------*/
	private ImageButton shareBut, returnBut; // 分享和返回按钮定义
	private Button colourbutton; // 草稿纸画笔颜色选择框
	private MyDialog sharedialog; // 分享对话框
	/**
	 * Only message code the static handler recognises; its case does nothing.
	 */
	private static final int RECEIVE_BITMAP_TO_UPDATE_ACTIVITY = 1;
	private LinearLayout input_layout; // 输入法界面定义
	private ImageButton ShowInput_but, Space_but, Clear_but, Enterkey_but,
			Setting_but; // 5个下方按钮
	private Button cancelButton, fontButton, colorButton;
	private LinearLayout color_layout, font_layout;
	/**
	 * Pen colour is held in three statics rather than one int. It survives a new instance, and
	 * initColourButton compares each swatch's RGB against it to choose the visible marker. The
	 * start value (1,1,0) equals the first swatch.
	 */
	public static int colorR = 1; // 初始画笔颜色R
	public static int colorG = 1; // 初始画笔颜色G
	public static int colorB = 0; // 初始画笔颜色B
	private Paint mPaint; // 画笔
	/**
	 * Kept in step with input_layout: set true when the panel is shown from the keyboard button,
	 * false wherever the panel is hidden.
	 */
	public static boolean isEditText = false; // 是否打开输入界面
	public static String ArticleName; // 书名
	private LinearLayout linearlayout;
	private ScrollView scrollviewbig;
	/**
	 * Taken from button_layout.getHeight() when the input panel opens. show() then uses it as the
	 * overlay's y offset from the screen bottom.
	 */
	public static int FontLineHeight;// 横线高度
	/**
	 * Default stroke width; 25 is the third size entry, so it matches the highlight set at index 2
	 * in initColourButton.
	 */
	public int paintWidth = 25;// 默认画笔宽度
	/**
	 * Position in sizes of the selected width; set to 2 at init and updated whenever a size button
	 * is clicked.
	 */
	public static int index;// 画笔选择框
	/*************颜色,大小定义***************/
	private List<Colours> colours = new ArrayList<Colours>();// 颜色选择
	private List<BigSize> sizes = new ArrayList<BigSize>();// 画笔大小选择
	private Colours colour;
	private BigSize size;
	private int[] images;
	private ArrayList<HashMap<String, Object>> lstImageItem;
	/**
	 * onClick declares locals named i and ii, so these fields are not what its swatch lookup reads
	 * or writes.
	 */
	int i = 0;
	int ii = 0;
	private MyHorizontalScrollView hscrollView, hscrollView2;
	/**************颜色定义结束************/
	/*************显示界面***************/
    public static MyNoteView myNoteView = null;// 主界面文本控件
	public static ScrollView scrollview_layout;// 显示界面layout的scrollview
	public static WriteBoardView myWriteView = null;// 显示界面(显示画笔) 
	public static MyFontLine myFontLine = null;// input中的横线
	private int counts;
	
	private LinearLayout button_layout;// 上方按钮的总layout
    private Context mContext;
	/*-------------------------重载方法-------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);// 调用onCreate
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		// A missing extra leaves ArticleName null; the "".equals check in onStart is then false,
		// so only an empty string triggers code 7.
		ArticleName = getIntent().getStringExtra("articleName");// 得到书名
		setContentView(R.layout.write_main_layout);// 载入layout
	}

	// 重载Activity的OnStart方法
	protected void onStart() {
		super.onStart();// 调用父类的此方法
		input_layout = (LinearLayout) findViewById(R.id.input_id);
		// 横线和显示输入文本的layout部分
		scrollview_layout = (ScrollView) findViewById(R.id.scrollview_id);
		myWriteView = (WriteBoardView) findViewById(R.id.fingerView);// 显示画笔的书写层
		myWriteView.setBackgroundColor(Color.argb(50, 154, 188, 222));// 半透明背景
		mContext = this;
		myWriteView.setDataHandler(handler);
		ShowInput_but = (ImageButton) findViewById(R.id.show_input_id);// 弹出键盘按钮
		ShowInput_but.setOnClickListener(this);
		Space_but = (ImageButton) findViewById(R.id.space_but_id);// 空格按钮
		Space_but.setOnClickListener(this);
		Enterkey_but = (ImageButton) findViewById(R.id.enterkey_but_id);// 回车键按钮
		Enterkey_but.setOnClickListener(this);
		Clear_but = (ImageButton) findViewById(R.id.clear_but_id);// 清空按钮
		Clear_but.setOnClickListener(this);
		Setting_but = (ImageButton) findViewById(R.id.setting_but_id);// 设置画笔以及画笔颜色按钮
		Setting_but.setOnClickListener(this);
		shareBut = (ImageButton) findViewById(R.id.top_share_id);// 分享按钮
		shareBut.setOnClickListener(this);
		returnBut = (ImageButton) findViewById(R.id.return_but_id);// 返回按钮
		returnBut.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.tablet_cancel);// 取消按钮
		cancelButton.setOnClickListener(this);
		fontButton = (Button) findViewById(R.id.font_id);// 粗细按钮
		fontButton.setOnClickListener(this);
		colorButton = (Button) findViewById(R.id.color_id);// 颜色按钮
		colorButton.setOnClickListener(this);
		myNoteView = (MyNoteView) findViewById(R.id.fingerEditText);// 显示输入文本控件
		color_layout = (LinearLayout) findViewById(R.id.color_layout);
		font_layout = (LinearLayout) findViewById(R.id.font_layout);
		button_layout = (LinearLayout) findViewById(R.id.linearlayout);
		
        // Board height is four fifths of GetPublicParametersFromPhone.W, using integer division
        // first. For example, W=720 gives 720/5=144, then 144*4=576; W=724 also gives 576.
        FrameLayout.LayoutParams  params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, GetPublicParametersFromPhone.W/5*4);
 	    myWriteView.setLayoutParams(params1);

		// The Paint belongs to the writing view, so setting it here changes how the board draws
		// strokes. Round join and cap keep thick strokes from showing corners.
		mPaint = myWriteView.getmPaint();
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(paintWidth);
		mPaint.setColor(Color.rgb(colorR, colorG, colorB));
		// A null Xfermode restores plain drawing over existing pixels. Alpha is then forced to 255
		// after setColor.
		mPaint.setXfermode(null);
		mPaint.setAlpha(255);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		// 垂直滚动view
		linearlayout = (LinearLayout) findViewById(R.id.ScrollView01);
		scrollviewbig = (ScrollView) findViewById(R.id.scrollviewbig);
		hscrollView = (MyHorizontalScrollView) findViewById(R.id.HorizontalScrollView01);
		hscrollView.setOnScrollListener(this);
		// Must run after the views above exist: it looks up swatch buttons and registers this
		// activity as their click listener.
		initColourButton();

		myFontLine = MyFontLine.getMyFontLine(mContext);
		if ("".equals(ArticleName)) {
			myNoteView.getFontCoordinates(null, 0, 7, 0);// 空书名时的初始状态
		}
		// Lets the writing view call settingPaint(), which closes the settings panel.
		myWriteView.mPaintSettingInterface = this;

	}

	/**
	 * Adds myFontLine as a separate system window, so it stays outside the activity's own view
	 * tree and has to be removed by hand. Callers check isShown() first and add it only when it is
	 * not showing.
	 */
	private void show() {

		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

		// Records the bottom of the visible display frame in a shared static of MyFontLine.
		MyFontLine.TOOL_BAR_HIGH = outRect.bottom;
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		MyFontLine.params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		// Not focusable and not touch-modal, so touches outside the overlay still reach the
		// activity underneath.
		MyFontLine.params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		MyFontLine.params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		MyFontLine.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		MyFontLine.params.alpha = 100;
		MyFontLine.params.format = PixelFormat.RGBA_8888;
		// With LEFT|BOTTOM gravity, x counts from the left edge and y from the bottom edge. With
		// W=720 the overlay starts 144 px in and sits FontLineHeight px above the bottom.
		MyFontLine.params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		

		MyFontLine.params.x = GetPublicParametersFromPhone.W/5;
		MyFontLine.params.y = FontLineHeight;
		wm.addView(myFontLine,  MyFontLine.params);
	}

	/**
	 * Only the first back event (repeat count 0) acts; held-key repeats go straight to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				// When the input panel is open, back only closes it and the floating line, then
				// consumes the event without leaving the screen.
				if (input_layout.getVisibility() == View.VISIBLE) {
					if (myFontLine != null && myFontLine.isShown()) {
						WindowManager wm = (WindowManager) getApplication()
								.getSystemService(Context.WINDOW_SERVICE);
						wm.removeView(myFontLine);
					}
					input_layout.setVisibility(View.GONE);
					isEditText = false;
					return true;
				} else {
					// Otherwise it opens the note list and finishes this activity, then sends code
					// 4. The event still goes on to super.onKeyDown.
					Intent intent = new Intent();
					intent.setClass(WriteActivity.this, NoteListActivity.class);
					startActivity(intent);
					WriteActivity.this.finish();
					overridePendingTransition(R.anim.return_push_left_in,
			                R.anim.return_push_left_out);
					myNoteView.getFontCoordinates(null, 0, 4, 0);// 返回
				}

			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Fixed buttons are handled in this switch. Afterwards every click, whatever its id, is
		// also checked against the colour and size swatches by comparing the view id with each
		// entry's tag.
		switch (v.getId()) {
		case R.id.show_input_id:
			// The keyboard button toggles. Opening sends code 8 with the measured bar height,
			// shows the panel, records FontLineHeight and adds the overlay. If the overlay is
			// already shown, it is removed instead.
			if (!isEditText) {
				myNoteView.getFontCoordinates(null,
						button_layout.getMeasuredHeight(), 8, 0);
				input_layout.setVisibility(View.VISIBLE);
				FontLineHeight = button_layout.getHeight();
				if (myFontLine != null && myFontLine.isShown()) {
					WindowManager wm = (WindowManager) getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
					wm.removeView(myFontLine);
				} else {
					// isFinishing() stops a window from being added while the activity is closing.
					if (this != null && !isFinishing()) {
						show();
					}
				}

				isEditText = true;
			} else if (isEditText) {
				if (myFontLine != null && myFontLine.isShown()) {
					WindowManager wm = (WindowManager) getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
					wm.removeView(myFontLine);
				}
				input_layout.setVisibility(View.GONE);
				isEditText = false;
			}
			break;
		case R.id.space_but_id:
			// Space, clear and enter each resend code 8 with the current bar height before their
			// own command (1, 3 or 2).
			myNoteView.getFontCoordinates(null, button_layout.getMeasuredHeight(),
					8, 0);// 初始化高度
			myNoteView.getFontCoordinates(null, 0, 1, 0);// 空格
			break;
		case R.id.clear_but_id:
			myNoteView.getFontCoordinates(null, button_layout.getMeasuredHeight(),
					8, 0);// 初始化高度
			myNoteView.getFontCoordinates(null, 0, 3, 0);// 清空
			break;
		case R.id.enterkey_but_id:
			myNoteView.getFontCoordinates(null, button_layout.getMeasuredHeight(),
					8, 0);// 初始化高度
			myNoteView.getFontCoordinates(null, 0, 2, 0);// 回车
			break;
		case R.id.setting_but_id:
			// Opening the settings panel always starts on the colour tab, with the same styling
			// the colour button applies.
			if (linearlayout.getVisibility() == View.GONE) {
				linearlayout.setVisibility(View.VISIBLE);
				color_layout.setVisibility(View.VISIBLE);
				scrollviewbig.setVisibility(View.GONE);
				colorButton.setBackgroundResource(R.drawable.pcss_selectedtrue);
				fontButton.setBackgroundResource(R.drawable.pcss_selectedfalse);
				fontButton.setTextSize(18.0f);
				fontButton.setTextColor(Color.rgb(1, 1, 0));
				colorButton.setTextSize(18.0f);
				colorButton.setTextColor(Color.rgb(0, 204, 255));
			} else {
				linearlayout.setVisibility(View.GONE);
			}
			break;
		case R.id.return_but_id:
			// Sends code 6 before starting the note list and finishing.
			myNoteView.getFontCoordinates(null, 0, 6, 0);// 返回
			Intent intent = new Intent();
			intent.setClass(WriteActivity.this, NoteListActivity.class);
			startActivity(intent);
			WriteActivity.this.finish();
			overridePendingTransition(R.anim.return_push_left_in,
	                R.anim.return_push_left_out);

			break;
		case R.id.top_share_id:
			// Closes the input panel and overlay first, so sharing (code 5) never runs with the
			// overlay attached.
			if (input_layout.getVisibility() == View.VISIBLE) {
				if (myFontLine != null && myFontLine.isShown()) {
					WindowManager wm = (WindowManager) getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
					wm.removeView(myFontLine);
				}
				input_layout.setVisibility(View.GONE);
				isEditText = false;
			}
			myNoteView.getFontCoordinates(null, 0, 5, 0);
			break;
        case R.id.color_id:
            color_layout.setVisibility(View.VISIBLE);
			scrollviewbig.setVisibility(View.GONE);
			colorButton.setBackgroundResource(R.drawable.pcss_selectedtrue);
			fontButton.setBackgroundResource(R.drawable.pcss_selectedfalse);
			fontButton.setTextSize(18.0f);
			fontButton.setTextColor(Color.rgb(1, 1, 0));
			colorButton.setTextSize(18.0f);
			colorButton.setTextColor(Color.rgb(0, 204, 255));
			break;
		case R.id.font_id:
			// The width tab highlights the button whose width equals paintWidth. The mapping is
			// 45→0, 35→1, 25→2, 20→3, 15→4 and 10→5, following the order the sizes were added. Any
			// other width leaves every highlight unchanged.
			scrollviewbig.setVisibility(View.VISIBLE);
			color_layout.setVisibility(View.GONE);
			fontButton.setBackgroundResource(R.drawable.pcss_selectedtrue);
			colorButton.setBackgroundResource(R.drawable.pcss_selectedfalse);
			fontButton.setTextSize(18.0f);
			fontButton.setTextColor(Color.rgb(0, 204, 255));
			colorButton.setTextSize(18.0f);
			colorButton.setTextColor(Color.rgb(1, 1, 0));
			if (paintWidth == 45) {
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).getButton().setBackgroundResource(0);
				}
				sizes.get(0).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
			} else if (paintWidth == 35) {
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).getButton().setBackgroundResource(0);
				}
				sizes.get(1).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
			} else if (paintWidth == 25) {
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).getButton().setBackgroundResource(0);
				}
				sizes.get(2).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
			} else if (paintWidth == 20) {
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).getButton().setBackgroundResource(0);
				}
				sizes.get(3).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
			} else if (paintWidth == 15) {
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).getButton().setBackgroundResource(0);
				}
				sizes.get(4).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
			} else if (paintWidth == 10) {
				for (int i = 0; i < sizes.size(); i++) {
					sizes.get(i).getButton().setBackgroundResource(0);
				}
				sizes.get(5).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
			}
			break;
		case R.id.tablet_cancel:
			// The cancel button only closes the panel; colour and width stay as they are.
			settingPaint();// 取消，关闭画笔设置面板
			break;
		default:
			break;
		}
		// 获取颜色参数
		int i = -1;
		// Scans every colour entry and keeps the last match; -1 means the clicked view is not a
		// colour swatch.
		for (int j = 0; j < colours.size(); j++) {
			if (v.getId() == colours.get(j).getTag()) {
				i = j;
			}
		}
		if (i != -1) {
			for (int j = 0; j < colours.size(); j++) {
				colours.get(j).getButtonbg().setVisibility(View.INVISIBLE);
			}
			colours.get(i).getButtonbg().setVisibility(View.VISIBLE);

			// The chosen RGB goes into the static fields as well as the Paint, so a later
			// initColourButton marks the same swatch.
			int[] coloraRGB = colours.get(i).getColor();
			colorR = coloraRGB[0];
			colorG = coloraRGB[1];
			colorB = coloraRGB[2];
			mPaint.setColor(Color.rgb(colorR, colorG, colorB));
			linearlayout.setVisibility(View.GONE);
		} else {
			// 获取画笔大小参数
			int ii = -1;
			for (int j = 0; j < sizes.size(); j++) {

				if (v.getId() == sizes.get(j).getTag()) {
					ii = j;
				}
			}
			if (ii != -1) {
				for (int j = 0; j < sizes.size(); j++) {
					sizes.get(j).getButton().setBackgroundResource(0);
				}
				sizes.get(ii).getButton()
						.setBackgroundResource(R.drawable.p_brushsizeselected);
				// The width is read from the entry's name value. For example, clicking
				// sizebutton04 sets the width to 20 and index to 3. The width is also stored
				// through SharedPreferencesTool.
				paintWidth = sizes.get(ii).getName();
				mPaint.setStrokeWidth(paintWidth);
				SharedPreferencesTool.getMStool(mContext).savePaintWidth(
						paintWidth);
				index = ii;

				linearlayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Scroll callbacks from the horizontal swatch strip are accepted but ignored.
	 */
	@Override
	public void onLeft() {
	}

	@Override
	public void onRight() {
	}

	@Override
	public void onScroll() {
	}

	// 设置颜色和颜色选择的图片变换
	private void initColourButton() {
		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button01));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview01));
		colour.setColor(new int[] { 1, 1, 0 });
		colour.setTag(R.id.button01);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button02));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview02));
		colour.setColor(new int[] { 255, 0, 0 });
		colour.setTag(R.id.button02);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button03));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview03));
		colour.setColor(new int[] { 255, 0, 234 });
		colour.setTag(R.id.button03);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button04));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview04));
		colour.setColor(new int[] { 0, 0, 255 });
		colour.setTag(R.id.button04);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button05));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview05));
		colour.setColor(new int[] { 0, 204, 255 });
		colour.setTag(R.id.button05);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button06));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview06));
		colour.setColor(new int[] { 0, 100, 28 });
		colour.setTag(R.id.button06);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button07));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview07));
		colour.setColor(new int[] { 155, 255, 105 });
		colour.setTag(R.id.button07);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button08));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview08));
		colour.setColor(new int[] { 240, 255, 0 });
		colour.setTag(R.id.button08);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button09));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview09));
		colour.setColor(new int[] { 255, 156, 0 });
		colour.setTag(R.id.button09);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button10));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview10));
		colour.setColor(new int[] { 255, 80, 144 });
		colour.setTag(R.id.button10);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button11));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview11));
		colour.setColor(new int[] { 158, 158, 158 });
		colour.setTag(R.id.button11);
		colours.add(colour);

		colour = new Colours();
		colour.setButton((Button) findViewById(R.id.button12));
		colour.setButtonbg((ImageView) findViewById(R.id.imageview12));
		colour.setColor(new int[] { 255, 255, 255 });
		colour.setTag(R.id.button12);
		colours.add(colour);

		// Only the marker of the pen's colour (the static colorR/G/B) is shown.
		for (int i = 0; i < colours.size(); i++) {
			colours.get(i).getButton().setOnClickListener(this);
			int[] rgb = colours.get(i).getColor();
			colours.get(i).getButtonbg().setVisibility(rgb[0] == colorR && rgb[1] == colorG && rgb[2] == colorB ? View.VISIBLE : View.INVISIBLE);
		}

		// Widths are added from thickest to thinnest. The position in sizes is what onClick and
		// index refer to.
		size = new BigSize();
		size.setButton((Button) findViewById(R.id.sizebutton01));
		size.setName(45);
		size.setTag(R.id.sizebutton01);
		sizes.add(size);

		size = new BigSize();
		size.setButton((Button) findViewById(R.id.sizebutton02));
		size.setName(35);
		size.setTag(R.id.sizebutton02);
		sizes.add(size);

		size = new BigSize();
		size.setButton((Button) findViewById(R.id.sizebutton03));
		size.setName(25);
		size.setTag(R.id.sizebutton03);
		sizes.add(size);

		size = new BigSize();
		size.setButton((Button) findViewById(R.id.sizebutton04));
		size.setName(20);
		size.setTag(R.id.sizebutton04);
		sizes.add(size);

		size = new BigSize();
		size.setButton((Button) findViewById(R.id.sizebutton05));
		size.setName(15);
		size.setTag(R.id.sizebutton05);
		sizes.add(size);

		size = new BigSize();
		size.setButton((Button) findViewById(R.id.sizebutton06));
		size.setName(10);
		size.setTag(R.id.sizebutton06);
		sizes.add(size);

		// Registers each size button with this activity and clears its background, so only the
		// entry set next is highlighted.
		for (int i = 0; i < sizes.size(); i++) {
			sizes.get(i).getButton().setOnClickListener(this);
			sizes.get(i).getButton().setBackgroundResource(0);
		}
		
		// Marks the 25 px entry and sets index to 2, matching the default paintWidth.
		sizes.get(2).getButton().setBackgroundResource(R.drawable.p_brushsizeselected);
		index = 2;

	}

	/**
	 * Passed to the writing view in onStart through setDataHandler; as a static, one instance is
	 * shared by every WriteActivity.
	 */
	public static Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RECEIVE_BITMAP_TO_UPDATE_ACTIVITY:

				break;
			}
		};
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics are reported under the page name "SettingActivity".
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
		// The overlay is a window outside the activity, so it is removed whenever the screen
		// pauses; onResume adds it back if the input panel is still open.
		if (myFontLine != null && myFontLine.isShown()) {
			WindowManager wm = (WindowManager) getApplication()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(myFontLine);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myFontLine != null && myFontLine.isShown()) {
			WindowManager wm = (WindowManager) getApplication()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(myFontLine);
		}
		// Sends code 6 after the overlay is removed, then calls noticeGC on the writing view.
		myNoteView.getFontCoordinates(null, 0, 6, 0);// 退出

		myWriteView.noticeGC();
	}

	@Override
	public void settingPaint() {

		if (linearlayout.getVisibility() == View.VISIBLE) {
			linearlayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
		// onStart runs before this, so input_layout is set. The overlay is re-added only while the
		// input panel is visible; if it is somehow still showing, it is removed instead.
		if (input_layout.getVisibility() == View.VISIBLE) {
			if (myFontLine != null && myFontLine.isShown()) {
				WindowManager wm = (WindowManager) getApplication()
						.getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(myFontLine);
			} else {
				if (this != null && !isFinishing()) {
					show();
				}
			}
		}
		// The superclass resume runs last, after the analytics calls and overlay handling.
		super.onResume();
	}
}
