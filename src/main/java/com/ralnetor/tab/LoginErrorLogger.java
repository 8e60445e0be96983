package com.ralnetor.tab;

import android.util.Log;

class LoginErrorLogger implements com.a.a.r.a {
	final LoginActivity activity;

	LoginErrorLogger(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		// Closes the dialog and logs; the screen stays open.
		activity.loadingDialog.dismiss();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
