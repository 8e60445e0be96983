package com.ralnetor.tab;

import android.util.Log;

class RegisterPasswordChangeErrorListener implements com.a.a.r.a {
	final RegisterActivity activity;

	RegisterPasswordChangeErrorListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		// Closes the dialog and logs; the screen stays open.
		activity.loadingHelper.dismiss();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
