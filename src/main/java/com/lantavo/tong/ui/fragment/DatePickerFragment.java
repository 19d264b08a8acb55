/*
 * A date-picker dialog that opens on 1990-01-01 and passes the chosen date to a listener;
 * setOnDateSetListener must be called before the dialog is created.
 */
package com.lantavo.tong.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lantavo.tong.utils.UTimeUtils;

import java.text.ParseException;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment{

	private DatePickerDialog.OnDateSetListener mOnDateSetListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar=Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current date.
			calendar.setTime(UTimeUtils.dateFormat2.parse("1990-01-01"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int year=calendar.get(Calendar.YEAR);
		// Calendar months start at zero, which DatePickerDialog also expects; January gives 0.
		int month=calendar.get(Calendar.MONTH);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), mOnDateSetListener, year, month, day);
	}
	
	public void setOnDateSetListener(DatePickerDialog.OnDateSetListener l){
		this.mOnDateSetListener=l;
	}

}
