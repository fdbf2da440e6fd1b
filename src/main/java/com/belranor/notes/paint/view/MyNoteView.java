/*
 * A custom Android View that lays handwritten glyphs, spaces and line breaks out in rows on an
 * off-screen page bitmap, draws a blinking cursor over it and saves the note as JSON. Each entry
 * is held twice, index for index: in AllStrokeList as its stroke points and pen settings (the form
 * that is saved) and in cursorLocation as its on-screen box and kind. indexCursor, FontWidth,
 * TouchRows and Rows track where the next entry goes. The writing area reports every action
 * through getFontCoordinates, whose flag picks writing, space, enter, delete, saving, sharing or a
 * scroll offset. Inserts before the last entry end in refreshContent, which clears the page and
 * lays everything out again from AllStrokeList. JsonToObject loads the saved note on a worker
 * thread at construction; after that a timer autosaves, an executor runs exit saves and an
 * uncaught-exception handler saves before exiting, each under ArticleList's lock.
 */
package com.belranor.notes.paint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.belranor.notes.R;
import com.belranor.notes.WriteActivity;
import com.belranor.notes.interfaces.MoveInterface;
import com.belranor.notes.share.MyDialog;
import com.belranor.notes.share.SaveShareImage;
import com.belranor.notes.util.DayTime;
import com.belranor.notes.util.GetPublicParametersFromPhone;
import com.belranor.notes.util.TheFontWideForCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 书写引擎实现
 *
 */
@SuppressLint("NewApi")
public class MyNoteView extends View implements MoveInterface {
    boolean RUN = true;
    /**
     * Segment buffer shared by every drawing loop, in page-bitmap pixels: [0] and [1] hold the
     * previous point, [2] and [3] the next one. Each segment is drawn from the first pair to the
     * second, then the second pair is copied into the first so the stroke continues from there.
     */
    private float[] drawData0 = new float[4];
    /**
     * Left x in pixels where the next entry starts on the current row. 15 is the left margin every
     * new row returns to; each glyph moves it on by its scaled width plus FONT_INTERVAL, each
     * space by 50 plus FONT_INTERVAL.
     */
    private int FontWidth = 15;//记录字距离起始宽度
    /**
     * Number of laid-out rows, starting at 1. It grows on every wrap or enter and sets the
     * exported image's height, Rows * LineHigth + 40.
     */
    private int Rows = 1;//记录行数
    /**
     * Zero-based row that the cursor and the next entry sit on; its top is TouchRows * LineHigth.
     * The input limit in getFontCoordinates and the scroll steps are computed from it.
     */
    private int TouchRows;
    /**
     * Gap in pixels after each glyph and space. Half of it, 6, is the offset used when a tap or a
     * delete puts the cursor just before or just after an entry's box.
     */
    private float FONT_INTERVAL = 12.0f;//两个字之间的间隔
    /**
     * Width of the glyph being written, already divided by The_zoom_factor_of_theFont, so it is in
     * page pixels.
     */
    private double fontWidth;//当前汉字缩放后的宽度
    private Paint mPaint;
    private Paint mBitmapPaint;
    private Canvas mCanvas;
    private Context mContext;
    /**
     * Off-screen page of W by 2.5 * H pixels that every stroke is drawn onto through mCanvas;
     * onDraw copies it to the screen. It stays null if creating it runs out of memory.
     */
    private Bitmap mNoteBitmap = null;
    private Timer cursorTime = null;
    private int index = 0;
    /**
     * While true, onDraw draws the cursor line. The blink timer flips it every 600 ms and
     * exportArticles clears it so the cursor is left out of the image.
     */
    private boolean isflag = true;//控制光标闪烁
    /**
     * Stays true until getFontCoordinates gets an editing flag, 0 to 3. The timer save and
     * exitSave skip the note while it is true, so a note that was only opened is not rewritten.
     */
    private boolean isOnlyRead = true;//判断打开笔记是否进行过编辑；
    /**
     * Replaced for each entry; it collects the lowest and highest x and y of every point drawn for
     * that entry, and these become the entry's box in cursorLocation.
     */
    private TheFontWideForCursor mTheFontWideForCursor;//用来保存每个字的宽度，用来设置光标显示光标的位置
    /**
     * Tick count of the blink timer: even ticks hide the cursor, odd ticks show it.
     */
    private long cursorid = 0;

    /**
     * x of the cursor line in page pixels; at the start of a row it is the margin, 15.
     */
    private float cursorX = FontWidth;//光标X位置
    /**
     * Top y of the cursor line. TouchRows is still 0 when this runs, so it starts at 0.
     */
    private int cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;//光标Y位置
    /**
     * One box per entry, in the same order as AllStrokeList: [minX, maxX, minY, maxY, kind], where
     * kind 0 is a glyph, 1 a space and 2 an enter. Tap and delete logic decide an entry's row from
     * maxY divided by LineHigth.
     */
    private List<List<Float>> cursorLocation = new ArrayList<List<Float>>();//保存笔迹位置，用做控制光标显示位置；
    private GestureDetector mGestureDetector;//手势对象
    /**
     * Raw point of the stroke being read, in input units before scaling. For a newly written glyph
     * MixX has already been subtracted from x.
     */
    private float pointX;
    private float pointY;
    /**
     * Box being built for the current entry. A new list is made for each entry because the list
     * object itself is stored in cursorLocation.
     */
    private List<Float> cursorMinX_MaxX = new ArrayList<Float>();//用来保存笔迹坐标范围信息
    private List<Float> deleteDrawData = new ArrayList<Float>();//用来保存擦除笔迹的实时信息


    /**
     * 1 means the cursor sits before the last entry, so new content is inserted at indexCursor +
     * 1 and the page is relaid out. 0 means content is appended.
     */
    private int inputType = 0;//输入状态 1代表插入到当前光标后面 0代表输入到末尾
    /**
     * Index, in cursorLocation and AllStrokeList alike, of the entry the cursor stands after; -1
     * means before the first entry. In insert mode new entries go to indexCursor + 1.
     */
    private int indexCursor;
    /**
     * Saved root: [2, FileInfoList, AllStrokeList]. Each save drops index 2 and appends
     * AllStrokeList again, so the root stays at three entries with the current strokes last. The
     * list object also serves as the lock for all three save paths.
     */
    private List<Object> ArticleList = new ArrayList<Object>();//把整篇笔记保存到该列表
    /**
     * Holds [int[]{300, 270}, creation millis, modification millis]; both times are taken once,
     * when the view is built.
     */
    private List<Object> FileInfoList = new ArrayList<Object>();//文件信息
    /**
     * Saved form of every entry. A glyph is [3, three recognition strings, [strokes, [width, [r,
     * g, b], line width, 0]]], a space [1, 0, [[], []]] and an enter [2, 0, [[], []]]. Each saved
     * stroke is its x,y pairs followed by its point count.
     */
    private List<Object> AllStrokeList = new ArrayList<Object>();//全部笔迹
    private List<Object> FontList = new ArrayList<Object>();//每个汉字的信息
    private List<Object> FontInfoList = new ArrayList<Object>();//保存每个字，四点数字 笔迹，参数
    private List<Object> StrokeList = new ArrayList<Object>();//每个笔迹
    private List<Object> OneFontInfoList = new ArrayList<Object>();//单个笔迹信息，包含笔迹坐标，笔迹参数
    private List<Object> TrajectoryParameterList = new ArrayList<Object>();//保存权重、颜色、线宽
    private List<Object> ScreenSizeList = new ArrayList<Object>();//保存屏幕大小信息
    private List<Object> IdentifyResultsList = new ArrayList<Object>();//保存识别汉字结果
    private List<Object> ColorList = new ArrayList<Object>();//保存颜色
    /**
     * Set for the whole of WriteFont; deleteFont does nothing while it is set.
     */
    private boolean isWriting = false;//用来控制正在写字的时候不能删除
    /**
     * True only while flag 3 runs deleteFont. The steps in deleteFont that move the cursor up a
     * row when it lands exactly on the margin act only then, not during a ContinueWrite
     * replacement.
     */
    private boolean isdelete = false; //标记当前是否处于删除操作
    /**
     * onDraw copies the page bitmap only while this is true; exitSave clears it before it recycles
     * the bitmaps.
     */
    private boolean isUsing = true;

    private MyDialog sharedialog;
    private int[] images;
    private ArrayList<HashMap<String, Object>> lstImageItem;
    /**
     * Every page bitmap made by this view, so exitSave can recycle them.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();//用来保存书写位图，退出时回收
    /**
     * Image file written by exportArticles; share menu position 8 copies it into the gallery.
     */
    private File filename = null;
    private Timer saveArticleTimer;
    /**
     * Set while a save runs. The timer save, the executor's saves and the crash save check and
     * set it under ArticleList's lock, so only one of them proceeds at a time.
     */
    private boolean isSaveArticle;
    private float max;
    /**
     * Last value sent with flag 8. The scroll steps use four times it to shift where the cursor's
     * row is brought into view.
     */
    private float scrollToValues;
    /**
     * Base name of the note file that serializeToJson writes, followed by .hw. It is derived from
     * ArticleName when that name is longer than 3 characters, otherwise from the current time; a
     * failed parse leaves it null.
     */
    private String createArticleTime;


    /**
     * Only turns drawing on. The paints, page bitmap, timers, note loading and share setup are all
     * done by the AttributeSet constructor alone.
     */
    public MyNoteView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * Builds the paints, the page bitmap and the root lists first, then starts loading, the
     * autosave timer and the crash handler, since the loader and the timers draw with the paints
     * and canvas and fill the lists set up before them.
     */
    public MyNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mContext = context;
        mPaint = new Paint(Paint.DITHER_FLAG);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mPaintCursor = new Paint(Paint.DITHER_FLAG);
        mPaintRefresh = new Paint(Paint.DITHER_FLAG);
        mPaintRefresh.setColor(Color.WHITE);
        // White and one line high: deleteFont draws a horizontal line through a row's middle with
        // it, which blanks that row's whole band under a glyph.
        mPaintRefresh.setStrokeWidth(GetPublicParametersFromPhone.LineHigth);

        mCanvas = new Canvas();

