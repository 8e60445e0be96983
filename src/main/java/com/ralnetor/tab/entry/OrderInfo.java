/*
 * Parcelable value object for one order, with every field a public String. writeToParcel writes
 * the fourteen fields in declaration order, and CREATOR, an OrderInfoCreator, rebuilds an
 * OrderInfo from a parcel. The reading side depends on that exact order, so a new field must be
 * written and read at the same position.
 */
package com.ralnetor.tab.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单信息
 * One order; history is the JSON text of its progress lines
 */
public class OrderInfo implements Parcelable {
	public String id;
	public String customPhone;
	public String customName;
	public String customSex;
	public String brand;
	public String model;
	public String configure;
	public String addition;
	public String gearbox;
	public String contact;
	public String pay;
	public String date;
	public String carImage;
	public String history;

	public static final Parcelable.Creator CREATOR = new OrderInfoCreator();

	public OrderInfo() {
	}

	public OrderInfo(String id, String customPhone, String customName, String customSex,
			String brand, String model, String configure, String addition, String gearbox,
			String contact, String pay, String date, String carImage, String history) {
		this.id = id;
		this.customPhone = customPhone;
		this.customName = customName;
		this.customSex = customSex;
		this.brand = brand;
		this.model = model;
		this.configure = configure;
		this.addition = addition;
		this.gearbox = gearbox;
		this.contact = contact;
		this.pay = pay;
		this.date = date;
		this.carImage = carImage;
		this.history = history;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null, so fields left unset by the no-argument constructor are
		// written as null.
		dest.writeString(id);
		dest.writeString(customPhone);
		dest.writeString(customName);
		dest.writeString(customSex);
		dest.writeString(brand);
		dest.writeString(model);
		dest.writeString(configure);
		dest.writeString(addition);
		dest.writeString(gearbox);
		dest.writeString(contact);
		dest.writeString(pay);
		dest.writeString(date);
		dest.writeString(carImage);
		dest.writeString(history);
	}
}
