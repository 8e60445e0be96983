package com.ralnetor.tab;

import android.util.Log;

class MyWalletErrorListener implements com.a.a.r.a {
    final MyWalletActivity activity;

    MyWalletErrorListener(MyWalletActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only logs; the balance and history views are left unchanged.
     */
    @Override
    public void a(com.a.a.w volleyError) {
        Log.e("TAG", volleyError.getMessage(), volleyError);
    }
}
