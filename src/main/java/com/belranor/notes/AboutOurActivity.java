/*
 * Shows the about screen, whose only exits lead back to settings. The return button and the first
 * Back press both call returnSetting, which starts SettingActivity, finishes this activity and
 * plays the return slide animation. Umeng page and session tracking runs from onResume until
 * onPause.
 */
package com.belranor.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

// 关于我们界面
public class AboutOurActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutour_layout);
		findViewById(R.id.return_setting_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		returnSetting();
	}

	// 监听后退事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check stops a held Back key from starting settings again on every
		// auto-repeat event. The event is still passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnSetting();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回设置界面
	private void returnSetting() {
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.return_push_left_in, R.anim.return_push_left_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutOurActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("AboutOurActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
