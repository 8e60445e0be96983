/*
 * ListView adapter over InfoItem rows. Each row shows its value, and the first row of each run of
 * equal extra letters also shows that letter as a header. setItems replaces the adapter's own copy
 * of the rows, and getPositionForSection maps a letter to the first row that carries it.
 */
package com.ralnetor.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetor.tab.R;
import com.ralnetor.tab.entry.InfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌、车型列表适配器：每行显示value；extra是首字母，每组第一行显示它
 */
public class InfoItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<InfoItem> items = new ArrayList<InfoItem>();

	public InfoItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the rows shown.
	 */
	public void setItems(List<InfoItem> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * @return the first row whose extra is that letter, or -1 when there is none
	 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < items.size(); i++) {
			// Linear scan from the top: if a letter appears in two separate runs, only the first
			// run is found. A null extra never matches.
			if (String.valueOf(section).equals(items.get(i).getExtra())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_info, parent, false);
		}
		InfoItem item = items.get(position);
		TextView letterView = (TextView) convertView.findViewById(R.id.letter_tv);
		String letter = item.getExtra();
		// The header shows when the letter differs from the previous row's letter. For example,
		// extras A, A, B show it on rows 0 and 2. Visibility is set on every call because a
		// recycled view keeps the previous row's state.
		boolean first = letter != null
				&& (position == 0 || !letter.equals(items.get(position - 1).getExtra()));
		letterView.setVisibility(first ? View.VISIBLE : View.GONE);
		letterView.setText(letter);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getValue());
		return convertView;
	}
}
