/*
 * Click handler that sets the config label to 豪华型 and then closes the activity's popup.
 */
package com.ralnetor.tab;

import android.view.View;

class RecommandLuxuryClickListener implements View.OnClickListener {
    final RecommandActivity activity;

    RecommandLuxuryClickListener(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.configView.setText("豪华型");
        activity.popupWindow.dismiss();
    }
}
