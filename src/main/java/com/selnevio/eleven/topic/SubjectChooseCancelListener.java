/*
 * Cancels subject selection: a click sets result code 0, which is Activity.RESULT_CANCELED, and
 * closes BBSSubjectChooseActivity.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class SubjectChooseCancelListener
	implements android.view.View.OnClickListener
{
	final BBSSubjectChooseActivity activity;
	
	SubjectChooseCancelListener(BBSSubjectChooseActivity bbssubjectchooseactivity)
	{
		super();
		activity = bbssubjectchooseactivity;
	}

	public void onClick(View view)
	{
		activity.setResult(0);
		activity.finish();
	}
}
