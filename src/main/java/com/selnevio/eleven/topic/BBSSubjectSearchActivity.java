/*
 * Sets up the topic search screen. onCreate reads the from_class extra and wires the input, clear,
 * cancel and search views to their listeners. It starts with the cancel button shown and the
 * search and clear buttons hidden, and sends message 1 to SearchHandler after 300 ms.
 * refreshAdapter shows resultItems with keyword, creating the adapter on first use. finishSearch
 * hides the keyboard, then closes the screen, sliding it out to the right only when from_class is
 * TopicListActivity. Back goes through finishSearch.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;

import java.util.ArrayList;

/**
 * 搜索话题：输入关键字搜索，结果以 "#话题#" 显示并标出关键字，点右侧图标以该话题发帖。
 */
public class BBSSubjectSearchActivity extends BaseActivity {
	Activity activity = this;
	EditText searchInput = null;
	View searchButton = null;
	View cancelButton = null;
	View clearButton = null;
	View searchIcon = null;
	InputMethodManager inputMethodManager = null;
	JsonResultCallback2 extraHelper = null;
	/**
	 * Starts empty and, like resultItems, is handed to the adapter on each refresh.
	 */
	String keyword = "";
	ArrayList resultItems = new ArrayList();
	Handler handler = new SearchHandler(this);
	private ListView resultList = null;
	private SubjectSearchAdapter adapter = null;
	private String fromClass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_subject_search);
		// A missing extra leaves fromClass empty, so the equals call in finishSearch never runs on
		// null.
		if (getIntent().getStringExtra("from_class") != null)
			fromClass = getIntent().getStringExtra("from_class");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		searchIcon = findViewById(R.id.activity_bbs_subject_search_top_search_top_inner_search_img);
		searchInput = (EditText) findViewById(R.id.activity_bbs_subject_search_top_search_top_inner_edite_text);
		clearButton = findViewById(R.id.activity_bbs_subject_search_top_search_input_top_cancle_img);
		cancelButton = findViewById(R.id.activity_bbs_subject_search_top_search_top_cancle_text);
		searchButton = findViewById(R.id.activity_bbs_subject_search_top_search_top_search_text);
		resultList = (ListView) findViewById(R.id.activity_bbs_subject_search_result_list);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		clearButton.setOnClickListener(new ClearTextListener(this));
		cancelButton.setOnClickListener(new SearchActionListener(this));
		searchButton.setOnClickListener(new SearchButtonListener(this));
		searchButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);

		handler.sendEmptyMessageDelayed(1, 300);
	}

	void refreshAdapter() {
		if (adapter == null) {
			adapter = new SubjectSearchAdapter(this, activity, keyword, true, resultItems);
			resultList.setAdapter(adapter);
		} else {
			// The keyword is set before the items, so both are in place when notifyDataSetChanged
			// redraws the rows.
			adapter.setKeyword(keyword);
			adapter.setItems(resultItems);
			adapter.notifyDataSetChanged();
		}
	}

	void finishSearch() {
		// Uses the input's window token to close the keyboard before the activity goes away.
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		finish();
		// overridePendingTransition is called right after finish, so it sets the closing
		// animation.
		if (fromClass.equals("TopicListActivity"))
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishSearch();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
