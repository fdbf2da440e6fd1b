/*
 * Inflates a layout into a custom dialog, finds its title, close view and grid by id, and places
 * the window with top-left gravity, screen-wide width and slight transparency. setDialog must run
 * before showDialog, since it sets the content view and fills the public view fields. Placement
 * reads GetPublicParametersFromPhone.W and H, which stay 0 until getThePhoneInfo has run.
 */
package com.belranor.notes.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belranor.notes.R;
import com.belranor.notes.util.GetPublicParametersFromPhone;

/**
 * 本功能的主要功能是实例化自定义的Dialog
 */

public class MyDialog extends Dialog {	
	public GridView shareGridView; 
	private Window window = null;

	public TextView txt_Title = null;
	public TextView txt_Content = null;
	public Button btn_Ok = null;
	public TextView btn_Close = null;

	public MyDialog(Context context) {
		super(context);
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 根据LayoutID来创建所需要的Dialog
	 */
	public void setDialog(int layoutResID) {

		setContentView(layoutResID);
		txt_Title = (TextView) findViewById(R.id.txt_Title);
		// The cancel control is looked up as a TextView, so the layout's dialog_button_cancel view
		// must be a TextView or a subclass of it.
		btn_Close= (TextView) findViewById(R.id.dialog_button_cancel);
		shareGridView=(GridView) findViewById(R.id.gridview);
		
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画 		 
		
		WindowManager.LayoutParams lp = window.getAttributes();
		 
		// With LEFT|TOP gravity, lp.x and lp.y below are offsets from the screen's top-left
		// corner.
		window.setGravity(Gravity.LEFT | Gravity.TOP); 
	    lp.x = 0; // 新位置X坐标
	    // The vertical offset is the full screen height stored by getThePhoneInfo.
	    lp.y = GetPublicParametersFromPhone.H; // 新位置Y坐标   
	    lp.width = GetPublicParametersFromPhone.W; // 宽度
	    lp.alpha = 0.96f; // 透明度
	    window.setAttributes(lp);
	    
		// Touches outside the window do not cancel the dialog.
		setCanceledOnTouchOutside(false);
	 
	}

	// 显示Dialog
	public void showDialog() {
		 show();
	}

	// 关闭Dialog
	public void Closedialog() {
		 dismiss();
	}
}
