/*
 * Handles a tap in the brand list by broadcasting the chosen brand and closing the screen.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnetor.tab.entry.InfoItem;

class ChooseBrandItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseBrandActivity activity;

	ChooseBrandItemClickListener(ChooseBrandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InfoItem item = (InfoItem) activity.adapter.getItem(position);
		// Sends action "selected" with type "brand". brandId carries the item's label and
		// brandName carries its value, and receivers read both by these extra names.
		activity.sendBroadcast(new Intent("selected")
				.putExtra("type", "brand")
				.putExtra("brandId", item.getLabel())
				.putExtra("brandName", item.getValue()));
		activity.finish();
	}
}
