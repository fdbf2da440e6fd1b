/*
 * Renders a one-line preview of handwritten strokes into an offscreen bitmap sized screen width by
 * line height, then copies that bitmap to the screen in onDraw. JsonToObject reads a JSON file,
 * draws each glyph's strokes into the bitmap left to right, and sends a message so the handler
 * invalidates the view on its own thread. All instances share a static bitmap list: on
 * out-of-memory the constructor frees entries beyond the article count and retries, and a detached
 * view removes and recycles its own bitmap. Only the two-argument constructor creates the bitmap
 * and canvas, so JsonToObject needs a view built that way.
 */
package com.belranor.notes.paint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.belranor.notes.NoteListActivity;
import com.belranor.notes.util.GetPublicParametersFromPhone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("SdCardPath")
public class ArticleTitleView extends View{
	/**
	 * Shared across all instances; each constructed view adds its bitmap here and takes it out
	 * again when it leaves the window.
	 */
	public static  List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private  Bitmap  mBitmap;
	private  Canvas mCanvas;
	private  Paint  mPaint ; 
	/**
	 * Segment buffer: [0],[1] hold the previous point and [2],[3] the new one; each segment's end
	 * is copied back to become the next start.
	 */
	private float[] drawData0 = new float[4];
	private float pointX, pointY;
	/**
	 * Horizontal drawing cursor in pixels, starting at 50; it is never reset, so a second
	 * JsonToObject call continues right of the earlier glyphs.
	 */
	private int FontWidth=50;
	private final int INVALIDATE =1;
	private ExecutorService singleThreadExecutor;	
	@SuppressLint("HandlerLeak") 
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			invalidate();
			super.handleMessage(msg);
		}	
	};
	
	
	public ArticleTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // Without this, a View skips onDraw and the bitmap would never appear.
		 setWillNotDraw(false);
		singleThreadExecutor = Executors.newSingleThreadExecutor();
		//创建画板	
		mPaint = new Paint(Paint.DITHER_FLAG);
		mCanvas=new Canvas();
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		//设置为空心
		mPaint.setStyle(Paint.Style.STROKE);   
		mPaint.setStrokeWidth(3);     
		mPaint.setColor(0xFF000000);     
		mPaint.setAntiAlias(true);    
		try{
		// ARGB_4444 uses 2 bytes per pixel instead of ARGB_8888's 4, halving each row's memory.
		mBitmap=Bitmap.createBitmap(GetPublicParametersFromPhone.W,GetPublicParametersFromPhone.LineHigth,Bitmap.Config.ARGB_4444);
		mCanvas.setBitmap(mBitmap);
		bitmaps.add(mBitmap);
		}catch (OutOfMemoryError e) {
			e.printStackTrace();	
			//释放超出文章数量的bitmap
			for(int i=bitmaps.size()-1;i>=NoteListActivity.ArticleNames.size();i--){
				bitmaps.get(i).recycle();
				bitmaps.remove(i);
			}
			try{
			   mBitmap=Bitmap.createBitmap(GetPublicParametersFromPhone.W,GetPublicParametersFromPhone.LineHigth,Bitmap.Config.ARGB_4444);//创建新的bitmap 
			   mCanvas.setBitmap(mBitmap);
			   bitmaps.add(mBitmap);
			}catch (OutOfMemoryError e2) {
				// Still no room: the row stays blank (onDraw skips a null bitmap).
				e2.printStackTrace();
			}
		}
	}
	

	public ArticleTitleView(Context context) {
		super(context);
         setWillNotDraw(false);
	}


	public ArticleTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 setWillNotDraw(false);
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The row has left the list for good: its bitmap is released.
		if (mBitmap != null) {
			// Removing first keeps the out-of-memory cleanup from recycling this bitmap a second
			// time.
			bitmaps.remove(mBitmap);
			mBitmap.recycle();
		}
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored; the size always matches the bitmap exactly.
		this.setMeasuredDimension(GetPublicParametersFromPhone.W, GetPublicParametersFromPhone.LineHigth);
	}
	
	
	@SuppressLint({ "DrawAllocation", "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Also skips a bitmap that another instance's out-of-memory cleanup has recycled.
		if(mBitmap!=null&&!mBitmap.isRecycled())
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
	}
	
	
	/**
	 * 从本地读取Json字符串转换为字迹坐标数组并在bitmap中画出
	 */
	public void JsonToObject(File CoverJson){
		String str = null;
		// A missing file then fails to open, str stays null, and nothing is drawn or invalidated.
		if(!CoverJson.exists()){
			CoverJson.getParentFile().mkdirs();
		}
		try {
			InputStreamReader dis = new InputStreamReader(new FileInputStream(CoverJson),"UTF-8");
			BufferedReader br = new BufferedReader(dis);
			StringBuilder sb = new StringBuilder();
			char[] charBuffer = new char[1024];
			int n = 0;
			while ((n = br.read(charBuffer)) > 0) {
				sb.append(charBuffer, 0, n);
			}
			br.close();
			str = sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		JSONArray jsonCoordinate;
		if(str!=null){
			try {
				 // Expected layout: the top-level array's element 2 lists entries whose first int
				 // is a type; type 3 carries [strokes, [width, [r,g,b]]], type 1 moves the cursor
				 // 50 pixels, and type 2 draws nothing.
				 JSONArray objJ = new JSONArray(str);
				 JSONArray jsonInformationArray = objJ.getJSONArray(2);
				 int length=jsonInformationArray.length();
				 for (int a=0; a<length;a++) {
					jsonCoordinate = jsonInformationArray.getJSONArray(a);//拿笔画或空格信息
					int Type = jsonCoordinate.getInt(0);//判断类型
					if(Type==3){
					   //字迹
					   JSONArray AllInformation = jsonCoordinate.getJSONArray(2);//拿all信息
					   JSONArray COLOR =AllInformation.getJSONArray(1).getJSONArray(1);
					   mPaint.setColor(Color.rgb(COLOR.getInt(0), COLOR.getInt(1), COLOR.getInt(2)));
					   // Stored width is scaled down by the zoom factor; for example 200 with
					   // factor 4 gives 50 pixels.
					   int OneFontWidth =(int) (AllInformation.getJSONArray(1).getInt(0)/GetPublicParametersFromPhone.The_zoom_factor_of_theFont);//一个字的宽度
 						// The 12-pixel margin keeps glyphs off the right edge; with W 720, cursor
 						// 650 and glyph 60, 722 fails and break ends the whole entry loop,
 						// skipping every later entry.
 						if(FontWidth+OneFontWidth+12<GetPublicParametersFromPhone.W){
 							JSONArray OneFontStrokeListJSON=AllInformation.getJSONArray(0);//拿对应每个字的信息
							int OneFontStroke=OneFontStrokeListJSON.length();//对应字有几笔
							for (int oneStroke=0;oneStroke<OneFontStroke;oneStroke++) {//一笔
								JSONArray OneStrokesJson=OneFontStrokeListJSON.getJSONArray(oneStroke);//某一笔
								// A stroke is flat x,y pairs; the length minus one bound keeps
								// index+1 in range, and an odd trailing value is ignored.
								int PointCount=OneStrokesJson.length()-1;//数组一笔的坐标轴长度
								for(int oneFontCount=0;oneFontCount<PointCount;oneFontCount+=2){	
									// The first pair draws a zero-length line, a dot, and seeds
									// the start point for the segments after it.
									if(oneFontCount==0){
										pointX=OneStrokesJson.getInt(0);
										pointY=OneStrokesJson.getInt(1);
										drawData0[0]=pointX/GetPublicParametersFromPhone.The_zoom_factor_of_theFont+FontWidth;
										// Points are scaled like the width, shifted right by the
										// cursor and down by TheOffsetOfFont.
										drawData0[1]=pointY/GetPublicParametersFromPhone.The_zoom_factor_of_theFont+GetPublicParametersFromPhone.TheOffsetOfFont;
										drawData0[2]=drawData0[0];
										drawData0[3]=drawData0[1];
										mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2],drawData0[3], mPaint);
											}else{
										pointX=OneStrokesJson.getInt(oneFontCount);
										pointY=OneStrokesJson.getInt(oneFontCount+1);
										drawData0[2]=(pointX/GetPublicParametersFromPhone.The_zoom_factor_of_theFont)+FontWidth;
										drawData0[3]=(pointY/GetPublicParametersFromPhone.The_zoom_factor_of_theFont)+GetPublicParametersFromPhone.TheOffsetOfFont;
										mCanvas.drawLine(drawData0[0], drawData0[1], drawData0[2],drawData0[3], mPaint);
										drawData0[0]=drawData0[2];
										drawData0[1]=drawData0[3];
										}
								}
							}FontWidth = FontWidth+OneFontWidth+GetPublicParametersFromPhone.TheOffsetOfFont;
 							}
 						else{
 							break;}
					}
					else if(Type==2){
					//为空格
				}
					else if(Type==1){
					FontWidth+=50;  
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even after a JSONException, so whatever was drawn before the error is shown.
			myHandler.sendEmptyMessage(INVALIDATE);//重新刷布局
		}
	}
}
