/*
 * Captures handwriting one glyph at a time on an offscreen bitmap whose height is four fifths of
 * the screen width, then hands each finished glyph to the note view. Touch events build a smoothed
 * Path for each stroke and record raw x,y pairs into TempLastFont. When the pen stays lifted long
 * enough, a Timer task sends a message to the UI handler, which runs showFontLeft. That method
 * clears the board, redraws the glyph shifted left, scales its points by zoomValue and passes
 * strokes, width, color and pen width to WriteActivity.myNoteView. showFontLeftByCursorindex does
 * the reverse, drawing a stored glyph back so writing can continue on it.
 */
package com.belranor.notes.paint.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.belranor.notes.SettingActivity;
import com.belranor.notes.WriteActivity;
import com.belranor.notes.interfaces.GCInterface;
import com.belranor.notes.interfaces.PaintSettingInterface;
import com.belranor.notes.interfaces.ShowFontInterface;
import com.belranor.notes.util.GetPublicParametersFromPhone;
import com.belranor.notes.util.SharedPreferencesTool;
import com.belranor.notes.util.TheFontWide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * getFontInfoToShowLeft comes from ShowFontInterface and noticeGC from GCInterface. setDataHandler
 * and the static mPaintSettingInterface must be set before the first touch, because both are used
 * without null checks.
 */
public class WriteBoardView extends View implements ShowFontInterface, GCInterface {
    public static int color = Color.RED;
    private static final int CUT_BITMAP_SEND_TO_ACTIVITY = 1;
    private static final int SHOW_FONT_TO_LEFT_BY_CURSORINDEX = 2;
    /**
     * Minimum move in pixels on either axis before touch_move extends the path; smaller moves are
     * dropped.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * These are read again at ACTION_UP to measure how far the stroke moved from its down point.
     */
    public static float pointX, pointY;//存储点击时点的x，y坐标
    public static MyFontLine mFontLine;
    public static PaintSettingInterface mPaintSettingInterface;

    /**
     * Replaced by renovate and getFontInfoToShowLeft; every instance is also added to bitmaps so
     * noticeGC can recycle it.
     */
    public Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;// 画布的画笔
    private Paint mPaint;// 真实的画笔
    private float mX, mY;// 临时点坐标
    private Context mContext;
    /**
     * Pairs the current path with its paint; it is pushed onto savePath when the pen lifts.
     */
    private DrawPath dp;
    /**
     * Built by showFontLeft from zoomed x values; its getMaxX minus getMinX span is the glyph
     * width. It stays null until the first showFontLeft, so the width check in ACTION_MOVE is
     * skipped before then.
     */
    private TempWriteMatrix myTempWriteMatrix;

    /**
     * Set to the glyph's min X by showFontLeft; showFontLeftByCursorindex reuses it as the x
     * offset for redrawing.
     */
    private float TheMinX;
    private int PaintWidth;
    /**
     * Ratio of 270 to the board height; for a 1080 wide screen the board is 864 high and zoomValue
     * is 0.3125. Only the two-argument constructor sets it.
     */
    public float zoomValue;
    Timer timer;
    /**
     * Runs the font-line position updates posted from touch handling and showFontLeft.
     */
    public Handler dataHandler;
    public static MyNoteView myNoteView;
    // 保存Path路径的集合,用List集合来模拟栈
    private static List<DrawPath> savePath;
    private int screenWidth;
    private int screenHeight;
    /**
     * Every bitmap the view has created, the current board included, kept so noticeGC can recycle
     * them all.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    // 记录Path路径的对象
    private class DrawPath {
        public Path path;// 路径
        public Paint paint;// 画笔
    }

    public Handler getDataHandler() {
        return dataHandler;
    }

    public void setDataHandler(Handler dataHandler) {
        this.dataHandler = dataHandler;
    }

    private float x, y;
    /**
     * True while no glyph is open; cleared by the first stroke of a glyph and set again by
     * showFontLeft.
     */
    private boolean isNewFont = true;
    /**
     * RGB snapshot of the WriteActivity color taken when a glyph starts; sent as the glyph color
     * in FontInfo.
     */
    private List<Object> ColorList = new ArrayList<Object>();
    /**
     * Strokes of the glyph in progress, each a flat list x0,y0,x1,y1. showFontLeft replaces it
     * with the shifted coordinates, so continuation strokes add to the moved glyph.
     */
    private List<Object> TempLastFont = new ArrayList<Object>();
    /**
     * Points of the stroke currently being drawn, starting with the down point.
     */
    private List<Object> TempLastFontStrokeList = new ArrayList<Object>();
    private List<Object> FontInfo = new ArrayList<Object>();
    private List<Object> FontStrokeList = new ArrayList<Object>();
    /**
     * Points of one stroke scaled by zoomValue, collected into FontStrokeList for the note view.
     */
    private List<Object> LastFontStrokeList = new ArrayList<Object>();

