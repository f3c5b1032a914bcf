/*
 * Describes one attached device (its ports, type, manufacturer path and name, and a hub flag) as a
 * Parcelable, so that IUsbDeviceService can return lists of it across processes. writeToParcel and
 * the Parcel constructor handle the same six fields in the same order, and CREATOR is the entry
 * point the receiving side uses to rebuild each object.
 */
package com.dravazo.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class Hiddevice implements Parcelable {
	public String usbport;   //usb连接端口
    public String usbhubport;   //usb连接端口-hub集线器
    public String usbtype;      //usb设备类型
    public String usbManufacturerPath;   //供应商路径
    public String usbManufacturerName;   //供应商名称
    public int ishub;    //是否是hub集线器


	public Hiddevice() {
		
	}
    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * must change both methods together.
     */
    public Hiddevice(Parcel in) {
    	usbport = in.readString();
    	usbhubport = in.readString();
    	usbtype = in.readString();
    	usbManufacturerPath = in.readString();
    	usbManufacturerName= in.readString();
    	ishub = in.readInt();
    }
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(usbport);
		out.writeString(usbhubport);
		out.writeString(usbtype);
		out.writeString(usbManufacturerPath);
		out.writeString(usbManufacturerName);
		out.writeInt(ishub);
		
	}

	
	public static final Parcelable.Creator<Hiddevice> CREATOR = new Parcelable.Creator<Hiddevice>() {  
		  
		public Hiddevice createFromParcel(Parcel in) {  
	      return new Hiddevice( in );  
	       }  
	      
		public Hiddevice[] newArray(int size) {  
	       return new Hiddevice[size];  
	       }  
	}; 
}
