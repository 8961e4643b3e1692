/*
 * Opens the subject search screen from the subject chooser when the search control is tapped.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;

class SearchClickListener
	implements android.view.View.OnClickListener
{
	final BBSSubjectChooseActivity activity;
	
	SearchClickListener(BBSSubjectChooseActivity bbssubjectchooseactivity)
	{
		super();
		activity = bbssubjectchooseactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity.activity, BBSSubjectSearchActivity.class);
		intent.putExtra("from_class", "BBSSubjectChooseActivity");
		// Started with request code 0 and a from_class extra; the slide animation is applied right
		// after the start call.
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
