/*
 * Reads the code from the text field on the save button's click, stores it with "SetPasscode" set
 * to "Yes", and returns RESULT_OK to the caller; any other input only shows a toast.
 */
package com.ln.iphoneios9;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ln.c.EventLogger;
import com.ln.c.PreferenceStore;
import com.ln.iphone.R;

/**
 * Sets a new 4-digit passcode and turns the passcode on. Back leaves everything as it was.
 */
public class SetCPasscodeActivity extends Activity implements View.OnClickListener {
	EditText passcodeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_passcode);
		passcodeInput = (EditText) findViewById(R.id.edt_passcode);
		findViewById(R.id.btn_save_passcode).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String code = passcodeInput.getText().toString();
		// Exactly four ASCII digits: "0042" is accepted, while "12", "12345" and "12a4" are
		// refused.
		if (code.matches("[0-9]{4}")) {
			// Both values are committed before finishing, so the caller reads them when the result
			// arrives.
			PreferenceStore.putString(this, "Passcode", code);
			PreferenceStore.putString(this, "SetPasscode", "Yes");
			// LockSetting turns its passcode switch on only for a result that carries an Intent.
			setResult(RESULT_OK, new Intent());
			finish();
		} else {
			// The activity stays open with the input unchanged so the user can try again.
			EventLogger.showMessage(this, "4 Digit Only");
		}
	}
}
