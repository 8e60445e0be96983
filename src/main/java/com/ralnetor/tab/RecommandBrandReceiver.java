/*
 * Receives the selection broadcast and stores the chosen brand or model in the activity, updating
 * the matching label.
 */
package com.ralnetor.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecommandBrandReceiver extends BroadcastReceiver {
    final RecommandActivity activity;

    RecommandBrandReceiver(RecommandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        // Any type other than "brand" is handled as a model pick.
        if (type.equals("brand")) {
            activity.brandId = intent.getStringExtra("brandId");
            activity.brandName = intent.getStringExtra("brandName");
            activity.brandView.setText(activity.brandName);
            // A new brand clears the model id and label, so a model picked under the previous
            // brand is not kept.
            activity.modelView.setText("");
            activity.modelId = "";
        } else {
            activity.modelId = intent.getStringExtra("modelId");
            activity.modelName = intent.getStringExtra("modelName");
            activity.modelView.setText(activity.modelName);
        }
    }
}
