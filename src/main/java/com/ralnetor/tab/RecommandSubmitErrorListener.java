package com.ralnetor.tab;

import android.util.Log;

class RecommandSubmitErrorListener implements com.a.a.r.a {
    final RecommandActivity activity;

    RecommandSubmitErrorListener(RecommandActivity activity) {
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
