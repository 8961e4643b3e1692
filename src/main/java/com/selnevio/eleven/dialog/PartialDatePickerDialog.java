/*
 * Date picker dialog that can hide any of its year, month and day spinners and put the remaining
 * date parts in its title. setDateWithMode stores a digit-coded mode and hides spinners by
 * reflecting on the DatePicker's private fields. If that succeeds, it sets the title and turns on
 * title refresh in onDateChanged.
 */
package com.selnevio.eleven.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Field;

public class PartialDatePickerDialog extends DatePickerDialog{

	// flags for modes indicating which date components should be hidden
	// (digits: hundreds = year, tens = month, ones = day; 1 hides)
	public static int FLAG_NONE = -1;
	public static int FLAG_HIDE_YEAR = 100;
	public static int FLAG_HIDE_YEAR_MONTH = 110;
	public static int FLAG_HIDE_YEAR_DAY = 101;
	public static int FLAG_HIDE_MONTH = 10;
	public static int FLAG_HIDE_MONTH_DAY = 11;
	public static int FLAG_HIDE_DAY = 1;
	/**
	 * With the default 111, setDateWithMode skips everything, so no spinner is hidden and the
	 * title is left unchanged.
	 */
	private int displayMode = 111;
	/**
	 * Set only after hideSpinners succeeds, and gates the title updates in onDateChanged.
	 */
	private boolean hideApplied = false;

	public PartialDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth){
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	public void setDateWithMode(int date_flag, int year, int month, int day) {
		displayMode = date_flag;
		if(displayMode != 111){
			DatePicker dp = this.getDatePicker();
			if(dp != null) {
				// If reflection fails, the spinners stay visible and the dialog keeps its default
				// title.
				boolean ret = hideSpinners(dp);
				if (ret){
					hideApplied = true;
					updateTitle(displayMode, year, month, day);
				}
			}
		}
	}

	// hides the year/month/day spinners through the DatePicker's private fields
	public boolean hideSpinners(DatePicker dp) {
		Class<?> dpClass = dp.getClass();
		try {
			Field fieldDatePickerSpinnerYear = null;
			Field fieldDatePickerSpinnerDay = null;
			Field fieldDatePickerSpinnerMonth = null;
			// API 14 and later use different private field names for the three spinners than older
			// releases do.
			if (Build.VERSION.SDK_INT >= 14) {
				fieldDatePickerSpinnerYear = dpClass.getDeclaredField("mYearSpinner");
				fieldDatePickerSpinnerDay = dpClass.getDeclaredField("mDaySpinner");
				fieldDatePickerSpinnerMonth = dpClass.getDeclaredField("mMonthSpinner");
			} else {
				fieldDatePickerSpinnerYear = dpClass.getDeclaredField("mYearPicker");
				fieldDatePickerSpinnerDay = dpClass.getDeclaredField("mDayPicker");
				fieldDatePickerSpinnerMonth = dpClass.getDeclaredField("mMonthPicker");
			}

			fieldDatePickerSpinnerYear.setAccessible(true);
			fieldDatePickerSpinnerMonth.setAccessible(true);
			fieldDatePickerSpinnerDay.setAccessible(true);

			View objSpinnerYear = (View) fieldDatePickerSpinnerYear.get(dp);
			View objSpinnerMonth = (View) fieldDatePickerSpinnerMonth.get(dp);
			View objSpinnerDay = (View) fieldDatePickerSpinnerDay.get(dp);

			// Each digit is taken out by modulo and division: for 110, 110%10 is 0 so the day
			// stays, 110%100/10 is 1 so the month is hidden, and 110%1000/100 is 1 so the year is
			// hidden.
			if(displayMode%10==1)
				objSpinnerDay.setVisibility(View.GONE);
			if((displayMode%100)/10==1)
				objSpinnerMonth.setVisibility(View.GONE);
			if((displayMode%1000)/100==1)
				objSpinnerYear.setVisibility(View.GONE);

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void updateTitle(int flag,int year,int month,int day){
		String title="";
		// A 0 digit marks a visible part, which is added to the title; mode 100 gives month then
		// day, and mode 11 gives the year alone.
		if((flag%1000)/100==0){
			title=title+year+"年";
		}
		if((flag%100)/10==0){
			title=title+month+"月";
		}
		if(flag%10==0){
			title=title+day+"日";
		}
		setTitle(title);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// Keeps the title in step with the picker only while spinners are hidden.
		if (hideApplied) updateTitle(displayMode, year, month, day);
	}
}
