/*
 * Scrolls the brand list to the first entry in the section that matches the first letter picked on
 * the side bar.
 */
package com.ralnetor.tab;

import com.ralnetor.tab.view.SideBar;

class ChooseBrandSideBarListener implements SideBar.SectionSelectListener {
    final ChooseBrandActivity activity;

    ChooseBrandSideBarListener(ChooseBrandActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onSectionSelected(String section) {
		int position = activity.adapter.getPositionForSection(section.charAt(0));
		// -1 means no entry falls in that section, so the list stays where it is.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
