/*
 * Lets the user set a stay time in milliseconds with a seek bar and keeps it in FONT_STAY_TIME, a
 * static field other classes can read. init loads the stored value through SharedPreferencesTool,
 * shows it in seconds and wires the listeners. Dragging updates the field, and releasing the bar
 * writes it back to storage. The return button and the back key both open NoteListActivity and
 * finish this screen, while the about button opens AboutOurActivity. Page analytics start in
 * onResume and end in onPause.
 */
package com.belranor.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.belranor.notes.util.SharedPreferencesTool;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

@SuppressWarnings("deprecation")
public class SettingActivity extends Activity implements OnClickListener {

	/**
	 * Holds milliseconds, set from storage in init and from the seek bar; being static, it
	 * outlives this activity.
	 */
	public static int FONT_STAY_TIME ;
	private ImageButton returnBut;
	private TextView showTimeView;
	private SeekBar Timebar;
	private Context mContext;
	private Button AboutBut;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		setContentView(R.layout.setting_layout);

		init();
	
	}
	
	public void init(){
		mContext=this;
		returnBut=(ImageButton)findViewById(R.id.return_but_id);
		returnBut.setOnClickListener(this);
		
		showTimeView=(TextView)findViewById(R.id.showtime_id);
		Timebar=(SeekBar)findViewById(R.id.setting_time_id);
		AboutBut=(Button)findViewById(R.id.about_our_id);
		AboutBut.setOnClickListener(this);
		FONT_STAY_TIME=SharedPreferencesTool.getMStool(mContext).readStayTime();
		Timebar.setProgress(FONT_STAY_TIME);
		showTimeView.setText(new DecimalFormat("0.0").format(FONT_STAY_TIME / 1000.0));
	
		Timebar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
		    	
				
				// Stores FONT_STAY_TIME rather than the bar's current progress, so releasing the
				// bar below 100 saves the last accepted value of 100 or more.
				SharedPreferencesTool.getMStool(mContext).saveStayTime(FONT_STAY_TIME);

				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
					System.out.println("当前的："+progress+"\t "+FONT_STAY_TIME);
					
				// Progress under 100 is ignored and leaves both the field and the label unchanged,
				// so FONT_STAY_TIME only takes values of 100 or more from the bar.
				if(progress >= 100){
					FONT_STAY_TIME=seekBar.getProgress();
					System.out.println("当前的："+progress+"\t "+FONT_STAY_TIME);
					if(new DecimalFormat("0.0").format(FONT_STAY_TIME / 1000.0).equals("0.0")){
						FONT_STAY_TIME = 100;
						showTimeView.setText(new DecimalFormat("0.0").format(FONT_STAY_TIME / 1000.0)+"s");
	
						
					}else{
						// For example, progress 1340 gives 1.34, shown to one decimal as "1.3s".
						showTimeView.setText(new DecimalFormat("0.0").format(FONT_STAY_TIME / 1000.0)+"s");
					}
				}
	
			}
		});
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.return_but_id:
			Intent intent = new Intent();
			intent.setClass(this, NoteListActivity.class);
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		
		case R.id.about_our_id:
			Intent intentTOAbout=new Intent();
			intentTOAbout.setClass(this, AboutOurActivity.class);
			startActivity(intentTOAbout);
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	// 监听后退事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 starts NoteListActivity only once while the key is held
		// down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, NoteListActivity.class);
			startActivity(intent);
			SettingActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 
		// Pairs with the onPageStart and onResume calls so that each visit is recorded as one page
		// view.
		MobclickAgent.onPageEnd( "SettingActivity" );
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onResume() {

		MobclickAgent.onPageStart(  "SettingActivity" ); 
		MobclickAgent.onResume(this);
	
		super.onResume();
	}
	
}
