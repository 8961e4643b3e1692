/*
 * Returns a tapped subject to whoever started the chooser, then closes the chooser.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;

import com.selnevio.eleven.adapter.OnSubjectClickListener;

class SubjectChosenListener
	implements OnSubjectClickListener
{
	final BBSSubjectChooseActivity activity;
	
	SubjectChosenListener(BBSSubjectChooseActivity bbssubjectchooseactivity)
	{
		activity = bbssubjectchooseactivity;
	}

	  public void onSubjectClick(String s)
	  {
	   Intent intent = new Intent();
	   intent.putExtra("chosen_subject", s);
	   // -1 is Activity.RESULT_OK; the subject travels under the chosen_subject key.
	   activity.setResult(-1, intent);
	   activity.finish();
	  }
}
