/*
 * A TextView shown as a floating window through WindowManager, moved by writing x,y into a static
 * params object shared by all instances and calling updateViewLayout. getMyFontLine keeps one
 * instance, and the one-argument constructor sizes it, sets its background and registers it with
 * WriteBoardView. onDraw paints text with a yellow-to-blue gradient whose stops slide 0.001 each
 * frame; the update runnable, once posted, invalidates every 5 ms to animate it.
 */
package com.belranor.notes.paint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

import com.belranor.notes.R;
import com.belranor.notes.interfaces.MyFontLineMoveInterface;
import com.belranor.notes.util.GetPublicParametersFromPhone;

@SuppressWarnings("deprecation")
@SuppressLint("DrawAllocation")
public class MyFontLine extends TextView implements MyFontLineMoveInterface{
	/**
	 * Created on the first getMyFontLine call only; later calls ignore their Context.
	 */
	public static MyFontLine myFontLine;
	public static int TOOL_BAR_HIGH=0;
	/**
	 * updateViewLayout needs this view already added to the window manager.
	 */
	public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    WindowManager wm = null;
	private String text;
	private float gradientStart =0,gradientEnd=(gradientStart + 0.01f);
	private Handler handler;
	private Runnable update = new Runnable() {
		public void run() {
			update();
			// handler exists only when the one-argument constructor built the view.
			handler.postDelayed(update, 5);
		}
	};

	public static MyFontLine getMyFontLine(Context Context){
		if (myFontLine==null){
			myFontLine=new MyFontLine(Context);
		}
		return myFontLine; 
	}



	public MyFontLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		text ="";
	}

	public MyFontLine(Context context) {
		super(context);
		wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		text ="";
		setWidth(2);
		// Integer math: with W 720, 720/5*4 gives 576 pixels.
		setHeight(GetPublicParametersFromPhone.W/5*4);
		setBackgroundResource(R.drawable.d8);
		setTextSize(20);
		handler = new Handler();
		WriteBoardView.mFontLine=this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		gradientStart += 0.001f;
		gradientEnd += 0.001f;
		// Starting from 0 and 0.01, the end passes 1.0 after about 990 frames and the band
		// restarts.
		if(gradientEnd > 1.0) {
			gradientStart = 0.0f;
			gradientEnd = (gradientStart + 0.01f);
		}
		// Empties the TextView's own text so only the gradient text is visible.
		this.setText("");
		// Approximates the text width as size times character count, the span the gradient covers.
		float len =this.getTextSize()*text.length(); 
		Shader shader = new LinearGradient(0, 0, len, 0,
				new int[] { Color.YELLOW, Color.BLUE },
				new float[] { gradientStart, gradientEnd }, Shader.TileMode.CLAMP);
		Paint p = new Paint( );
		p.setShader(shader);
		p.setTextSize(26);
		canvas.drawText(text, 10, 40, p);
	}

	private void update(){
		this.postInvalidate();
	}

	public void updatePosition(float MoveX,float MoveY){
		params.x = (int) (MoveX);
		params.y = (int) (MoveY);
		wm.updateViewLayout(this, params);
	}

	@Override
	public void getCoordinates(float MoveX, float MoveY) {
		params.x = (int) (MoveX);
		params.y = (int) (MoveY);
		wm.updateViewLayout(this, params);
	}

}
