package com.ralnetor.tab;

import android.util.Log;

class MyInfoUploadErrorListener implements com.a.a.r.a {

	final MyInfoActivity activity;

	MyInfoUploadErrorListener(MyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Only logs under "uploadfile"; the user sees nothing.
	 */
	@Override
	public void a(com.a.a.w volleyError) {
		Log.d("uploadfile", volleyError.getMessage(), volleyError);
	}

}