    public Paint getmPaint() {
        return mPaint;
    }

    public void setmPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    /**
     * Delay in milliseconds used when an existing task is scheduled again; a freshly created task
     * waits FONT_STAY_TIME instead.
     */
    private int InvalidateTime = 300;
    /**
     * Color of the open glyph. A stroke starting in the left quarter copies it back into
     * WriteActivity, so continued writing keeps the glyph's color.
     */
    private int colorR_1 = 1;
    private int colorG_1 = 1;
    private int colorB_1 = 0;
    /**
     * Scratch buffer holding the previous point in slots 0 and 1 and the current point in slots 2
     * and 3 while segments are redrawn.
     */
    private float[] drawData0 = new float[4];
    /**
     * Selects whether IsContinueWriteCODE or NOContinueWriteCODE is passed to getFontCoordinates.
     */
    private boolean isContinueWrite = false;
    private final int IsContinueWriteCODE = 1;
    private final int NOContinueWriteCODE = 0;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the view. It moves the Timer callback from the timer thread onto that thread, so
     * showFontLeft can draw and invalidate there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint({"HandlerLeak", "HandlerLeak", "HandlerLeak", "HandlerLeak"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CUT_BITMAP_SEND_TO_ACTIVITY:

                    showFontLeft();

                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Initial task; the first ACTION_DOWN cancels it and sets the field to null.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            Message message = new Message();
            message.what = CUT_BITMAP_SEND_TO_ACTIVITY;
            handler.sendMessage(message);

        }
    };

    /**
     * Sizes everything from the screen width. The board height w/5*4 divides before multiplying,
     * so 1080 gives 864 and 1081 also gives 864.
     */
    private void init(int w, int h) {
        screenWidth=w;
        screenHeight=h;
        mBitmap = Bitmap.createBitmap(w, w/5*4, Bitmap.Config.ARGB_8888);
        bitmaps.add(mBitmap);
        mCanvas = new Canvas(mBitmap);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        mPaint = new Paint();
        // 抗锯齿
        mPaint.setAntiAlias(true);
        // 设置画笔类型
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置圆形画笔
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // 画笔粗细
        mPaint.setStrokeWidth(25);
        mPaint.setColor(Color.BLACK);
        savePath = new ArrayList<DrawPath>();
        // A daemon timer, so its thread does not keep the process alive.
        timer = new Timer(true);
        myWriteMatrix = new WriteMatrix();

    }

