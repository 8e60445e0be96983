package com.ralnetor.tab.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnetor.tab.MyApplication;
import com.ralnetor.tab.R;
import com.ralnetor.tab.adapter.OrderAdapter;
import com.ralnetor.tab.entry.OrderInfo;
import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.util.UrlBuilder;
import com.ralnetor.tab.view.PullToRefreshView;
import com.tallebex.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's orders for one status, five per request. Pulling down reloads page 1 and
 * pulling up loads the next page.
 */
public class OrderListFragment extends Fragment {

	private PullToRefreshView refreshView;
	private ListView orderListView;
	OrderAdapter adapter;
	int page = 1;
	private int status = 0;	//0: 正在进行; 1：已经完成
	String statusText = "正在进行";
	private RequestQueue requestQueue;
	
	/** The fragment manager re-creates the fragment through this; onCreate reads its type. */
	public OrderListFragment() {
		super();
	}

	/**
	 * type 0 selects the in-progress filter and any other value the finished one. It is kept in
	 * the arguments; setStatusType also fills statusText, which is sent as the status parameter.
	 */
	public OrderListFragment(int type) {
		super();
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusType(getArguments().getInt("type"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		initViews(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The queue must be assigned before the first loadOrders call, because loadOrders hands
        // its request to it.
        requestQueue = Volley.newRequestQueue(getActivity());
        loadOrders(1, statusText);
	}

	private void initViews(View view) {
		refreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh);
		refreshView.setOnHeadEnable(true);
		refreshView.setOnFootEnable(true);
		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new OrderListRefreshListener(this));
		orderListView = (ListView) view.findViewById(R.id.order_list);
		adapter = new OrderAdapter(getActivity(), status);
		orderListView.setAdapter(adapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	private void setStatusType(int type) {
		this.status = type;
		try {
			if (status == 0) {
				// After a successful call, statusText holds the URL-encoded text. The raw
				// initializer value remains only if encoding throws.
				statusText = URLEncoder.encode("正在进行", "UTF-8");
			} else {
				statusText = URLEncoder.encode("已经完成", "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends both the header and the footer refresh indicators. The null check covers calls made
	 * before onCreateView has run.
	 */
	final void stopRefreshing() {
		if (refreshView != null) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}
	}

	static void requestOrders(OrderListFragment fragment, int page, String statusText) {
		fragment.loadOrders(page, statusText);
	}
	
	private void loadOrders(final int page, String statusText) {
		// page records the page just requested. showOrders increments it only after a non-empty
		// page has been added.
		this.page = page;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", (String) SharedPrefs.get(getActivity(), "sp_phone", ""));
		map.put("status", statusText);
		map.put("page", page+"");
		// Page size sent to the server: five orders per request.
		map.put("item", "5");
		String url = UrlBuilder.build(getActivity(), "/user/order/get/", map);
		StringRequest request = new StringRequest(
				url,
				new OrderListResponseListener(this, page),
				new OrderListErrorListener(this));
		requestQueue.add(request);
	}

	static void displayOrders(OrderListFragment fragment, JSONArray jsonArray, int page) {
		fragment.showOrders(jsonArray, page);
	}
	
	private void showOrders(JSONArray jsonArray, int page) {
		List<OrderInfo> orders = new ArrayList<OrderInfo>();
		try {
			for (int i=0; i<jsonArray.length(); i++) {
				OrderInfo order = new OrderInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				order.id = jsonObject.has("id") ? jsonObject.getString("id"):"";
				order.customPhone = jsonObject.has("custom_phone") ? jsonObject.getString("custom_phone"):"";
				order.customName = jsonObject.has("custom_name") ? jsonObject.getString("custom_name"):"";
				order.customSex = jsonObject.has("custom_sex") ? jsonObject.getString("custom_sex"):"";
				order.brand = jsonObject.has("brand") ? jsonObject.getString("brand"):"";
				order.model = jsonObject.has("model") ? jsonObject.getString("model"):"";
				order.configure = jsonObject.has("configure") ? jsonObject.getString("configure"):"";
				order.addition = jsonObject.has("addition") ? jsonObject.getString("addition"):"";
				order.gearbox = jsonObject.has("gearbox") ? jsonObject.getString("gearbox"):"";
				order.contact = jsonObject.has("contact") ? jsonObject.getString("contact"):"";
				order.pay = jsonObject.has("pay") ? jsonObject.getString("pay"):"";
				order.date = jsonObject.has("date") ? jsonObject.getString("date"):"";
				// The image path is appended to MyApplication.baseUrl. A missing car_image leaves
				// just the base URL.
				order.carImage = MyApplication.baseUrl + (jsonObject.has("car_image") ? jsonObject.getString("car_image"):"");
				order.history = jsonObject.has("history") ? jsonObject.getString("history"):"";
				orders.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty result leaves the list unchanged. The toast appears only when orders are
		// already listed, so an empty first load stays silent.
		if (orders == null || orders.size() <= 0) {
			if (adapter != null && adapter.getCount() > 0) {
				ToastUtil.show(getActivity(), "没有了");
			}
			return;
		}
		// Page 1 replaces the list contents; later pages are appended.
		if (page == 1) {
			adapter.clear();
		}
		adapter.addOrders(orders);
		adapter.notifyDataSetChanged();
		this.page ++;
	}
	
}
