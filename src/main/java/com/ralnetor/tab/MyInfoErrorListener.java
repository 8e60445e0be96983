package com.ralnetor.tab;

import android.util.Log;

class MyInfoErrorListener implements com.a.a.r.a {

	final MyInfoActivity activity;

	MyInfoErrorListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		activity.loadingDialog.dismiss();
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
