/*
 * Rebuilds an OrderInfo from a Parcel for the Android parcel framework by assigning fourteen
 * string fields one read at a time, and allocates typed arrays of it.
 */
package com.ralnetor.tab.entry;

import android.os.Parcel;
import android.os.Parcelable;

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
	 * Parcel strings carry no field names, so these reads must stay in the exact order the strings
	 * were written. Inserting or moving one shifts every later field.
	 */
	public OrderInfo createOrderInfo(Parcel source){
        OrderInfo order = new OrderInfo();  
        order.id = source.readString();  

        order.customPhone = source.readString();
        
        order.customName = source.readString();
        
        order.customSex = source.readString();
        
        order.brand = source.readString();
        
        order.model = source.readString();
        
        order.configure = source.readString();
        
        order.addition = source.readString();
      
        order.gearbox = source.readString();
      
        order.contact = source.readString();
      
        order.pay = source.readString();
        
        order.date = source.readString();
      
        order.carImage = source.readString();
        
        order.history = source.readString();
        return order;  
	}
	
	
	
	public OrderInfo[] newOrderInfoArray(int size){
        return new OrderInfo[size];  
    }  
}