    public WriteBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 得到屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // The context must be an Activity, or the cast above throws ClassCastException.
        init(dm.widthPixels, dm.heightPixels);
    }

    public WriteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 得到屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        init(dm.widthPixels, dm.heightPixels);
        zoomValue = 270 / (dm.widthPixels / 5f * 4);
        mContext = context;
        // Loads the saved stay time into the static FONT_STAY_TIME, which sets how long the pen
        // must stay lifted before a glyph is committed.
        SettingActivity.FONT_STAY_TIME = SharedPreferencesTool.getMStool(mContext).readStayTime();

    }

    public WriteBoardView(Context context) {
        super(context);
        // 得到屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        init(dm.widthPixels, dm.heightPixels);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Draws the committed strokes first, then the stroke still in progress on top of them.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        // 通过画布绘制多点形成的图形
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * For example, from (100,100) a move to (102,103) is ignored, while a move to (106,100) adds a
     * curve with control point (100,100) that ends at the midpoint (103,100).
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            if (mPath != null) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            }
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // The last quadTo ends at a midpoint, so this line reaches the final recorded point before
        // the path is committed.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);
        // 将一条完整的路径保存下来(相当于入栈操作)
        savePath.add(dp);
        // kill this so we don't double draw
        mPath = null;
    }

    private WriteMatrix myWriteMatrix;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Coordinates are clamped to the board, so on a 1080 wide screen a y of 900 becomes 864.
        x = event.getX();
        y = event.getY();
        if (x < 0) {
            x = 0;
        } else if (x > screenWidth) {
            x = screenWidth;
        }
        if (y < 0) {
            y = 0;
        } else if (y > (screenWidth/5*4)) {
            y = screenWidth/5*4;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointX = x;
                pointY = y;

                // Cancelling the pending commit lets a stroke that begins within the stay time
                // join the same glyph.
                if (task != null) {
                    task.cancel();
                    task = null;
                }

                TempLastFontStrokeList = new ArrayList<Object>();
                TempLastFontStrokeList.add(x);
                TempLastFontStrokeList.add(y);

                if (myWriteMatrix == null) {
                    myWriteMatrix = new WriteMatrix();
                    myWriteMatrix.setX(x);
                    myWriteMatrix.setY(y);
                } else {
                    myWriteMatrix.setX(x);
                    myWriteMatrix.setY(y);
                }
                mPath = new Path();
                dp = new DrawPath();
                dp.path = mPath;
                dp.paint = mPaint;
                touch_start(x, y);
                // Called on every down with no null check, so the static listener must be set
                // before any touch.
                mPaintSettingInterface.settingPaint();

                // A stroke right of W/4 opens a new glyph only while isNewFont is true. One in the
                // left quarter marks continuation and restores the glyph's color. A stroke right
                // of W/4 while a glyph is already open changes none of this state.
                if (x > GetPublicParametersFromPhone.W / 4) {

                    if (isNewFont) {
                        isContinueWrite = false;
                        TempLastFont.clear();
                        TempLastFont = new ArrayList<Object>();
                        ColorList = new ArrayList<Object>();
                        ColorList.add(WriteActivity.colorR);
                        ColorList.add(WriteActivity.colorG);
                        ColorList.add(WriteActivity.colorB);

                        isNewFont = false;
                        // The font-line move runs later on dataHandler's thread, not inside the
                        // touch dispatch.
                        dataHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (MyFontLine.getMyFontLine(mContext) != null) {
                                    if (MyFontLine.getMyFontLine(mContext).isShown()) {
                                        WriteActivity.myFontLine.getCoordinates(GetPublicParametersFromPhone.W, WriteActivity.FontLineHeight);
                                    }
                                }
                            }
                        });
                        colorR_1 = WriteActivity.colorR;
                        colorG_1 = WriteActivity.colorG;
                        colorB_1 = WriteActivity.colorB;
                        mPaint.setColor(Color.rgb(colorR_1, colorG_1, colorB_1));
                        // While maxX equals W, the font-line update posted from ACTION_MOVE is
                        // skipped; showFontLeft resets it to 0.
                        TheFontWide.maxX = GetPublicParametersFromPhone.W;
                    }
                } else {
                    isContinueWrite = true;
                    isNewFont = false;
                    WriteActivity.colorR = colorR_1;
                    WriteActivity.colorG = colorG_1;
                    WriteActivity.colorB = colorB_1;
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (myTempWriteMatrix != null) {
                    myTempWriteMatrix.setX((x) * zoomValue);
                    // When the zoomed glyph span plus 75 reaches W, the glyph is committed in the
                    // middle of the stroke. With W of 1080, a width of 1010 gives 1085 and
                    // triggers the commit.
                    float fontWide = (myTempWriteMatrix.getMaxX() - myTempWriteMatrix.getMinX()) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont;
                    if (fontWide + 75 >= GetPublicParametersFromPhone.W) {
                        // The partial stroke is stored first so that it becomes part of the
                        // committed glyph.
                        TempLastFont.add(TempLastFontStrokeList);

                        showFontLeft();
                        isContinueWrite = false;
                        myTempWriteMatrix = new TempWriteMatrix();
                        TempLastFont = new ArrayList<Object>();
                        TempLastFontStrokeList = new ArrayList<Object>();
                        // A point clamped to the top or left edge gives x or y equal to 0; it is
                        // not recorded here, but the new path starts from it all the same.
                        if (x != 0 && y != 0) {
                            TempLastFontStrokeList.add(x);
                            TempLastFontStrokeList.add(y);
                        }
                        mPath = new Path();
                        dp = new DrawPath();
                        dp.path = mPath;
                        dp.paint = mPaint;
                        touch_start(x, y);
                        invalidate();
                    }

                }

                if (myWriteMatrix == null) {
                    myWriteMatrix = new WriteMatrix();
                    myWriteMatrix.setX(x);
                    myWriteMatrix.setY(y);
                } else {
                    myWriteMatrix.setX(x);
                    myWriteMatrix.setY(y);
                }
                TempLastFontStrokeList.add(x);
                TempLastFontStrokeList.add(y);
                touch_move(x, y);
                invalidate();
                // The runnable reads the field x when it runs, which may be later than this event,
                // so it can see a newer value.
                dataHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myWriteMatrix != null&&myWriteMatrix.getMaxX() <= x&&TheFontWide.maxX != GetPublicParametersFromPhone.W&&MyFontLine.getMyFontLine(mContext) != null&&MyFontLine.getMyFontLine(mContext).isShown()) {
                            WriteActivity.myFontLine.getCoordinates(x + 80, WriteActivity.FontLineHeight);
                        }
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                // Displacement from the down point, used for the dot test below.
                float X = x - pointX;
                float Y = y - pointY;
                System.out.println("这是一个点。。。。。。。。。。。。。0。。。。。x=====" + x + "\t y====" + y);
                // A stroke that moved less than 30 pixels on both axes is treated as a dot and
                // is stretched by two 5-pixel diagonal steps so it leaves a visible mark.
                if ((X < 30 && X > -30) && (Y < 30 && Y > -30)) {

                    for (int i = 0; i < 2; i++) {
                        x += 5;
                        y += 5;
                        touch_move(x, y);
                        invalidate();
                        TempLastFontStrokeList.add(x);
                        TempLastFontStrokeList.add(y);

                        if (myWriteMatrix != null) {
                            myWriteMatrix.setX(x);
                            myWriteMatrix.setY(y);
                        }
                    }
                } else {

                    if (myWriteMatrix != null) {
                        myWriteMatrix.setX(x);
                        myWriteMatrix.setY(y);
                    }
                }

                // The stroke is stored before touch_up clears mPath.
                TempLastFont.add(TempLastFontStrokeList);
                touch_up();
                invalidate();
                // ACTION_DOWN sets task to null, so after a normal down the inner else runs. The
                // glyph is then committed FONT_STAY_TIME milliseconds after the last lift, unless
                // another down cancels it first.
                if (timer != null) {

                    if (task != null) {
                        timer.schedule(task, InvalidateTime);
                    } else {
                        task = new TimerTask() {
                            @Override
                            public void run() {

                                Message message = new Message();
                                message.what = CUT_BITMAP_SEND_TO_ACTIVITY;
                                handler.sendMessage(message);

                            }
                        };
                        timer.schedule(task, SettingActivity.FONT_STAY_TIME);
                    }

                } else {
                    timer = new Timer(true);
                    if (task != null) {
                        timer.schedule(task, InvalidateTime);
                    } else {
                        task.cancel();
                        task = new TimerTask() {
                            @Override
                            public synchronized void run() {

                                Message message = new Message();
                                message.what = CUT_BITMAP_SEND_TO_ACTIVITY;
                                handler.sendMessage(message);

                            }
                        };

                        timer.schedule(task, InvalidateTime);
                    }

                }

                break;

            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    // 将当前书写的字移到左侧，并通过回调交给NoteView
    public void showFontLeft() {
        float Offset = 0;

        if (myWriteMatrix != null) {
            // The right edge of the glyph just written sets the shift; without a writing matrix,
            // Offset stays 0.
            Offset = myWriteMatrix.getMaxX();
            TheFontWide.maxX = 0;
            isNewFont = true;
        }
        myWriteMatrix = null;
        // Clears the board and saved paths so that only the shifted glyph is redrawn.
        renovate();
        mPaint.setColor(Color.rgb(WriteActivity.colorR, WriteActivity.colorG, WriteActivity.colorB));
        JSONArray json;
        try {
            FontInfo = new ArrayList<Object>();
            FontStrokeList = new ArrayList<Object>();
            // TempLastFont.toString yields nested brackets that JSONArray parses back into
            // strokes; getInt truncates each coordinate to a whole pixel.
            json = new JSONArray(TempLastFont.toString());
            myTempWriteMatrix = new TempWriteMatrix();
            List<Object> TempFont = new ArrayList<Object>();
            // The pair index is declared outside the stroke loop and reset to 0 after each stroke.
            int i = 0;
            for (int c = 0; c < json.length(); c++) {
                List<Object> TempFontStrokeList = new ArrayList<Object>();

                JSONArray JSONS = json.getJSONArray(c);
                LastFontStrokeList = new ArrayList<Object>();

                // The loop steps through x,y pairs; a stroke of 6 values reads indices 0, 2 and 4.
                for (int j = JSONS.length() - 1; i <= j; i += 2) {
                    if (i == 0) {
                        // Each x moves left by the absolute value of Offset minus W/4 plus W/8.
                        // With W of 1080 and Offset of 600 the shift is 465, so x 700 lands at
                        // 235.
                        drawData0[0] = JSONS.getInt(0) - Math.abs(Offset
                                - (GetPublicParametersFromPhone.W / 4) + ((GetPublicParametersFromPhone.W / 4)) / 2);
                        drawData0[1] = JSONS.getInt(1);
                        drawData0[2] = drawData0[0];
                        drawData0[3] = drawData0[1];
                        //绘制多条线
                        mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);

                        TempFontStrokeList.add(drawData0[0]);
                        TempFontStrokeList.add(drawData0[1]);
                        // The first point is given to the matrix twice with the same x, because
                        // slots 0 and 2 are equal here.
                        myTempWriteMatrix.setX(drawData0[0] * zoomValue);
                        myTempWriteMatrix.setX(drawData0[2] * zoomValue);

                        // The note view receives zoomed coordinates, while TempFontStrokeList
                        // keeps board coordinates for later continuation.
                        LastFontStrokeList.add(drawData0[0] * zoomValue);
                        LastFontStrokeList.add(drawData0[1] * zoomValue);
                    } else {
                        drawData0[2] = JSONS.getInt(i)
                                - Math.abs(Offset - GetPublicParametersFromPhone.W / 4.0F
                                + GetPublicParametersFromPhone.W / 4.0F / 2.0F);
                        drawData0[3] = JSONS.getInt(i + 1);

                        LastFontStrokeList.add(drawData0[2] * zoomValue);
                        LastFontStrokeList.add(drawData0[3] * zoomValue);
                        myTempWriteMatrix.setX(drawData0[2] * zoomValue);
                        mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2],
                                drawData0[3], mPaint);
                        // The current point becomes the start of the next segment.
                        drawData0[0] = drawData0[2];
                        drawData0[1] = drawData0[3];

                        TempFontStrokeList.add(drawData0[2]);
                        TempFontStrokeList.add(drawData0[3]);

                    }
                }
                i = 0;
                TempFont.add(TempFontStrokeList);
                FontStrokeList.add(LastFontStrokeList);
            }

            TempLastFont.clear();
            TempLastFont = TempFont;

        } catch (JSONException e) {
            // On a parse error the exception is only printed, and the callback below still runs
            // with whatever was built.
            e.printStackTrace();
        }


        // Moves the font line back to W/5 once the glyph has been shifted.
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MyFontLine.getMyFontLine(mContext) != null) {
                    if (MyFontLine.getMyFontLine(mContext).isShown()) {
                        WriteActivity.myFontLine.getCoordinates(GetPublicParametersFromPhone.W / 5, WriteActivity.FontLineHeight);
                    }
                }
            }
        });


        //执行回调方法
        FontInfo.add(FontStrokeList);//字形
        // FontInfo holds, in order: the stroke list, the glyph width, 0, the color list, the
        // stroke width divided by 8 (25 gives 3.125) and 0.
        FontInfo.add(myTempWriteMatrix.getMaxX() - myTempWriteMatrix.getMinX());//字宽
        FontInfo.add(0);
        FontInfo.add(ColorList);//设置字形的显示颜色
        //stroke width
        FontInfo.add(mPaint.getStrokeWidth() / 8);
        FontInfo.add(0);

        TheMinX = myTempWriteMatrix.getMinX();
        // The continuation flag set at the last glyph start tells the note view which code to use.
        if (isContinueWrite) {
            WriteActivity.myNoteView.getFontCoordinates(FontInfo,
                    myTempWriteMatrix.getMinX(), 0, IsContinueWriteCODE);
        } else {
            WriteActivity.myNoteView.getFontCoordinates(
                    FontInfo,
                    myTempWriteMatrix.getMinX(), 0, NOContinueWriteCODE);

        }

    }

    /**
     * Replaces the board only when saved paths exist, reusing mCanvas on the new bitmap; it also
     * cancels the pending task but leaves the field set.
     */
    private void renovate() {

        if (savePath != null && savePath.size() > 0) {
            savePath.removeAll(savePath);
            mBitmap.recycle();

            mBitmap = Bitmap.createBitmap(screenWidth, screenWidth/5*4, Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(mBitmap);
            bitmaps.add(mBitmap);
        }
        invalidate();
        // 消除定时器
        if (timer != null && task != null) {
            task.cancel();
        }
    }

    /**
     * Always swaps in a fresh board, in ARGB_4444 where the other code paths use ARGB_8888, before
     * redrawing the given glyph.
     */
    @Override
    public void getFontInfoToShowLeft(Object CurrentFont) {
        mBitmap.recycle();
        mBitmap = Bitmap.createBitmap(screenWidth, screenWidth/5*4, Bitmap.Config.ARGB_4444);
        mCanvas.setBitmap(mBitmap);
        bitmaps.add(mBitmap);

        showFontLeftByCursorindex(CurrentFont);
    }

    /**
     * A type 3 entry is laid out as [type, ?, [strokes, [width, [r, g, b]]]]. Types 1 and 2 only
     * reset TempLastFont, and any other type changes nothing.
     */
    public void showFontLeftByCursorindex(Object CurrentFont) {
        JSONArray CurrentFontJson, CurrentFontStrokeList;
        JSONArray TheStroke;
        JSONArray thisFontColor;
        List<Object> TempFontStrokeList;
        int DataType;
        int strokeCount, StrokePointCount;

        double ThisFontWidth;
        try {
            CurrentFontJson = new JSONArray(CurrentFont.toString());
            DataType = CurrentFontJson.getInt(0);
            if (DataType == 3)
            {
                JSONArray OtherInfo = CurrentFontJson.getJSONArray(2).getJSONArray(1);
                ThisFontWidth = OtherInfo.getDouble(0);
                thisFontColor = OtherInfo.getJSONArray(1);
                colorR_1 = thisFontColor.getInt(0);
                colorG_1 = thisFontColor.getInt(1);
                colorB_1 = thisFontColor.getInt(2);
                mPaint.setColor(Color.rgb(colorR_1, colorG_1, colorB_1));
                // This works out to W/8 times zoomValue minus the width. With zoomValue 0.3125, W
                // of 1080 and width 100, TheMinX is -57.8125, so a stored x of 120 is drawn at
                // 199.
                TheMinX = (float) -(ThisFontWidth / zoomValue - GetPublicParametersFromPhone.W / 4.0F / 2.0F) * zoomValue;

                CurrentFontStrokeList = CurrentFontJson.getJSONArray(2).getJSONArray(0);
                strokeCount = CurrentFontStrokeList.length();
                List<Object> TempFont = new ArrayList<Object>();
                TempFontStrokeList = null;
                for (int count = 0; count < strokeCount; count++) {
                    TheStroke = CurrentFontStrokeList.getJSONArray(count);
                    // Only complete x,y pairs are read; for 6 values the loop runs with pointCount
                    // 0, 2 and 4.
                    StrokePointCount = TheStroke.length() - 1;
                    for (int pointCount = 0; pointCount < StrokePointCount; pointCount += 2) {
                        if (pointCount == 0) {
                            TempFontStrokeList = new ArrayList<Object>();
                            drawData0[0] = (TheStroke.getInt(0) + TheMinX) / zoomValue;
                            drawData0[1] = TheStroke.getInt(1) / zoomValue;
                            drawData0[2] = drawData0[0];
                            drawData0[3] = drawData0[1];

                            TempFontStrokeList.add(drawData0[0]);
                            TempFontStrokeList.add(drawData0[1]);
                            mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                        } else {
                            drawData0[2] = (TheStroke.getInt(pointCount) + TheMinX) / zoomValue;
                            drawData0[3] = TheStroke.getInt(pointCount + 1) / zoomValue;
                            TempFontStrokeList.add(drawData0[2]);
                            TempFontStrokeList.add(drawData0[3]);
                            mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                            drawData0[0] = drawData0[2];
                            drawData0[1] = drawData0[3];

                        }
                    }
                    TempFont.add(TempFontStrokeList);
                }
                invalidate();
                TempLastFont.clear();
                // The restored strokes become the open glyph, so new strokes append to them.
                TempLastFont = TempFont;
            } else if (DataType == 2) {
                TempLastFont = new ArrayList<Object>();
                invalidate();
            } else if (DataType == 1) {
                TempLastFont = new ArrayList<Object>();
                invalidate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles every tracked bitmap, the current board included, and empties the list.
     */
    @Override
    public void noticeGC() {
        // 从尾部开始删除，避免删除后下标错位而漏掉元素
        for (int i=bitmaps.size()-1;i>=0;i--){
            bitmaps.get(i).recycle();
            bitmaps.remove(i);
        }
    }
}
