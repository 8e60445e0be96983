/*
 * Click handler that sets the config label to 标准型 and then closes the activity's popup.
 */
package com.ralnetor.tab;

import android.view.View;

class RecommandStandardClickListener implements View.OnClickListener {
    final RecommandActivity activity;

    RecommandStandardClickListener(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.configView.setText("标准型");
        activity.popupWindow.dismiss();
    }
}
