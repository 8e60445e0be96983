package com.ralnetor.tab.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a raw Creator, so createFromParcel returns Object and callers must cast the result to
 * OrderInfo.
 */
class OrderInfoCreator implements Parcelable.Creator {
   
	@Override
	public Object createFromParcel(Parcel source) {
		return createOrderInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newOrderInfoArray(size);
	}
	
	
	/**
	 * Each readString takes the next value in the parcel. The order below must match the order in
	 * which the fields were written, or values land in the wrong fields.
	 */
	public OrderInfo createOrderInfo(Parcel source){
        OrderInfo order = new OrderInfo();  
        order.ordersNumber = source.readString();  

        order.createTime = source.readString();
        
        order.freight = source.readString();
        
        order.grabTime = source.readString();
        
        order.info = source.readString();
        
        order.kilometre = source.readString();
        
        order.licencePlate = source.readString();
        
        order.locationX = source.readString();
      
        order.locationY = source.readString();
      
        order.remarks = source.readString();
      
        order.sellPrice = source.readString();
        
        order.status = source.readString();
      
        order.from = source.readString();
        
        order.to = source.readString();
        return order;  
	}
	
	
	
	public OrderInfo[] newOrderInfoArray(int size){
        return new OrderInfo[size];  
    }  
}
