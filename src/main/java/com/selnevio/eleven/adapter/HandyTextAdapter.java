/*
 * Shows each string of a StringArrayAdapter in a HandyTextView. A new handy_text_view layout is
 * inflated only when no recycled row is passed in.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.StringArrayAdapter;
import com.selnevio.eleven.custom.view.HandyTextView;

public class HandyTextAdapter extends StringArrayAdapter{

	public HandyTextAdapter(Context context, String... objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.handy_text_view, null);
		}
		
		// No holder is kept, so this lookup by id runs on every call, even for recycled rows.
		HandyTextView handyTextView = (HandyTextView) convertView.findViewById(R.id.handy_text_handytextview);
		// Items are cast to String, so the list must hold strings at every position.
		String content = (String) getItem(position);
		handyTextView.setText(content);
		return convertView;
	}

}
