/*
 * ViewPager adapter that builds one full-size ImageView per BannerItem, loads its picture with
 * Universal Image Loader, and removes the view when the pager drops that page. The adapter is also
 * the click listener of every page. Each ImageView carries its BannerItem as its tag, so one
 * onClick serves all pages and opens MerchantWebActivity with that item's detailUrl and title.
 */
package com.ralnetor.tab.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnetor.tab.MerchantWebActivity;
import com.ralnetor.tab.entry.BannerItem;

import java.util.List;

/**
 * 广告栏适配器：每个广告一页，点击打开详情页
 * One page per banner; its image comes from imageUrl, a tap opens detailUrl.
 */
public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * One options object, built once, is shared by every page, so each banner image is cached both
	 * in memory and on disk.
	 */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	private Context context;
	private List<BannerItem> bannerItems;

	public ImagePagerAdapter(Context context, List<BannerItem> bannerItems) {
		this.context = context;
		this.bannerItems = bannerItems;
	}

	@Override
	public int getCount() {
		return bannerItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BannerItem item = bannerItems.get(position);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setTag(item);
		imageView.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(item.imageUrl, imageView, options);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		BannerItem item = (BannerItem) v.getTag();
		context.startActivity(new Intent(context, MerchantWebActivity.class)
				.putExtra("url", item.detailUrl).putExtra("title", item.title));
	}
}
