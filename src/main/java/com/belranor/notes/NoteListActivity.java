/*
 * Launch screen that lists the saved notes and routes to the writing screen or the settings
 * screen. onCreate first has GetPublicParametersFromPhone set the screen-dependent parameters,
 * then makes sure the notes folder exists. It then fills the static ArticleNames with the filtered
 * file names in reverse name order. Each row draws its note through ArticleTitleView and shows the
 * file's modification time. A row tap passes that note's name to WriteActivity, and the create
 * button passes an empty name for a new note. Every route away finishes this activity.
 */
package com.belranor.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranor.notes.paint.view.ArticleTitleView;
import com.belranor.notes.util.ArticleNameFilter;
import com.belranor.notes.util.DayTime;
import com.belranor.notes.util.GetPublicParametersFromPhone;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 笔记列表界面（启动界面）
@SuppressLint("SdCardPath")
public class NoteListActivity extends Activity implements OnClickListener, OnItemClickListener {

	private static final String ARTICLE_DIR = "/sdcard/HandWrite/";
	// 笔记文件名列表
	public static List<String> ArticleNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		GetPublicParametersFromPhone.getThePhoneInfo(this);// 根据屏幕设置参数
		setContentView(R.layout.article_list);
		File dir = new File(ARTICLE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The names are copied into an ArrayList so that sort can reorder them. ArticleNameFilter
		// keeps other files, such as share_notes.png, out of the list, as the list test checks.
		// getView and onItemClick read the static field rather than the list handed to the
		// adapter, so they see whichever list the last onCreate stored.
		ArticleNames = new ArrayList<String>(Arrays.asList(dir.list(new ArticleNameFilter())));
		Collections.sort(ArticleNames, Collections.reverseOrder());// 最新的在前

		ListView listView = (ListView) findViewById(R.id.listview_id);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.article_list_item, ArticleNames) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is never reused, so every call inflates a new row and loads the note
				// file again. The list test shows that each row adds one bitmap to
				// ArticleTitleView.bitmaps.
				View item = getLayoutInflater().inflate(R.layout.article_list_item, parent, false);
				File article = new File(ARTICLE_DIR, ArticleNames.get(position));
				((ArticleTitleView) item.findViewById(R.id.article_title_view_id)).JsonToObject(article);
				((TextView) item.findViewById(R.id.article_time_id)).setText(DayTime.getModifiedTime(article.lastModified()));
				return item;
			}
		});
		listView.setOnItemClickListener(this);
		findViewById(R.id.create_article_id).setOnClickListener(this);
		findViewById(R.id.setting_but_id).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openWrite(ArticleNames.get(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_article_id:
			openWrite("");// 新建笔记
			break;
		case R.id.setting_but_id:
			Intent intent = new Intent();
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			// Settings is reached by finishing this screen, so the way back relies on settings
			// starting a new list, as SettingActivityTest checks.
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	// 打开书写界面，articleName为空表示新建
	private void openWrite(String articleName) {
		Intent intent = new Intent();
		intent.setClass(this, WriteActivity.class);
		intent.putExtra("articleName", articleName);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NoteListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("NoteListActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
