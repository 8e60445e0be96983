/*
 * Turns a tapped row of the activity's adapter into a broadcast with the action "selected",
 * carrying the type "model" and the item's fields, then finishes the activity so one tap ends the
 * choice.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnetor.tab.entry.InfoItem;

class ChooseModelItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseModelActivity activity;

	ChooseModelItemClickListener(ChooseModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Adapter rows are cast to InfoItem, and the mapping crosses over: the item's value
		// becomes modelName and its label becomes modelId.
		InfoItem item = (InfoItem) activity.adapter.getItem(position);
		activity.sendBroadcast(new Intent("selected").putExtra("type", "model")
				.putExtra("modelName", item.getValue())
				.putExtra("modelId", item.getLabel()));
		activity.finish();
	}
}
