package com.ralnetor.tab;

import android.util.Log;

class RegisterSmsErrorListener implements com.a.a.r.a {
	final RegisterActivity activity;

	RegisterSmsErrorListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		// Only logs; the user is not told the SMS failed.
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