        mPaint.setStrokeJoin(Paint.Join.ROUND);//设置笔刷连接方式
        mPaint.setStrokeCap(Paint.Cap.SQUARE);//设置笔刷端点样式
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3f);
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);//设置抗锯齿

        mPaintCursor.setColor(Color.BLUE);
        mPaintCursor.setStrokeWidth(5);

        if (mNoteBitmap != null && !mNoteBitmap.isRecycled()) {
            mNoteBitmap.recycle();
        }
        try {
            // ARGB_4444 takes two bytes a pixel against four for ARGB_8888. The height of 2.5 * H
            // is also the limit getFontCoordinates checks before accepting input.
            mNoteBitmap = Bitmap.createBitmap(GetPublicParametersFromPhone.W,
                    GetPublicParametersFromPhone.H * 2 + GetPublicParametersFromPhone.H / 2, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError E) {
            E.printStackTrace();
        }
        // Binding the canvas here makes every mCanvas draw land in the page bitmap that onDraw
        // shows.
        mCanvas.setBitmap(mNoteBitmap);
        bitmaps.add(mNoteBitmap);
        // Static hook through which WriteBoardView reaches this view.
        WriteBoardView.myNoteView = this;
        gestureDetector();//手势监听
        ControlCursorShow();

        // Index 0 of the saved root; JsonToObject reads only index 2 back.
        ArticleList.add(2);

        // The saved screen size is the fixed pair 300 by 270, not the device's size.
        FileInfoList.add(new int[]{300, 270});//1.保存屏幕宽度和高度
        FileInfoList.add(System.currentTimeMillis());//2.保存文章创建时间和修改时间；
        FileInfoList.add(System.currentTimeMillis());
        ArticleList.add(FileInfoList);
        /**************解析创建文件名称***************/
        if (WriteActivity.ArticleName.length() > 3) {
            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd-HH-mm-ssSSS");//设置日期格式
            String date = WriteActivity.ArticleName.substring(0, WriteActivity.ArticleName.length() - 3);
            Date begin;
            try {
                begin = df.parse(date);
                createArticleTime = DayTime.getCreateTime(begin.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            createArticleTime = DayTime.getCurrentTime();
        }

        //解析笔记内容json数据
        UpdateTextTask updateTextTask = new UpdateTextTask(mContext);
        updateTextTask.execute();

        //自动保存笔记
        saveArticle();

        /********发生未捕获异常时保存笔记并退出********/
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                System.out.println("其实是这里出问题了。。。。。。。。。");
                // The save runs on a fresh thread, and System.exit waits until it is written.
                Thread save = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ArticleList) {
                            // Unlike the timer save, this path sets the flag without testing it
                            // and saves even a note that was never edited.
                            isSaveArticle = true;
                            if (ArticleList.size() >= 3) {
                                ArticleList.remove(2);
                            }
                            ArticleList.add(AllStrokeList);
                            serializeToJson(ArticleList);
                            isSaveArticle = false;
                        }
                    }
                });
                save.start();
                try {
                    save.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                System.exit(0);
            }
        });

        sharedialog = new MyDialog(mContext, R.style.MyDialog);
        // Initialises the share library once, before exportArticles asks it for platforms.
        ShareSDK.initSDK(mContext);
        // One worker thread, so the exit saves that flags 4, 6 and 7 request run one after another
        // in the order asked.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public MyNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * 自动保存
     */
    public void saveArticle() {
        // Starts after 1 s and then repeats every 2 s. Each tick replaces index 2 of ArticleList
        // with AllStrokeList and writes the whole root; a tick is skipped while another save runs
        // or while nothing has been edited. Flags 4, 6 and 7 cancel it.
        saveArticleTimer = new Timer();
        saveArticleTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The save runs on the main thread, where the lists are edited, and takes
                // ArticleList's lock against the exit saves on the executor.
                WriteActivity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ArticleList) {
                            if (!isSaveArticle && !isOnlyRead) {
                                isSaveArticle = true;
                                if (ArticleList.size() >= 3) {
                                    ArticleList.remove(2);
                                }


                                ArticleList.add(AllStrokeList);
                                serializeToJson(ArticleList);
                                isSaveArticle = false;
                            }
                        }
                    }
                });


            }
        }, 1000, 2000);

    }

    /**
     * Only single taps act here; long press, double tap and scroll are swallowed. A tap puts the
     * cursor before or after an entry on the tapped row and sets indexCursor, FontWidth and
     * cursorX to match, so the next entry is inserted there.
     */
    public void gestureDetector() {
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapConfirmed(MotionEvent e) {
                float touchX = e.getX();
                float touchY = e.getY();
                // Taps below the last laid-out row are ignored and return false. Example with
                // LineHigth 60: touchY 130 is row 2, which is accepted only when Rows is 3 or
                // more.
                if (Rows > (int) (touchY / GetPublicParametersFromPhone.LineHigth)) {
                    TouchRows = (int) (touchY / GetPublicParametersFromPhone.LineHigth);
                    int count = cursorLocation.size();
                    float TheMaxX = 0.0f;


                    // An entry belongs to the tapped row when its maxY divided by LineHigth equals
                    // that row. An enter's maxY is (row + 1) * LineHigth, so by this test it
                    // counts toward the row below its own.
                    for (int c = 0; c < count; c++) {
                        if ((int) (cursorLocation.get(c).get(3) / GetPublicParametersFromPhone.LineHigth) == TouchRows) {


                            float minX = cursorLocation.get(c).get(0);
                            float maxX = cursorLocation.get(c).get(1);
                            // Tap inside the box: the nearer edge wins. Example: box 80 to 110,
                            // tap at 100 is 20 from the left and 10 from the right, so the cursor
                            // goes after it at 110 + 6 = 116 with indexCursor c. A tap exactly in
                            // the middle matches neither branch and the scan goes on.
                            if (minX < touchX && maxX > touchX) {


                                if (touchX - minX < maxX - touchX) {
                                    cursorX = minX - FONT_INTERVAL / 2;
                                    // Standing before entry c means standing after entry c - 1,
                                    // which is -1 for the first entry.
                                    indexCursor = c - 1;
                                    FontWidth = (int) cursorX;
                                    break;
                                } else if (touchX - minX > maxX - touchX) {
                                    cursorX = FONT_INTERVAL / 2 + maxX;
                                    FontWidth = (int) cursorX;
                                    indexCursor = c;
                                    break;
                                }
                            } else if ((count - 1 > c) && touchX > maxX && touchX < cursorLocation.get(c + 1).get(0) && (int) (cursorLocation.get(c).get(3) / GetPublicParametersFromPhone.LineHigth) == TouchRows) {
                                cursorX = FONT_INTERVAL / 2 + maxX;
                                indexCursor = c;
                                FontWidth = (int) cursorX;
                                break;
                            } else if (TheMaxX <= cursorLocation.get(c).get(1) && touchX > cursorLocation.get(c).get(1)) {
                                TheMaxX = cursorLocation.get(c).get(1);
                                if (TheMaxX < 12) {
                                    cursorX = 15;
                                } else {
                                    cursorX = FONT_INTERVAL / 2 + TheMaxX;
                                }
                                indexCursor = c;
                                FontWidth = (int) cursorX;
                            }
                        } else {
                            // For boxes on other rows: when the tapped row has no glyphs or spaces
                            // the cursor goes to the margin. On row 0 with no enter found,
                            // indexCursor becomes -1; on later rows it becomes the index
                            // HowTheOnLine returns.
                            int RowCount = HowFontThisLine(cursorLocation.size());
                            int HowLine = HowTheOnLine(cursorLocation.size());
                            if (TouchRows == 0 && HowLine == 0 && RowCount == 0) {
                                indexCursor = -1;
                                cursorX = 15;
                                FontWidth = (int) cursorX;
                            } else if (TouchRows != 0 && RowCount == 0) {
                                cursorX = 15;
                                FontWidth = (int) cursorX;
                                indexCursor = HowLine;
                            }
                        }
                    }
                    // Shows the entry at the cursor in the writing area.
                    if(AllStrokeList.size()>0&&indexCursor>=0){
                        WriteActivity.myWriteView.getFontInfoToShowLeft(AllStrokeList.get(indexCursor));
                    }
                    // A tap exactly on a rule belongs to the row above it. Example with LineHigth
                    // 60: touchY 120 gives cursorY 60, while touchY 130 gives 120.
                    if (touchY % GetPublicParametersFromPhone.LineHigth == 0) {
                        cursorY = (int) (touchY / GetPublicParametersFromPhone.LineHigth - 1) * GetPublicParametersFromPhone.LineHigth;
                    } else {
                        cursorY = ((int) (touchY / GetPublicParametersFromPhone.LineHigth)) * GetPublicParametersFromPhone.LineHigth;
                    }
                    invalidate();
                    return true;
                }
                return false;
            }

            public void onLongPress(MotionEvent e) {

            }

            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

        });
    }

    /**
     * 控制光标显示
     */
    public void ControlCursorShow() {
        // The timer thread only posts; the flag change and the invalidate run on the main thread
        // through WriteActivity.handler. With a 600 ms period the cursor shows for 600 ms and
        // hides for 600 ms.
        cursorTime = new Timer();
        final int delay = 0;//延迟显示 ；0代表立刻显示
        final int time_count = 600;//每隔0.6秒切换一次
        final int count = 2;
        cursorTime.schedule(new TimerTask() {
            @Override
            public void run() {
                //切换到主线程刷新
                WriteActivity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // cursorid starts at 0, so the first tick hides the cursor.
                            if (cursorid % count == 0) {
                                isflag = false;
                                invalidate();
                            } else {
                                isflag = true;
                                invalidate();
                            }
                            cursorid++;
                        } catch (Exception e) {
                            cursorid = 0;
                        }
                    }
                });
            }
        }, delay, time_count);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view is always W wide and 3.5 * H + 60 tall, taller
        // than the 2.5 * H page bitmap, so the part below the bitmap shows only the rules.
        super.setMeasuredDimension(GetPublicParametersFromPhone.W,
                GetPublicParametersFromPhone.H * 3 + GetPublicParametersFromPhone.H / 2 + 60);
    }

    private Paint mPaintCursor;
    private Paint mPaintRefresh;

    /**
     * Layers from bottom to top: the page bitmap, the cursor line, then the row rules over the
     * whole view height.
     */
    @SuppressLint({"DrawAllocation", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isUsing) {
            canvas.drawBitmap(mNoteBitmap, 0, 0, mBitmapPaint);//如果bitmap是new出来的经过了mCanvas的话，画布上的东西都在bitmap里了。
        }
        if (isflag) {
            canvas.drawLine(cursorX, cursorY, cursorX, cursorY + GetPublicParametersFromPhone.LineHigth, mPaintCursor);//绘出指定的线条的起点坐标和终点坐标
        }
        drawLine(canvas);
    }


    /**
     * 功能：绘制本幅面中的横线
     *
     * @param canvas
     */

    public void drawLine(Canvas canvas) {
        // Rules go straight onto the frame's canvas rather than into the page bitmap, so
        // refreshContent's clearing does not remove them; exportArticles gets them through draw().
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // The style and color set on mPaint here are not what the rules use, since they are drawn
        // with mBitmapPaint.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int startY = this.getScrollY();
        int stopX = this.getScrollX() + windowWidth;
        int stopY = this.getHeight() + startY - paddingTop - paddingBottom;
        int fontHeight = GetPublicParametersFromPhone.LineHigth;
        // First multiple of LineHigth after scrollY. Example with LineHigth 60: scrollY 130 gives
        // 130 + (60 - 10) = 180; scrollY 0 gives 60, so no rule is drawn at the very top.
        int firstLineY = startY + (fontHeight - startY % fontHeight);
        int lineX = 5;
        for (int i = firstLineY; i < stopY; i += fontHeight) {
            canvas.drawLine(lineX, i + paddingTop, stopX, i + paddingTop, this.mBitmapPaint);
        }
    }


    /**
     * 读取笔记文件并绘制其中的笔迹
     *
     * @param jsonFile
     */
    public void JsonToObject(File jsonFile) {
        // Lays the saved entries out from the current FontWidth, Rows and TouchRows, appending to
        // AllStrokeList and rebuilding cursorLocation while drawing into the page bitmap, so it
        // expects those counters at their start values. A missing file is created empty; an empty
        // text makes JSONArray throw and nothing is loaded.
        indexCursor = 0;
        String jsonString = null;
        if (!jsonFile.exists()) {
            try {
                jsonFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            String encoding = "UTF-8";
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(jsonFile), encoding));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int len = 0;
            // Reads the whole file as UTF-8 text, 1024 characters at a time.
            while ((len = br.read(buf)) > 0) {
                sb.append(buf, 0, len);
            }
            br.close();
            jsonString = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (jsonString != null) {
            try {
                // A fresh box list; AllStrokeList is only appended to here, not cleared.
                cursorLocation = new ArrayList<List<Float>>();
                JSONArray articleJson = new JSONArray(jsonString);
                // Index 2 of the saved root is the entry list that was written from AllStrokeList.
                JSONArray allFontContentJson = articleJson.getJSONArray(2);
                int allFontCount = allFontContentJson.length();

                for (int count = 0; count < allFontCount; count++) {

                    mTheFontWideForCursor = new TheFontWideForCursor();
                    cursorMinX_MaxX = new ArrayList<Float>();

                    JSONArray OneFontInfo = allFontContentJson.getJSONArray(count);

                    int Type = OneFontInfo.getInt(0);

                    if (Type == 3) {


                        List<Object> OneFontInfoList = new ArrayList<Object>();
                        List<Object> FontInfoList = new ArrayList<Object>();
                        List<Object> FontList = new ArrayList<Object>();
                        FontInfoList.add(3);//1.笔迹类型

                        List<Object> IdentifyResultsList = new ArrayList<Object>();
                        // The recognition strings are always this fixed three; the saved ones are
                        // not read back.
                        IdentifyResultsList.add("甲");//2.汉字识别结果
                        IdentifyResultsList.add("申");//2.汉字识别结果
                        IdentifyResultsList.add("由");//2.汉字识别结果
                        FontInfoList.add(IdentifyResultsList);


                        // A saved glyph's index 2 is [strokes, params]; params hold [width, [r, g,
                        // b], line width, style].
                        JSONArray FontStrokeInfo = OneFontInfo.getJSONArray(2);
                        JSONArray FontInfo = FontStrokeInfo.getJSONArray(1);
                        //笔迹参数：0权重，1颜色，2线宽
                        JSONArray COLOR = FontInfo.getJSONArray(1);
                        float paintWidth = (float) FontInfo.getDouble(2);
                        mPaint.setStrokeWidth(paintWidth);
                        mPaint.setColor(Color.rgb(COLOR.getInt(0), COLOR.getInt(1), COLOR.getInt(2)));
                        List<Object> ColorList = new ArrayList<Object>();
                        ColorList.add(COLOR.getInt(0));
                        ColorList.add(COLOR.getInt(1));
                        ColorList.add(COLOR.getInt(2));
                        // The saved width is in input units; dividing by
                        // The_zoom_factor_of_theFont gives page pixels.
                        int oneFontWidth = (int) (FontInfo.getInt(0) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont);
                        // Wraps when the glyph plus a 30 px right margin would reach W. Example
                        // with W 600: FontWidth 520 and width 60 give 610, which is at least 600,
                        // so the glyph starts a new row at 15.
                        if (FontWidth + oneFontWidth + 30 >= GetPublicParametersFromPhone.W) {
                            FontWidth = 15;
                            Rows++;
                            TouchRows++;

                        }


                        // Top of the glyph's drawing area: the row's top plus TheOffsetOfFont.
                        int RowsHigth = TouchRows * GetPublicParametersFromPhone.LineHigth + GetPublicParametersFromPhone.TheOffsetOfFont;


                        //1.单个汉字的所有笔迹
                        JSONArray OneFontStrokeListJSON = FontStrokeInfo.getJSONArray(0); //获取单个汉字的所有笔迹
                        int oneFontStroke = OneFontStrokeListJSON.length();


                        for (int oneStroke = 0; oneStroke < oneFontStroke; oneStroke++) {//单个笔迹集合

                            JSONArray OneStrokesJson = OneFontStrokeListJSON.getJSONArray(oneStroke);
                            // Saved strokes end with their point count, which is kept out of the
                            // points read. Example: [10, 20, 30, 40, 2] has length 5, so
                            // PointCount is 4 and pairs at indices 0 and 2 are read.
                            int PointCount = OneStrokesJson.length() - 1;

                            for (int oneFontCount = 0; oneFontCount < PointCount; oneFontCount += 2) {
                                // The first point is drawn as a zero-length segment and opens both
                                // the stroke and its StrokeList.
                                if (oneFontCount == 0) {
                                    StrokeList = new ArrayList<Object>();
                                    pointX = OneStrokesJson.getInt(0);
                                    pointY = OneStrokesJson.getInt(1);
                                    StrokeList.add((int) pointX);
                                    StrokeList.add((int) pointY);

                                    drawData0[0] = (pointX) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + FontWidth;
                                    drawData0[1] = (pointY) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + RowsHigth;
                                    drawData0[2] = drawData0[0];
                                    drawData0[3] = drawData0[1];

                                    mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                                    mTheFontWideForCursor.setXY(drawData0[0], drawData0[1]);

                                } else {
                                    pointX = OneStrokesJson.getInt(oneFontCount);
                                    pointY = OneStrokesJson.getInt(oneFontCount + 1);
                                    drawData0[2] = (pointX) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + FontWidth;
                                    drawData0[3] = (pointY) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + RowsHigth;
                                    mTheFontWideForCursor.setXY(drawData0[2], drawData0[3]);
                                    mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);

                                    drawData0[0] = drawData0[2];
                                    drawData0[1] = drawData0[3];


                                    // The last pair closes the stroke: the point count, list size
                                    // over 2 after the pair is added, is appended and the stroke
                                    // joins FontList. A stroke with a single point never reaches
                                    // this branch, so it is drawn but not stored.
                                    if (oneFontCount + 2 == PointCount) {
                                        StrokeList.add((int) pointX);
                                        StrokeList.add((int) pointY);
                                        StrokeList.add(StrokeList.size() / 2);
                                        FontList.add(StrokeList);

                                    } else {

                                        StrokeList.add((int) pointX);
                                        StrokeList.add((int) pointY);

                                    }

                                }

                            }

                        }
                        // The next entry starts after the glyph's scaled width plus the 12 px gap,
                        // and the cursor moves to that point.
                        FontWidth = (int) (FontWidth + oneFontWidth + FONT_INTERVAL);
                        cursorX = FontWidth;
                        cursorY = (TouchRows) * GetPublicParametersFromPhone.LineHigth;

                        //添加光标信息
                        cursorMinX_MaxX.add(mTheFontWideForCursor.minX);//第一个汉字的宽度，最小x
                        cursorMinX_MaxX.add(mTheFontWideForCursor.maxX);//第一个汉字的宽度，最大x
                        cursorMinX_MaxX.add(mTheFontWideForCursor.minY);//最小Y
                        cursorMinX_MaxX.add(mTheFontWideForCursor.maxY);//最大maxY
                        cursorMinX_MaxX.add(0f);//0代表笔迹
                        cursorLocation.add(cursorMinX_MaxX);//保存每个笔迹的的位置坐标（MinX,MaxX,0代表笔迹）

                        TrajectoryParameterList = new ArrayList<Object>();
                        // The width is saved in input units, multiplied back from the int pixel
                        // width.
                        TrajectoryParameterList.add(oneFontWidth * GetPublicParametersFromPhone.The_zoom_factor_of_theFont);//汉字宽度
                        TrajectoryParameterList.add(ColorList);//RGB颜色
                        TrajectoryParameterList.add(paintWidth);//笔迹线宽
                        TrajectoryParameterList.add(0);//标注笔字风格
                        OneFontInfoList.add(FontList); //保存单个笔迹信息
                        OneFontInfoList.add(TrajectoryParameterList);//保存笔迹参数
                        FontInfoList.add(OneFontInfoList);//保存上面四个
                        AllStrokeList.add(FontInfoList);//保存每个文章的笔迹
                        // The cursor ends after the last entry read.
                        indexCursor = cursorLocation.size() - 1;
                    } else if (Type == 2) {
                        List<Object> OneFontInfoList = new ArrayList<Object>();
                        List<Object> FontInfoList = new ArrayList<Object>();
                        List<Object> FontList = new ArrayList<Object>();
                        FontInfoList.add(2);//笔迹类型
                        FontInfoList.add(0);
                        List<Object> TrajectoryParameterList = new ArrayList<Object>();//保存单个笔迹参数
                        OneFontInfoList.add(FontList); //保存单个笔迹
                        OneFontInfoList.add(TrajectoryParameterList);
                        FontInfoList.add(OneFontInfoList);
                        AllStrokeList.add(FontInfoList);

                        cursorMinX_MaxX = new ArrayList<Float>();//保存笔迹的坐标范围
                        cursorMinX_MaxX.add(0f);
                        cursorMinX_MaxX.add(0f);
                        cursorMinX_MaxX.add(TouchRows * GetPublicParametersFromPhone.LineHigth * 1f);
                        cursorMinX_MaxX.add((TouchRows + 1) * GetPublicParametersFromPhone.LineHigth * 1f);
                        cursorMinX_MaxX.add(2f);//0代表笔迹，1代表空格，2代表回车
                        cursorLocation.add(cursorMinX_MaxX);
                        Rows++;
                        FontWidth = 15;
                        TouchRows++;
                        indexCursor = cursorLocation.size() - 1;
                    } else if (Type == 1) {

                        List<Object> OneFontInfoList = new ArrayList<Object>();
                        List<Object> FontInfoList = new ArrayList<Object>();
                        List<Object> FontList = new ArrayList<Object>();
                        FontInfoList.add(1);//笔迹类型
                        FontInfoList.add(0);//0代表保存空格
                        List<Object> TrajectoryParameterList = new ArrayList<Object>();//保存单个笔迹参数
                        OneFontInfoList.add(FontList); //保存单个笔迹
                        OneFontInfoList.add(TrajectoryParameterList);
                        FontInfoList.add(OneFontInfoList);
                        AllStrokeList.add(FontInfoList);
                        if (FontWidth + 50 + 30 >= GetPublicParametersFromPhone.W) {
                            FontWidth = 15;
                            Rows++;
                            TouchRows++;
                        }

                        cursorMinX_MaxX = new ArrayList<Float>();//保存笔迹的坐标范围
                        cursorMinX_MaxX.add(FontWidth * 1f);
                        cursorMinX_MaxX.add((FontWidth + 50) * 1f);
                        // Space boxes take the row being laid out, TouchRows.
                        cursorMinX_MaxX.add(TouchRows * GetPublicParametersFromPhone.LineHigth * 1f);
                        cursorMinX_MaxX.add(TouchRows * GetPublicParametersFromPhone.LineHigth * 1f + 50);
                        cursorMinX_MaxX.add(1f);//0代表笔迹，1代表空格，2代表回车
                        cursorLocation.add(cursorMinX_MaxX);
                        FontWidth = (int) (FontWidth + 50 + FONT_INTERVAL);
                        indexCursor = cursorLocation.size() - 1;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Entry point for the writing area. flag picks the action: 0 writes a glyph, 1 a space, 2 an
     * enter, 3 deletes, 4 leaves the page, 5 shares, 6 follows a page swipe and 7 an update; 4, 6
     * and 7 all save through exitSave, and 8 stores MixX as scrollToValues. For flag 0,
     * CurrentFont is the glyph and MixX its left offset.
     */
    @Override
    public void getFontCoordinates(List<Object> CurrentFont, float MixX, int flag, int ContinueWrite) {

        /**
         * flag 代表操作类型
         */

        if (cursorLocation.size() - 1 > indexCursor) {
            //输入在中间
            inputType = 1;
        } else {
            // Append when the cursor is on the last entry, or when the list is empty with
            // indexCursor -1, since size - 1 is then -1 and not greater. Example: with 5 entries,
            // indexCursor 2 inserts and indexCursor 4 appends.
            inputType = 0;
        }
        if (flag == 0) {
            //输入状态
            isOnlyRead = false;
            //输入
            if ((TouchRows + 1) * GetPublicParametersFromPhone.LineHigth >= GetPublicParametersFromPhone.H * 2 + GetPublicParametersFromPhone.H / 2) {
                // Input is refused once the row below the cursor would pass the page bitmap's 2.5
                // * H height. Example with H 1000 and LineHigth 60: TouchRows 41 gives 42 * 60 =
                // 2520, at least 2500, so it is refused.
                Toast.makeText(mContext, "您输入的字数已超出，请在创建一篇", Toast.LENGTH_SHORT).show();
            } else {
                if (inputType == 0) {
                    if (ContinueWrite == 1) {
                        // ContinueWrite == 1 means the new glyph replaces the one just written.
                        // The previous entry is deleted first, and the 10 is passed as interval,
                        // which deleteFont ignores.
                        deleteFont(10);
                        WriteFont(CurrentFont, MixX);
                    } else {
                        WriteFont(CurrentFont, MixX);

                    }


                } else if (inputType == 1) {
                    //输入框在中间
                    //在中间，就需要刷新当前行后面的笔迹，先清除后要重新写
                    if (ContinueWrite == 1) {
                        //刷新该行后面的笔迹
                        deleteFont(10);
                        WriteFont(CurrentFont, MixX);
                        // In insert mode the new entry shifts everything after it, so the whole
                        // page is cleared and laid out again from the text form of AllStrokeList.
                        refreshContent(AllStrokeList.toString());
                    } else {
                        WriteFont(CurrentFont, MixX);
                        refreshContent(AllStrokeList.toString());

                    }


                }

            }
        } else if (flag == 1) {
            //空格状态
            isOnlyRead = false;
            if ((TouchRows + 1) * GetPublicParametersFromPhone.LineHigth >= GetPublicParametersFromPhone.H * 2 + GetPublicParametersFromPhone.H / 2) {
                Toast.makeText(mContext, "您输入的字数已超出，请在创建一篇", Toast.LENGTH_SHORT).show();
            } else {

                if (inputType == 0) {
                    enterSpace();
                } else {
                    enterSpace();
                    refreshContent(AllStrokeList.toString());

                }
            }

        } else if (flag == 2) {
            //回车状态
            isOnlyRead = false;
            if ((TouchRows + 1) * GetPublicParametersFromPhone.LineHigth >= GetPublicParametersFromPhone.H * 2 + GetPublicParametersFromPhone.H / 2) {
                Toast.makeText(mContext, "您输入的字数已超出，请在创建一篇", Toast.LENGTH_SHORT).show();
            } else {
                if (inputType == 0) {
                    enterKey();
                } else {

                    enterKey();
                    refreshContent(AllStrokeList.toString());
                }

            }

        } else if (flag == 3) {
            //删除状态
            isOnlyRead = false;
            isdelete = true;
            if (inputType == 0) {
                deleteFont(5);
            } else {
                deleteFont(5);
                refreshContent(AllStrokeList.toString());
            }
            isdelete = false;

            //把光标处的笔迹发送给书写区显示
            if (AllStrokeList.size()>0&&indexCursor >= 0) {
                // After a delete, the entry now at the cursor is shown in the writing area.
                WriteActivity.myWriteView.getFontInfoToShowLeft(AllStrokeList.get(indexCursor));
            }

        } else if (flag == 4) {
            //返回 生成JSON
            if (cursorTime != null) {
                // Leaving the page also stops the blink timer; flags 6 and 7 keep it running.
                cursorTime.cancel();
            }
            if (saveArticleTimer != null) {
                // The timer is cancelled and the flag cleared so exitSave's check can pass; a
                // timer save already holding ArticleList's lock finishes first, because exitSave
                // waits for that lock.
                saveArticleTimer.cancel();
                isSaveArticle = false;
            }
            // The save runs on the executor, so the file write and the bitmap recycling happen off
            // the calling thread.
            singleThreadExecutor.execute(exitSave);

        } else if (flag == 5) {
            //触发导出文章
            exportArticles();
        } else if (flag == 6) {
            //页面左右滑动触发生成JSON

            if (saveArticleTimer != null) {
                saveArticleTimer.cancel();
                isSaveArticle = false;
            }
            singleThreadExecutor.execute(exitSave);
        } else if (flag == 7) {
            //触发更新生成JSON
            if (saveArticleTimer != null) {
                saveArticleTimer.cancel();
                isSaveArticle = false;
            }
            singleThreadExecutor.execute(exitSave);
        } else if (flag == 8) {
            //传递底部左右滑动值
            scrollToValues = MixX;
        }

    }

    /**
     * Draws one handwritten glyph at the cursor, records its bounds and stroke data, and inserts
     * or appends it according to inputType. CurrentFont index 0 holds the strokes, index 1 the
     * width and index 4 the line width as a Float.
     */
    public void WriteFont(List<Object> CurrentFont, float MixX) {
        // deleteFont does nothing from here until isWriting is cleared at the end of this method.
        isWriting = true;
        List<Object> OneFontInfoList = new ArrayList<Object>();
        List<Object> FontInfoList = new ArrayList<Object>();
        List<Object> FontList = new ArrayList<Object>();
        FontInfoList.add(3);//1.笔迹类型

        List<Object> IdentifyResultsList = new ArrayList<Object>();
        IdentifyResultsList.add("甲");//2.汉字识别结果
        IdentifyResultsList.add("申");//2.汉字识别结果
        IdentifyResultsList.add("由");//2.汉字识别结果
        FontInfoList.add(IdentifyResultsList);


        List<Object> ColorList = new ArrayList<Object>();
        ColorList.add(WriteActivity.colorR);
        ColorList.add(WriteActivity.colorG);
        ColorList.add(WriteActivity.colorB);
        mTheFontWideForCursor = new TheFontWideForCursor();
        cursorMinX_MaxX = new ArrayList<Float>();
        // The pen color comes from WriteActivity's current RGB; the same three values are saved in
        // ColorList.
        mPaint.setColor(Color.rgb(WriteActivity.colorR, WriteActivity.colorG, WriteActivity.colorB));
        // Index 4 must hold a Float, or this cast throws ClassCastException.
        float paintWidth = (float) CurrentFont.get(4);//写字笔刷宽度
        mPaint.setStrokeWidth(paintWidth);

        try {
            // CurrentFont is read through its text form: index 0 gives the strokes, index 1 the
            // width in input units.
            JSONArray CurrentFontJson = new JSONArray(CurrentFont.toString());
            JSONArray json = new JSONArray(CurrentFont.get(0).toString());
            fontWidth = CurrentFontJson.getDouble(1) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont;
            // Wraps with a 15 px margin. Example with W 600: FontWidth 540 and width 50 give 605,
            // more than 600, so the glyph goes to a new row at 15.
            if (FontWidth + fontWidth + 15 > GetPublicParametersFromPhone.W) {
                FontWidth = 15;
                cursorX = 15;
                Rows++;
                TouchRows++;
            }
            //判断光标是否到了横屏上部分，如果达到，需要移动屏幕
            int FontHigth = (int) (GetPublicParametersFromPhone.H - GetPublicParametersFromPhone.W / 5 * 4 - scrollToValues * 4);
            if (TouchRows * GetPublicParametersFromPhone.LineHigth > FontHigth && WriteActivity.isEditText) {
                WriteActivity.scrollview_layout.scrollTo(0, TouchRows * GetPublicParametersFromPhone.LineHigth - FontHigth);
            } else {
                // Otherwise the scroll target puts the row H - 4 * scrollToValues pixels down,
                // which is negative for early rows.
                WriteActivity.scrollview_layout.scrollTo(0, (int) (TouchRows * GetPublicParametersFromPhone.LineHigth - GetPublicParametersFromPhone.H + scrollToValues * 4));
            }

            // New strokes are plain x,y pairs without a trailing count, and x has MixX taken off
            // so the glyph starts at FontWidth. Example: [10, 20, 30, 40, 50, 60] is read at i 0,
            // 2 and 4 and stored as its three points plus the count 3.
            for (int c = 0; c < json.length(); c++) {
                JSONArray JSONS = json.getJSONArray(c);
                List<Object> StrokeList = new ArrayList<Object>();
                int StrokeCount = JSONS.length();

                for (int i = 0; i < StrokeCount; i += 2) {
                    if (i == 0) {

                        pointX = JSONS.getInt(0) - MixX;
                        pointY = JSONS.getInt(1);
                        StrokeList.add((int) pointX);
                        StrokeList.add((int) pointY);
                        drawData0[0] = (pointX) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + FontWidth;
                        drawData0[1] = (pointY) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + TouchRows * GetPublicParametersFromPhone.LineHigth + GetPublicParametersFromPhone.TheOffsetOfFont;
                        drawData0[2] = drawData0[0];
                        drawData0[3] = drawData0[1];
                        mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                        mTheFontWideForCursor.setX(drawData0[0]);
                        mTheFontWideForCursor.setY(drawData0[1]);

                    } else {
                        pointX = JSONS.getInt(i) - MixX;
                        pointY = JSONS.getInt(i + 1);
                        drawData0[2] = (pointX) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + FontWidth;
                        drawData0[3] = (pointY) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + TouchRows * GetPublicParametersFromPhone.LineHigth + GetPublicParametersFromPhone.TheOffsetOfFont;
                        mTheFontWideForCursor.setX(drawData0[2]);
                        mTheFontWideForCursor.setY(drawData0[3]);
                        mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                        drawData0[0] = drawData0[2];
                        drawData0[1] = drawData0[3];


                        // A stroke of a single point (length 2) is drawn but not added to
                        // FontList.
                        if (i + 2 == StrokeCount) {
                            StrokeList.add((int) pointX);
                            StrokeList.add((int) pointY);
                            StrokeList.add(StrokeList.size() / 2);
                            FontList.add(StrokeList);

                        } else {

                            StrokeList.add((int) pointX);
                            StrokeList.add((int) pointY);

                        }
                    }
                }
            }

            invalidate();
            FontWidth = (int) (FontWidth + fontWidth + FONT_INTERVAL);
            cursorMinX_MaxX.add(mTheFontWideForCursor.getMinX());//第一个汉字的宽度，最小x
            cursorMinX_MaxX.add(mTheFontWideForCursor.getMaxX());//第一个汉字的宽度，最大x
            cursorMinX_MaxX.add(mTheFontWideForCursor.getMinY());//最小Y
            cursorMinX_MaxX.add(mTheFontWideForCursor.getMaxY());//最大maxY
            cursorMinX_MaxX.add(0f);//0代表笔迹

            List<Object> TrajectoryParameterList = new ArrayList<Object>();
            // The width is saved in input units, undoing the division by
            // The_zoom_factor_of_theFont above.
            TrajectoryParameterList.add(fontWidth * GetPublicParametersFromPhone.The_zoom_factor_of_theFont);//汉字宽度
            System.out.println("fontWidth------" + fontWidth * 4);
            TrajectoryParameterList.add(ColorList);//RGB颜色
            TrajectoryParameterList.add(paintWidth);//笔迹线宽
            TrajectoryParameterList.add(0);//标注笔字风格
            OneFontInfoList.add(FontList);
            OneFontInfoList.add(TrajectoryParameterList);//保存笔迹参数
            FontInfoList.add(OneFontInfoList);
            // Insert places the entry right after the cursor in both lists; append adds it at the
            // end. Either way indexCursor ends on the new entry.
            if (inputType == 1) {
                cursorLocation.add(indexCursor + 1, cursorMinX_MaxX);
                AllStrokeList.add(indexCursor + 1, FontInfoList);
                indexCursor += 1;
            } else {
                AllStrokeList.add(FontInfoList);//保存每个文章的笔迹
                cursorLocation.add(cursorMinX_MaxX);
                indexCursor = cursorLocation.size() - 1;
            }


            // The row comes from the new box's bottom, so a glyph inserted on an earlier row moves
            // TouchRows back there.
            TouchRows = (int) (cursorLocation.get(indexCursor).get(3) / GetPublicParametersFromPhone.LineHigth);
            cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
            if (inputType == 0) {
                // Append puts the cursor 6 px short of FontWidth, in the middle of the gap after
                // the glyph; insert puts it 12 px past the glyph's right edge.
                cursorX = FontWidth - FONT_INTERVAL / 2;
                System.out.println("没有插入书写-----------inputType==0");
            } else {
                cursorX = cursorLocation.get(indexCursor).get(1) + FONT_INTERVAL;
                System.out.println("插入书写-----------inputType==1");
            }
            invalidate();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        isWriting = false;
    }


    //将笔迹进行序列化
    @SuppressLint("SdCardPath")
    public void serializeToJson(List<Object> points) {


        // Writes the Gson form of points over the note file, named createArticleTime plus .hw in
        // the HandWrite folder, which is not created here. When conversion fails the file is still
        // created if missing, but nothing is written to it.
        Gson gson = new Gson();
        String jsonString = null;
        try {
            jsonString = gson.toJson(points);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //創建json File
        File jsonFile = new File("/sdcard/HandWrite/" + createArticleTime + ".hw");

        if (!jsonFile.exists()) {
            try {
                jsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //將json數據寫入對應文件
        if (jsonString != null) {
            // Opening the stream truncates the file, so each save replaces the whole note rather
            // than adding to it.
            try (FileOutputStream out = new FileOutputStream(jsonFile)) {
                out.write("".getBytes());
                if (jsonString != null) {
                    out.write(jsonString.getBytes());
                }
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds a space entry after the cursor or at the end. Nothing is drawn; the space only takes up
     * room in the row and gets a box in cursorLocation.
     */
    public void enterSpace() {

        List<Object> OneFontInfoList = new ArrayList<Object>();
        List<Object> FontInfoList = new ArrayList<Object>();
        List<Object> FontList = new ArrayList<Object>();
        FontInfoList.add(1);//笔迹类型
        FontInfoList.add(0);//0代表保存空格
        List<Object> TrajectoryParameterList = new ArrayList<Object>();//保存单个笔迹参数
        OneFontInfoList.add(FontList); //保存单个笔迹
        OneFontInfoList.add(TrajectoryParameterList);
        FontInfoList.add(OneFontInfoList);
        if (inputType == 0) {
            AllStrokeList.add(FontInfoList);
        } else {
            AllStrokeList.add(indexCursor + 1, FontInfoList);
        }

        // Wraps when the space plus a 15 px margin reaches W, and scrolls the new row into view by
        // the same rule as WriteFont.
        if (FontWidth + 50 + 15 >= GetPublicParametersFromPhone.W) {
            FontWidth = 15;
            cursorX = 15;
            Rows++;
            TouchRows++;
            cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
            //判断光标是否到了横屏上部分，如果达到，需要移动屏幕
            int FontHigth = (int) (GetPublicParametersFromPhone.H - GetPublicParametersFromPhone.W / 5 * 4 - scrollToValues * 4);
            if (TouchRows * GetPublicParametersFromPhone.LineHigth > FontHigth && WriteActivity.isEditText) {
                WriteActivity.scrollview_layout.scrollTo(0, TouchRows * GetPublicParametersFromPhone.LineHigth - FontHigth);
            } else {
                WriteActivity.scrollview_layout.scrollTo(0, (int) (TouchRows * GetPublicParametersFromPhone.LineHigth - GetPublicParametersFromPhone.H + scrollToValues * 4));
            }


        }
        // The box is recorded after the wrap check, so a space that wraps sits on the new row.
        cursorMinX_MaxX = new ArrayList<Float>();//保存笔迹的坐标范围
        cursorMinX_MaxX.add((float) FontWidth);
        cursorMinX_MaxX.add((float) (FontWidth + 50));
        cursorMinX_MaxX.add(cursorY * 1f);
        cursorMinX_MaxX.add(cursorY * 1f + 50);
        cursorMinX_MaxX.add(1f);//0代表笔迹，1代表空格，2代表回车
        // The next entry starts 62 px past the cursor, not past FontWidth. Example: cursorX 100
        // gives FontWidth 162 and the cursor moves there; after a wrap, cursorX 15 gives 77.
        FontWidth = (int) (cursorX + 50 + FONT_INTERVAL);
        cursorX = FontWidth;
        // Insert puts the box at the same index as the entry, so both lists stay aligned.
        if (inputType == 0) {
            cursorLocation.add(cursorMinX_MaxX);
            indexCursor = cursorLocation.size() - 1;
        } else {
            cursorLocation.add(indexCursor + 1, cursorMinX_MaxX);
            indexCursor += 1;
        }


        invalidate();
    }

    //光标换下一行
    public void enterKey() {
        // Ends the row: the entry's box spans the current row with zero width, then the cursor
        // moves to the margin of the next row and the view scrolls by the same rule as WriteFont.
        List<Object> OneFontInfoList = new ArrayList<Object>();
        List<Object> FontInfoList = new ArrayList<Object>();
        List<Object> FontList = new ArrayList<Object>();
        FontInfoList.add(2);//笔迹类型
        FontInfoList.add(0);
        List<Object> TrajectoryParameterList = new ArrayList<Object>();//保存单个笔迹参数
        OneFontInfoList.add(FontList); //保存单个笔迹
        OneFontInfoList.add(TrajectoryParameterList);
        FontInfoList.add(OneFontInfoList);
        if (inputType == 0) {
            AllStrokeList.add(FontInfoList);
        } else {
            if (AllStrokeList.size() > 0) {
                AllStrokeList.add(indexCursor + 1, FontInfoList);
            }

        }

        cursorMinX_MaxX = new ArrayList<Float>();//保存笔迹的坐标范围
        cursorMinX_MaxX.add(0f);
        cursorMinX_MaxX.add(0f);
        cursorMinX_MaxX.add(TouchRows * GetPublicParametersFromPhone.LineHigth * 1f);
        cursorMinX_MaxX.add((TouchRows + 1) * GetPublicParametersFromPhone.LineHigth * 1f);
        cursorMinX_MaxX.add(2f);//0代表笔迹，1代表空格，2代表回车
        if (inputType == 0) {
            cursorLocation.add(cursorMinX_MaxX);
            indexCursor = cursorLocation.size() - 1;
        } else {
            cursorLocation.add(indexCursor + 1, cursorMinX_MaxX);
            indexCursor += 1;
        }
        Rows++;
        FontWidth = 15;
        cursorX = FontWidth;
        TouchRows++;
        cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
        //判断光标是否到了横屏上部分，如果达到，需要移动屏幕
        int FontHigth = (int) (GetPublicParametersFromPhone.H - GetPublicParametersFromPhone.W / 5 * 4 - scrollToValues * 4);
        if (TouchRows * GetPublicParametersFromPhone.LineHigth > FontHigth && WriteActivity.isEditText) {
            WriteActivity.scrollview_layout.scrollTo(0, TouchRows * GetPublicParametersFromPhone.LineHigth - FontHigth);
        } else {
            WriteActivity.scrollview_layout.scrollTo(0, (int) (TouchRows * GetPublicParametersFromPhone.LineHigth - GetPublicParametersFromPhone.H + scrollToValues * 4));
        }

    }

    //删除光标处的一个字符
    public void deleteFont(int interval) {
        // Removes the entry at indexCursor and moves the cursor to where it stood before it; the
        // interval argument is not read. What happens depends on the entry's kind, read from the
        // fifth value of its box.
        if (!isWriting) {
            if (cursorLocation.size() > indexCursor && indexCursor >= 0) {

                //当前行的字数
                int fontCount = HowFontThisLine(cursorLocation.size());
                float FontType = cursorLocation.get(indexCursor).get(4);
                float TheFontMaxX = cursorLocation.get(indexCursor).get(1);
                float TheFontMinX = cursorLocation.get(indexCursor).get(0);
                if (FontType == 0) {
                    // Cursor at the margin: the call only steps the cursor back to the end of the
                    // row above, after the entry at indexCursor, and removes nothing.
                    if (cursorX <= 15) {
                        //返回上一行最后一个字
                        Rows -= 1;
                        TouchRows -= 1;
                        cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
                        cursorX = cursorLocation.get(indexCursor).get(1) + (FONT_INTERVAL / 2);

                        FontWidth = (int) cursorX;
                        if (cursorX < 15) {
                            cursorX = 15;
                        }

                    } else {

                        // Blanks the glyph by painting one line-high white band across its row, 3
                        // px wider than its box on each side. Example with LineHigth 60 on row 2:
                        // the line runs at y 150 with width 60, covering 120 to 180.
                        mCanvas.drawLine(TheFontMinX - 3, GetPublicParametersFromPhone.LineHigth / 2 + TouchRows * GetPublicParametersFromPhone.LineHigth, TheFontMaxX + 3, GetPublicParametersFromPhone.LineHigth / 2 + TouchRows * GetPublicParametersFromPhone.LineHigth, mPaintRefresh);
                        cursorLocation.remove(indexCursor);
                        AllStrokeList.remove(indexCursor);
                        indexCursor -= 1;//重置光标当前位置
                        // The cursor moves to 6 px left of where the removed glyph began.
                        cursorX = TheFontMinX - (FONT_INTERVAL / 2);//末尾有光标

                        // Nothing is left before the cursor: it goes back to the margin, one row
                        // up unless it is already on row 0.
                        if (indexCursor == -1) {
                            if (TouchRows > 0) {
                                TouchRows -= 1;
                            }
                            cursorX = 15;
                        } else {
                            // Only when a delete leaves the cursor exactly on the margin: it moves
                            // to the end of the previous entry, and the row is taken from that
                            // entry's bottom.
                            if (cursorX == 15 && isdelete) {
                                if (HowFontThisLine(cursorLocation.size()) != 0 || fontIsOther(cursorLocation.size()) == 0) {
                                    cursorX = cursorLocation.get(indexCursor).get(1) + (FONT_INTERVAL / 2);
                                    if (HowFontThisLine(cursorLocation.size()) != 0) {
                                        TouchRows -= 1;
                                    }
                                    TouchRows = (int) (cursorLocation.get(indexCursor).get(3) / GetPublicParametersFromPhone.LineHigth);

                                }
                            }
                        }
                        cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
                        FontWidth = (int) cursorX;
                    }
                } else if (FontType == 1) {
                    //空格
                    cursorLocation.remove(indexCursor);
                    AllStrokeList.remove(indexCursor);
                    indexCursor -= 1;//重置光标当前位置
                    cursorX = (int) (cursorX - 50 - FONT_INTERVAL);
                    // Landing exactly on the margin during a delete moves the cursor up to the end
                    // of the row above, unless indexCursor is now 0 or less.
                    if (cursorX == 15 && isdelete) {
                        if (indexCursor > 0) {
                            TouchRows -= 1;
                            cursorX = cursorLocation.get(indexCursor).get(1) + (FONT_INTERVAL / 2);
                            if (cursorX < 15) {
                                cursorX = 15;
                            }
                        }

                    }
                    cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
                    FontWidth = (int) cursorX;
                } else if (FontType == 2) {
                    //回车
                    if (fontCount == 0) {
                        // The enter's row holds nothing: the cursor goes up a row, to the margin
                        // if that row has no glyphs or spaces, otherwise 6 px after the entry
                        // before the enter.
                        Rows -= 1;
                        TouchRows -= 1;
                        cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
                        System.out.println("indexCursor===" + indexCursor);
                        if (indexCursor >= 0) {
                            if (HowFontThisLine(cursorLocation.size()) == 0) {

                                System.out.println("indexCursor222===" + indexCursor);
                                cursorX = 15;
                            } else {
                                // When indexCursor is 0 this reads index -1 and throws.
                                cursorX = cursorLocation.get(indexCursor - 1).get(1) + (FONT_INTERVAL / 2);

                            }
                        } else {
                            cursorX = 15;
                        }
                        cursorLocation.remove(indexCursor);
                        AllStrokeList.remove(indexCursor);
                        indexCursor -= 1;//重置光标当前位置
                        FontWidth = (int) cursorX;


                    } else {
                        // The row still has entries: the cursor still goes up one row and is
                        // placed after the entry before the enter.
                        TouchRows -= 1;
                        cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;


                        if (indexCursor > 0) {
                            cursorX = cursorLocation.get(indexCursor - 1).get(1) + (FONT_INTERVAL / 2);
                            if (cursorX < 15) {
                                cursorX = 15;
                            }
                        } else if (indexCursor == 0) {
                            cursorX = cursorLocation.get(indexCursor).get(1) + (FONT_INTERVAL / 2);
                            if (cursorX < 15) {
                                cursorX = 15;
                            }
                        }
                        cursorLocation.remove(indexCursor);
                        AllStrokeList.remove(indexCursor);
                        indexCursor -= 1;//重置光标当前位置
                        FontWidth = (int) cursorX;

                    }
                }

            } else if (indexCursor < 0) {
                // Cursor before every entry: it is reset to the page start, and the first entry of
                // each list is dropped.
                indexCursor = 0;
                Rows = 1;
                TouchRows = 0;
                cursorX = 15;
                cursorY = TouchRows * GetPublicParametersFromPhone.LineHigth;
                FontWidth = 15;
                //删除第一个元素
                if (AllStrokeList.size() > 0) {
                    AllStrokeList.remove(0);
                }

                if (cursorLocation.size() > 0) {
                    cursorLocation.remove(0);
                }

            }
            //判断光标是否到了横屏上部分，如果达到，需要移动屏幕
            int FontHigth = (int) (GetPublicParametersFromPhone.H - GetPublicParametersFromPhone.W / 5 * 4 - scrollToValues * 4);

            // Same scroll rule as WriteFont, except that the fallback branch runs only outside
            // edit mode, so in edit mode a row above FontHigth leaves the scroll where it is.
            if (TouchRows * GetPublicParametersFromPhone.LineHigth > FontHigth && WriteActivity.isEditText) {
                WriteActivity.scrollview_layout.scrollTo(0, TouchRows * GetPublicParametersFromPhone.LineHigth - FontHigth);
            } else if (!WriteActivity.isEditText) {
                WriteActivity.scrollview_layout.scrollTo(0, (int) (TouchRows * GetPublicParametersFromPhone.LineHigth - GetPublicParametersFromPhone.H + scrollToValues * 4));
            }

            invalidate();
        }
    }


    //在输入过程中如果添加空格和回车后，需要更新所有的笔迹坐标信息并重绘
    public void refreshContent(String newFontList) {
        // Clears the page bitmap and lays every entry out again from the text form of
        // AllStrokeList, rebuilding cursorLocation and Rows. TouchRows, FontWidth and the cursor
        // keep the values the caller set.
        try {
            // CLEAR turns every pixel transparent; the SRC mode set afterwards stays on mPaint for
            // later strokes.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            int FWidth = 15;
            Rows = 1;
            int TouchRow = 0;
            cursorLocation = new ArrayList<List<Float>>();
            JSONArray newFontContentJson = new JSONArray(newFontList);
            int allFontCount = newFontContentJson.length();

            for (int count = 0; count < allFontCount; count++) {
                mTheFontWideForCursor = new TheFontWideForCursor();
                List<Float> cursorMinX_MaxX = new ArrayList<Float>();
                JSONArray OneFontInfo = newFontContentJson.getJSONArray(count);
                int Type = OneFontInfo.getInt(0);

                if (Type == 3) {
                    JSONArray FontStrokeInfo = OneFontInfo.getJSONArray(2);
                    JSONArray FontInfo = FontStrokeInfo.getJSONArray(1);
                    //笔迹参数：0权重，1颜色，2线宽
                    JSONArray COLOR = FontInfo.getJSONArray(1);
                    float paintWidth = (float) FontInfo.getDouble(2);
                    mPaint.setStrokeWidth(paintWidth);
                    mPaint.setColor(Color.rgb(COLOR.getInt(0), COLOR.getInt(1), COLOR.getInt(2)));

                    int oneFontWidth = (int) (FontInfo.getInt(0) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont);
                    // Wraps with a 15 px margin, as WriteFont does.
                    if (FWidth + oneFontWidth + 15 >= GetPublicParametersFromPhone.W) {
                        FWidth = 15;

                        Rows++;
                        TouchRow++;
                    }
                    //1.单个汉字的所有笔迹
                    JSONArray OneFontStrokeListJSON = FontStrokeInfo.getJSONArray(0); //获取单个汉字的所有笔迹
                    int oneFontStroke = OneFontStrokeListJSON.length();

                    int RowHigth = (GetPublicParametersFromPhone.LineHigth * TouchRow + GetPublicParametersFromPhone.TheOffsetOfFont);
                    for (int oneStroke = 0; oneStroke < oneFontStroke; oneStroke++) {//单个笔迹集合
                        JSONArray OneStrokesJson = OneFontStrokeListJSON.getJSONArray(oneStroke);
                        // As in JsonToObject, the trailing point count is kept out; only drawing
                        // and box bounds are done here, and no point lists are built.
                        int PointCount = OneStrokesJson.length() - 1;
                        for (int oneFontCount = 0; oneFontCount < PointCount; oneFontCount += 2) {
                            if (oneFontCount == 0) {

                                drawData0[0] = (OneStrokesJson.getInt(0)) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + FWidth;
                                drawData0[1] = (OneStrokesJson.getInt(1)) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + RowHigth;
                                drawData0[2] = drawData0[0];
                                drawData0[3] = drawData0[1];
                                mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                                mTheFontWideForCursor.setXY(drawData0[2], drawData0[3]);
                            } else {
                                drawData0[2] = (OneStrokesJson.getInt(oneFontCount)) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + FWidth;
                                drawData0[3] = (OneStrokesJson.getInt(oneFontCount + 1)) / GetPublicParametersFromPhone.The_zoom_factor_of_theFont + RowHigth;
                                mTheFontWideForCursor.setXY(drawData0[2], drawData0[3]);
                                mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2], drawData0[3], mPaint);
                                drawData0[0] = drawData0[2];
                                drawData0[1] = drawData0[3];
                            }

                        }

                    }

                    FWidth = (int) (FWidth + oneFontWidth + FONT_INTERVAL);
                    System.out.println("refreshContent 没有插入书写-----------inputType==0");

                    //添加光标信息
                    cursorMinX_MaxX.add(mTheFontWideForCursor.minX);//第一个汉字的宽度，最小x
                    cursorMinX_MaxX.add(mTheFontWideForCursor.maxX);//第一个汉字的宽度，最大x
                    cursorMinX_MaxX.add(mTheFontWideForCursor.minY);//最小Y
                    cursorMinX_MaxX.add(mTheFontWideForCursor.maxY);//最大maxY
                    cursorMinX_MaxX.add(0f);//0代表笔迹
                    cursorLocation.add(cursorMinX_MaxX);//保存每个笔迹的的位置坐标（MinX,MaxX,0代表笔迹）
                } else if (Type == 2) {

                    cursorMinX_MaxX = new ArrayList<Float>();//保存笔迹的坐标范围
                    cursorMinX_MaxX.add(0f);
                    cursorMinX_MaxX.add(0f);
                    cursorMinX_MaxX.add(GetPublicParametersFromPhone.LineHigth * TouchRow * 1f);
                    cursorMinX_MaxX.add((TouchRow + 1) * GetPublicParametersFromPhone.LineHigth * 1f);
                    cursorMinX_MaxX.add(2f);//0代表笔迹，1代表空格，2代表回车
                    cursorLocation.add(cursorMinX_MaxX);
                    Rows++;
                    FWidth = 15;

                    TouchRow++;

                } else if (Type == 1) {
                    // Spaces wrap with a 30 px margin here.
                    if (FWidth + 50 + 30 >= GetPublicParametersFromPhone.W) {
                        FWidth = 15;

                        Rows++;
                        TouchRow++;
                    }
                    cursorMinX_MaxX = new ArrayList<Float>();//保存笔迹的坐标范围
                    cursorMinX_MaxX.add(FWidth * 1f);
                    cursorMinX_MaxX.add((FWidth + 50) * 1f);
                    // Space boxes take the row being laid out, as JsonToObject does.
                    cursorMinX_MaxX.add(GetPublicParametersFromPhone.LineHigth * TouchRow * 1f);
                    cursorMinX_MaxX.add(GetPublicParametersFromPhone.LineHigth * TouchRow * 1f + 50);
                    cursorMinX_MaxX.add(1f);//0代表笔迹，1代表空格，2代表回车
                    cursorLocation.add(cursorMinX_MaxX);

                    FWidth = (int) (FWidth + 50 + FONT_INTERVAL);


                }

            }
            invalidate();


        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 统计光标当前行有多少字，并记录最后一个的位置
     *
     * @return
     */
    public int fontIsMore(int fontCount) {
        // Counts boxes of any kind whose bottom lies in the cursor row's band, both ends included,
        // and leaves the last such index in the field index.
        int RowCount = 0;

        int size = cursorLocation.size();
        for (int c = 0; c < size; c++) {
            float maxy = cursorLocation.get(c).get(3);

            if (TouchRows * GetPublicParametersFromPhone.LineHigth <= maxy && maxy <= (TouchRows + 1) * GetPublicParametersFromPhone.LineHigth) {
                RowCount += 1;
                index = c;
            }
        }
        return RowCount;
    }

    /**
     * Counts enter boxes whose bottom lies in the band of the row below the cursor, ends included;
     * an enter on the cursor's own row has its bottom there.
     */
    public int fontIsOther(int fontCount) {
        int RowCount = 0;

        int size = cursorLocation.size();
        for (int c = 0; c < size; c++) {
            float Fonttype = cursorLocation.get(c).get(4);
            float maxy = cursorLocation.get(c).get(3);

            if ((TouchRows + 1) * GetPublicParametersFromPhone.LineHigth <= maxy && maxy <= (TouchRows + 2) * GetPublicParametersFromPhone.LineHigth && Fonttype == 2) {
                RowCount += 1;
            }
        }
        return RowCount;
    }

    /**
     * 判断这行有多少字
     *
     * @param fontCount
     * @return
     */
    public int HowFontThisLine(int fontCount) {
        // Counts glyph and space boxes among the first fontCount whose bottom lies within the
        // cursor row's band, ends included. Example with LineHigth 60 and TouchRows 2: bottoms
        // from 120 to 180 count.
        int RowCount = 0;

        for (int c = 0; c < fontCount; c++) {
            float maxy = cursorLocation.get(c).get(3);//当前这个字的最大范围
            float Fonttype = cursorLocation.get(c).get(4);

            if (TouchRows * GetPublicParametersFromPhone.LineHigth <= maxy && maxy <= (TouchRows + 1) * GetPublicParametersFromPhone.LineHigth && (Fonttype == 0 || Fonttype == 1)) {
                RowCount += 1;//计算有多少字
            }
        }
        return RowCount;
    }


    /**
     * Index of the last glyph or space on the cursor's row by the same band test; it returns 0
     * when there is none, the same value as a match at index 0.
     */
    public int lastFontOfTheLine(int fontCount) {
        int index = 0;
        for (int c = 0; c < fontCount; c++) {
            float maxy = cursorLocation.get(c).get(3);//当前这个字的最大范围
            float Fonttype = cursorLocation.get(c).get(4);

            if (TouchRows * GetPublicParametersFromPhone.LineHigth <= maxy && maxy <= (TouchRows + 1) * GetPublicParametersFromPhone.LineHigth && (Fonttype == 0 || Fonttype == 1)) {
                index = c;
            }
        }
        return index;

    }

    /**
     * For TouchRows above 0 the test range runs from TouchRows - LineHigth up to TouchRows *
     * LineHigth; on row 0 it is row 0's band. It returns the last matching glyph or space index,
     * else 0.
     */
    public int lastFontOfTheOnLine(int fontCount) {
        int index = 0;
        for (int c = 0; c < fontCount; c++) {
            float maxy = cursorLocation.get(c).get(3);//当前这个字的最大范围
            float Fonttype = cursorLocation.get(c).get(4);


            if (TouchRows > 0) {
                if ((TouchRows - GetPublicParametersFromPhone.LineHigth * 1) <= maxy && maxy <= TouchRows * GetPublicParametersFromPhone.LineHigth && (Fonttype == 0 || Fonttype == 1)) {
                    index = c;
                }
            } else {
                if ((TouchRows) * GetPublicParametersFromPhone.LineHigth <= maxy && maxy <= (TouchRows + 1) * GetPublicParametersFromPhone.LineHigth && (Fonttype == 0 || Fonttype == 1)) {
                    index = c;
                }
            }

        }
        return index;

    }

    /**
     * The same range test as lastFontOfTheOnLine, but for enter boxes; it returns the last match's
     * index, else 0.
     */
    public int HowTheOnLine(int fontCount) {
        int index = 0;
        for (int c = 0; c < fontCount; c++) {
            float maxy = cursorLocation.get(c).get(3);//当前这个字的最大范围
            float Fonttype = cursorLocation.get(c).get(4);


            if (TouchRows > 0) {
                if ((TouchRows - GetPublicParametersFromPhone.LineHigth * 1) <= maxy && maxy <= TouchRows * GetPublicParametersFromPhone.LineHigth && Fonttype == 2) {
                    index = c;//计算上一行

                }
            } else {
                if ((TouchRows) * GetPublicParametersFromPhone.LineHigth <= maxy && maxy <= (TouchRows + 1) * GetPublicParametersFromPhone.LineHigth && Fonttype == 2) {
                    index = c;//计算上一行
                }
            }

        }
        return index;

    }

    /**
     * Every event goes to the gesture detector and is consumed, so taps reach onSingleTapConfirmed
     * and nothing passes to views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);//将触屏事件转换为手势事件
        return true;
    }

    /**
     * 生成bitmap图片
     */
    private void exportArticles() {
        // Renders the page with a footer line to an image, writes it as share_notes.png in the
        // HandWrite folder and opens the share dialog for it. The cursor flag is cleared so the
        // cursor stays out of the image; the blink timer sets it again later.
        isflag = false;
        float TheMaxWidth = 0.0f;
        // Finds the widest right edge of any box to choose the image width.
        for (int width = 0; width < cursorLocation.size(); width++) {
            float theWidth = cursorLocation.get(width).get(1);
            if (TheMaxWidth < theWidth) {
                TheMaxWidth = theWidth;
            }
        }
        System.out.println("GetPublicParametersFromPhone.W====" + GetPublicParametersFromPhone.W);
        Bitmap cacheBitmap = null;

        // Notes whose widest box stays left of W / 2 export at bitmapWidth; wider ones at the
        // view's measured width. The height covers the rows plus 40 px for the footer.
        if (TheMaxWidth < GetPublicParametersFromPhone.W / 2) {
            cacheBitmap = Bitmap.createBitmap(
                    GetPublicParametersFromPhone.bitmapWidth,
                    Rows * GetPublicParametersFromPhone.LineHigth + 40, Bitmap.Config.ARGB_8888);
        } else {
            cacheBitmap = Bitmap.createBitmap(
                    this.getMeasuredWidth(),
                    Rows * GetPublicParametersFromPhone.LineHigth + 40, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(cacheBitmap);
        // draw() runs onDraw, so the page bitmap and the rules are copied in.
        this.draw(canvas);

        int w = cacheBitmap.getWidth();
        int h = cacheBitmap.getHeight();
        StringBuffer mstrTitle = new StringBuffer();
        mstrTitle.append(" 来自墨言手写:");
        mstrTitle.append(DayTime.getModifiedTime(System.currentTimeMillis()));

        Bitmap bmpTemp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bmpTemp);
        Paint p = new Paint();
        Typeface font = Typeface.create("宋体", Typeface.BOLD);
        p.setColor(Color.parseColor("#B7B7B7"));
        p.setTypeface(font);
        p.setTextSize(22);
        tempCanvas.drawBitmap(cacheBitmap, 0, 0, p);

        // The footer text sits 30 px under the last row, inside the 40 px margin.
        tempCanvas.drawText(mstrTitle.toString(),
                5, Rows * GetPublicParametersFromPhone.LineHigth + 30,
                p);
        tempCanvas.save(Canvas.ALL_SAVE_FLAG);
        tempCanvas.restore();

        FileOutputStream out;
        try {
            File recorderDir = new File("/sdcard/HandWrite/");
            if (!recorderDir.exists()) {
                recorderDir.mkdirs();
            }
            filename = new File(recorderDir, "share_notes.png");
            out = new FileOutputStream(filename);
            // The image is compressed as JPEG at quality 100 into the file named .png.
            bmpTemp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // No image was written, so there is nothing to share.
            return;
        }

        final String sharePath = filename.getAbsolutePath();
        System.out.println("这个路径：" + filename.getAbsolutePath());
        //分享平台
        sharedialog.setDialog(R.layout.dialog);
        ///设置分享标题
        sharedialog.txt_Title.setText("墨言分享");
        // Icons and labels are matched by index, and a grid position is the case number in
        // onItemClick.
        images = new int[]{
                R.drawable.logo_wechat,
                R.drawable.logo_wechatmoments,
                R.drawable.logo_qq,
                R.drawable.logo_qzone,
                R.drawable.logo_tencentweibo,
                R.drawable.logo_sinaweibo,
                R.drawable.logo_email,
                R.drawable.logo_facebook,
                R.drawable.logo_phtoto};
        String[] imageName = new String[]{
                "微信",
                "微信朋友圈",
                "QQ好友",
                "QQ空间",
                "腾讯微博",
                "新浪微博",
                "邮件",
                "Facebook",
                "保存到相册",
        };

        lstImageItem = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", images[i]);
            map.put("itemImageName", imageName[i]);
            lstImageItem.add(map);
            System.out.println("zheli 运行了。。。。。。。。。。");
        }
        SimpleAdapter saImageItems = new SimpleAdapter(mContext,
                lstImageItem,//数据源
                R.layout.dialog_gridview_item,//menuitem的xml实现
                new String[]{"itemImage", "itemImageName"},
                new int[]{R.id.share_img_id, R.id.share_name_id});
        sharedialog.shareGridView.setAdapter(saImageItems);
        saImageItems.notifyDataSetChanged();
        // Positions 0 to 7 send sharePath to a platform or a send intent, with most listeners
        // showing a Toast on failure and on success; position 8 copies the image into the gallery.
        // The dialog is dismissed right after each share starts.
        sharedialog.shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Platform weibo;
                QZone.ShareParams sp = new QZone.ShareParams();
                switch (position) {
                    case 0:
                        ////分享到微信好友
                        sp.setImagePath(sharePath);
                        //设置分享类型为图片
                        sp.setShareType(Platform.SHARE_IMAGE);
                        //获取微信平台
                        weibo = ShareSDK.getPlatform(mContext, Wechat.NAME);
                        //设置监听
                        weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action,
                                                   HashMap<String, Object> res) {

                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                // A looper is prepared on the callback's thread before the Toast
                                // is shown there.
                                Looper.prepare();
                                Toast.makeText(mContext, "微信分享失败 ", Toast.LENGTH_SHORT).show();
                                Looper.loop();
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                //分享取消，不做处理
                            }
                        });
                        //执行分享
                        weibo.share(sp);
                        //结束后取消分享对话框
                        sharedialog.dismiss();
                        break;
                    case 1:
                        //分享到微信朋友圈
                        sp.setImagePath(sharePath);
                        sp.setShareType(Platform.SHARE_IMAGE);
                        sp.setText("墨言与您分享快乐");
                        weibo = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action,
                                                   HashMap<String, Object> res) {

                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                Looper.prepare();
                                Toast.makeText(mContext, "微信朋友圈分享失败 ", Toast.LENGTH_SHORT).show();
                                Looper.loop();
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                //分享取消，不做处理

                            }
                        });
                        weibo.share(sp);
                        //结束后取消分享对话框
                        sharedialog.dismiss();
                        break;
                    case 2:

                        //分享到QQ好友
                        try {
                            QZone.ShareParams sp1 = new QZone.ShareParams();
                            sp1.setImagePath(sharePath);
                            sp1.setShareType(Platform.SHARE_IMAGE);
                            weibo = ShareSDK.getPlatform(mContext, QQ.NAME);
                            weibo.setPlatformActionListener(new PlatformActionListener() {

                                @Override
                                public void onError(Platform platform, int action, Throwable t) {
                                    t.printStackTrace();
                                    Looper.prepare();
                                    Toast.makeText(mContext, "QQ分享失败", Toast.LENGTH_SHORT).show();
                                    Looper.loop();
                                }

                                @Override
                                public void onComplete(Platform platform, int action,
                                                       HashMap<String, Object> res) {
                                    Looper.prepare();
                                    Toast.makeText(mContext, "QQ分享成功", Toast.LENGTH_SHORT).show();
                                    Looper.loop();

                                }

                                @Override
                                public void onCancel(Platform platform, int action) {

                                }
                            });
                            weibo.share(sp1);
                        } catch (NullPointerException e) {
                            // This runs on the main thread, which has its looper already.
                            Toast.makeText(mContext, "QQ分享失败", Toast.LENGTH_SHORT).show();
                        }
                        //结束后取消分享对话框
                        sharedialog.dismiss();
                        break;
                    case 3:
                        //分享到QQ空间
                        QZone.ShareParams sp1 = new QZone.ShareParams();
                        sp1.setTitle("墨言手写分享");
                        sp1.setText("(点击查看大图)");
                        sp1.setImagePath(sharePath);
                        sp1.setUrl("http://notes.example/handwrite/");
                        sp1.setTitleUrl("http://notes.example/handwrite/");
                        weibo = ShareSDK.getPlatform(mContext, QZone.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                Looper.prepare();
                                Toast.makeText(mContext, "QQ空间分享失败", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }

                            @Override
                            public void onComplete(Platform platform, int action,
                                                   HashMap<String, Object> res) {
                                Looper.prepare();
                                Toast.makeText(mContext, "QQ空间分享成功", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                            }
                        });
                        weibo.share(sp1);
                        //结束后取消分享对话框
                        sharedialog.dismiss();
                        break;
                    case 4:
                        //分享到腾讯微博
                        QZone.ShareParams sp2 = new QZone.ShareParams();
                        sp2.setImagePath(sharePath);
                        weibo = ShareSDK.getPlatform(mContext, TencentWeibo.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                Looper.prepare();
                                Toast.makeText(mContext, "腾讯微博分享失败", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }

                            @Override
                            public void onComplete(Platform platform, int action,
                                                   HashMap<String, Object> res) {
                                Looper.prepare();
                                Toast.makeText(mContext, "腾讯微博分享成功", Toast.LENGTH_SHORT).show();
                                Looper.loop();
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                Looper.prepare();
                                Toast.makeText(mContext, "腾讯微博分享取消", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }
                        });
                        weibo.share(sp2);
                        //结束后取消分享对话
                        sharedialog.dismiss();
                        break;
                    case 5:
                        //分享到新浪微博
                        sp = new QZone.ShareParams();
                        sp.setTitle("墨言手写，与您分享快乐");
                        sp.setImagePath(sharePath);
                        sp.setShareType(Platform.SHARE_IMAGE);

                        weibo = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                Looper.prepare();
                                Toast.makeText(mContext, "新浪微博分享失败", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }

                            @Override
                            public void onComplete(Platform platform, int action,
                                                   HashMap<String, Object> res) {
                                Looper.prepare();
                                Toast.makeText(mContext, "新浪微博分享成功", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                Looper.prepare();
                                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }
                        });
                        weibo.share(sp);
                        //结束后取消分享
                        sharedialog.dismiss();
                        break;
                    case 6:
                        //分享到邮件
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        String[] tos = {""};
                        intent.putExtra(Intent.EXTRA_EMAIL, tos);
                        intent.putExtra(Intent.EXTRA_TEXT, "墨言手写与您分享快乐");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "来自墨言的分享");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sharePath));

                        // The later setType call replaces the earlier one, so the intent goes out
                        // as message/rfc822.
                        intent.setType("image/*");
                        intent.setType("message/rfc822");

                        Intent.createChooser(intent, "Choose Email Client");
                        System.out.println("这是什么：" + intent.getType());
                        mContext.startActivity(intent);
                        //结束后取消分享对话框
                        sharedialog.dismiss();
                        break;
                    case 7:
                        //分享到Facebook
                        sp.setImagePath(sharePath);
                        sp.setShareType(Platform.SHARE_IMAGE);

                        weibo = ShareSDK.getPlatform(mContext, Facebook.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                Looper.prepare();
                                Toast.makeText(mContext, "Facebook分享失败", Toast.LENGTH_SHORT).show();
                                Looper.loop();
                            }

                            @Override
                            public void onComplete(Platform platform, int action,
                                                   HashMap<String, Object> res) {
                                Looper.prepare();
                                Toast.makeText(mContext, "Facebook分享成功", Toast.LENGTH_SHORT).show();
                                Looper.loop();

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                Looper.prepare();
                                Toast.makeText(mContext, "Facebook分享取消", Toast.LENGTH_SHORT).show();
                                Looper.loop();
                            }
                        });
                        weibo.share(sp);
                        //结束后取消分享
                        sharedialog.dismiss();
                        break;
                    case 8:
                        //保存到相册

                        File tofilename = new File("/sdcard/HandWrite/" + System.currentTimeMillis() + "_notes.png");//要复制到的文件名
                        // Copies the exported image to a new name built from the current millis,
                        // then asks the media scanner to index it so it appears in the gallery.
                        SaveShareImage.copyfile(
                                mContext,
                                filename,
                                tofilename,
                                true);
                        mContext.sendBroadcast(
                                new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(tofilename)));

                        sharedialog.dismiss();


                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        break;


                    default:
                        break;
                }
            }
        });
        sharedialog.btn_Close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog.dismiss();

            }
        });

        sharedialog.show();


    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    private boolean isAvailable(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //是否已安装
        boolean isInstalled = false;
        //逐一比较已安装程序的包名
        for (int i = 0; i < packageInfos.size(); i++) {
            // Package names are compared without regard to case, and the scan stops at the first
            // match.
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                isInstalled = true;
                return isInstalled;
            }
        }
        return isInstalled;
    }


    /**
     * 异步 处理json文件数据量大的。
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
        }


        /**
         * Queues JsonToObject on its own single-thread executor for the file named ArticleName and
         * returns once the read is queued; shutdown lets the queued read finish before the worker
         * ends.
         */
        protected Integer doInBackground(Void... name) {
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    JsonToObject(new File("/sdcard/HandWrite/" + WriteActivity.ArticleName));
                }
            });
            // The worker ends once the note is read.
            singleThreadExecutor.shutdown();
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns and asks for a redraw.
         */
        protected void onPostExecute(Integer result) {
            MyNoteView.this.invalidate();

        }

        protected void onProgressUpdate(Integer... progress) {
        }
    }

    /**
     * Created in the AttributeSet constructor; with one worker, exit saves run in the order they
     * were requested.
     */
    private ExecutorService singleThreadExecutor;
    /**
     * The save and release that flags 4, 6 and 7 run on singleThreadExecutor. Nothing is saved,
     * and the bitmaps are not released, when the note was never edited.
     */
    private final Runnable exitSave = new Runnable() {
        @Override
        public void run() {
            synchronized (ArticleList) {
                if (!isSaveArticle && !isOnlyRead) {
                    System.out.println("退出编辑页面--------");
                    isSaveArticle = true;
                    // Cleared so a later delete is not blocked by a flag left over from a write.
                    isWriting = false;
                    if (ArticleList.size() >= 3) {
                        ArticleList.remove(2);
                    }
                    ArticleList.add(AllStrokeList);
                    serializeToJson(ArticleList);
                    isSaveArticle = false;
                    // onDraw stops copying the page once isUsing is false, and this is set before
                    // the bitmaps are recycled.
                    isUsing = false;
                    //回收内存
                    for (int i = 0; i < bitmaps.size(); i++) {
                        bitmaps.get(i).recycle();
                        bitmaps.remove(i);
                    }
                }
            }
        }
    };

}
