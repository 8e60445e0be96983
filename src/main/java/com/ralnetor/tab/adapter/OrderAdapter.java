/*
 * ListView adapter for OrderInfo rows. Each row shows the customer name, brand and model joined by
 * a space, the date, and one status label that is fixed by the constructor's status. addOrders
 * appends orders, clear empties the list, and getOrderInfo reads an order back by position.
 */
package com.ralnetor.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetor.tab.R;
import com.ralnetor.tab.entry.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器：每行一个订单（客户、品牌车型、日期、状态）
 */
public class OrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OrderInfo> orders = new ArrayList<OrderInfo>();
	private String statusText;

	/**
	 * status 0 is 正在进行, any other value 已经完成 (as OrderListFragment counts them).
	 */
	public OrderAdapter(Context context, int status) {
		inflater = LayoutInflater.from(context);
		// Computed once, so every row of this adapter shows the same label, whatever the
		// individual order contains.
		statusText = status == 0 ? "正在进行" : "已经完成";
	}

	/**
	 * Appends to the rows already shown.
	 */
	public void addOrders(List<OrderInfo> list) {
		// This method and clear change only the backing list; the rows on screen update once
		// notifyDataSetChanged is called.
		orders.addAll(list);
	}

	public void clear() {
		orders.clear();
	}

	public OrderInfo getOrderInfo(int position) {
		return orders.get(position);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, parent, false);
		}
		OrderInfo order = orders.get(position);
		((TextView) convertView.findViewById(R.id.order_name_tv)).setText(order.customName);
		((TextView) convertView.findViewById(R.id.order_car_tv)).setText(order.brand + " " + order.model);
		((TextView) convertView.findViewById(R.id.order_date_tv)).setText(order.date);
		((TextView) convertView.findViewById(R.id.order_status_tv)).setText(statusText);
		return convertView;
	}
}
