/*
 * Plain holder for one banner; every field starts as an empty string, never null.
 */
package com.ralnetor.tab.entry;

/**
 * 广告栏条目
 * One banner of the business tab
 */
public class BannerItem {
	public String id = "";
	public String title = "";
	public String text = "";
	public String imageUrl = "";
	public String detailUrl = "";
	public String date = "";
}
