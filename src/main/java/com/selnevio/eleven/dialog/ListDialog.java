/*
 * A ChatDialog whose custom view holds a ListView: the caller supplies the adapter and an
 * OnItemSelectedListener, and a row tap reports its position, then dismisses the dialog.
 */
package com.selnevio.eleven.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.ChatDialog;

/**
 * 自定义ListDialog对话框
 */
public class ListDialog extends ChatDialog implements AdapterView.OnItemClickListener {

	private ListView listView;
	private BaseAdapter adapter;
	private OnItemSelectedListener listener;

	public ListDialog(Context context) {
		super(context);
		setCustomView(R.layout.dialog_list);
		listView = (ListView) this.findViewById(R.id.list);
		listView.setOnItemClickListener(this);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// A null adapter is ignored, keeping whatever adapter the list already has.
		if (this.adapter != null) {
			listView.setAdapter(this.adapter);
		}
	}

	/**
	 * Shows or hides the dialog's button row (View.VISIBLE, View.GONE ...).
	 */
	public void setButtonVisibility(int visibility) {
		findViewById(R.id.button_layout).setVisibility(visibility);
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener set, a tap does nothing and the dialog stays open.
		if (listener != null) {
			listener.onItemSelected(position);
			dismiss();
		}
	}

}
