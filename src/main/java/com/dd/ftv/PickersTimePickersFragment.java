package com.dd.ftv;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Date picker set to today; the picked date is written into the given EditText as dd/MM/yyyy.
 */
public class PickersTimePickersFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private EditText editText;

	public PickersTimePickersFragment(EditText editText) {
		this.editText = editText;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// month is zero-based, as in Calendar.
		editText.setText(String.format("%02d/%02d/%d", day, month + 1, year));
	}
}
