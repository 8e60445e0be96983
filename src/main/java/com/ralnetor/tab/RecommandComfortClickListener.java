/*
 * Click handler that sets the config label to 舒适型 and then closes the activity's popup.
 */
package com.ralnetor.tab;

import android.view.View;

class RecommandComfortClickListener implements View.OnClickListener {
    final RecommandActivity activity;

    RecommandComfortClickListener(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.configView.setText("舒适型");
        activity.popupWindow.dismiss();
    }
}
