/*
 * ListView adapter over StringTriple rows. Each row shows second as the date and third as the
 * text; first is never displayed. Successive addMessages calls append batches in order, and
 * nothing here removes rows.
 */
package com.ralnetor.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetor.tab.R;
import com.ralnetor.tab.entry.StringTriple;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器：每行一条消息（日期 second，内容 third）
 * Also shows the order history and the wallet history.
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<StringTriple> messages = new ArrayList<StringTriple>();

	public MessageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the rows already shown.
	 */
	public void addMessages(List<StringTriple> list) {
		// The elements are copied into the adapter's own list, so later changes to the caller's
		// list do not alter the rows.
		messages.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; after that, only the two
			// texts are reset.
			convertView = inflater.inflate(R.layout.item_message, parent, false);
		}
		StringTriple message = messages.get(position);
		((TextView) convertView.findViewById(R.id.date_tv)).setText(message.second);
		((TextView) convertView.findViewById(R.id.text_tv)).setText(message.third);
		return convertView;
	}
}
