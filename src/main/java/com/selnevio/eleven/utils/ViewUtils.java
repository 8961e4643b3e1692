/*
 * Formats a ratio as a percent and shows two to five entries among five fixed rows:
 * setLayoutVisibility shows the first size rows, and setTexts fills the matching text views from a
 * list.
 */
package com.selnevio.eleven.utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ViewUtils {

	static public String formatPercent(int n, int m)
	{
		// Double division keeps the fraction: 1 of 3 gives 0.333, shown as 33% in an English
		// locale with the percent format's default rounding.
		double d = (double)n / (double)m;
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(0);
		return nf.format(d);
	}

	/**
	 * Rows 1 to size are shown and the rest are set to GONE. Any size outside 2 to 5, including 0
	 * and 1, hides all five rows.
	 */
	static public void setLayoutVisibility(int size, RelativeLayout R1, RelativeLayout R2, RelativeLayout R3, RelativeLayout R4, RelativeLayout R5)
	{
		if(size == 2)
		{
			R1.setVisibility(View.VISIBLE);
			R2.setVisibility(View.VISIBLE);
			R3.setVisibility(View.GONE);
			R4.setVisibility(View.GONE);
			R5.setVisibility(View.GONE);
		}
		else if(size == 3)
		{
			R1.setVisibility(View.VISIBLE);
			R2.setVisibility(View.VISIBLE);
			R3.setVisibility(View.VISIBLE);
			R4.setVisibility(View.GONE);
			R5.setVisibility(View.GONE);
		}
		else if(size == 4)
		{
			R1.setVisibility(View.VISIBLE);
			R2.setVisibility(View.VISIBLE);
			R3.setVisibility(View.VISIBLE);
			R4.setVisibility(View.VISIBLE);
			R5.setVisibility(View.GONE);
		}
		else if(size == 5)
		{
			R1.setVisibility(View.VISIBLE);
			R2.setVisibility(View.VISIBLE);
			R3.setVisibility(View.VISIBLE);
			R4.setVisibility(View.VISIBLE);
			R5.setVisibility(View.VISIBLE);
		}
		else
		{
			R1.setVisibility(View.GONE);
			R2.setVisibility(View.GONE);
			R3.setVisibility(View.GONE);
			R4.setVisibility(View.GONE);
			R5.setVisibility(View.GONE);
		}
	}

	/**
	 * List elements are cast to CharSequence, so any other element type throws ClassCastException.
	 * Sizes outside 2 to 5 change no text, and views past the list keep their old text; calling
	 * setLayoutVisibility with list.size() hides those views.
	 */
	static public void setTexts(ArrayList list, TextView T1, TextView T2, TextView T3, TextView T4, TextView T5)
	{
		if(list.size() == 2)
		{
			T1.setText((CharSequence)list.get(0));
			T2.setText((CharSequence)list.get(1));
		}
		else if(list.size() == 3)
		{
			T1.setText((CharSequence)list.get(0));
			T2.setText((CharSequence)list.get(1));
			T3.setText((CharSequence)list.get(2));
		}
		else if(list.size() == 4)
		{
			T1.setText((CharSequence)list.get(0));
			T2.setText((CharSequence)list.get(1));
			T3.setText((CharSequence)list.get(2));
			T4.setText((CharSequence)list.get(3));
		}
		else if(list.size() == 5)
		{
			T1.setText((CharSequence)list.get(0));
			T2.setText((CharSequence)list.get(1));
			T3.setText((CharSequence)list.get(2));
			T4.setText((CharSequence)list.get(3));
			T5.setText((CharSequence)list.get(4));
		}
	}

}
