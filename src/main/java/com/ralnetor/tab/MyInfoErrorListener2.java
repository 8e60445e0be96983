package com.ralnetor.tab;

import android.util.Log;

class MyInfoErrorListener2 implements com.a.a.r.a {

	final MyInfoActivity activity;

	MyInfoErrorListener2(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A request failure closes the screen as well as the dialog.
	 */
	@Override
	public void a(com.a.a.w volleyError) {
		activity.loadingDialog.dismiss();
		activity.finish();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
