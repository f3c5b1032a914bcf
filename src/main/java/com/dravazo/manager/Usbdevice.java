/*
 * Carries one USB device's description across binder calls as a Parcelable, with public fields for
 * URI, ports, type, manufacturer path and name, a hub flag and a size. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, usbsize before ishub, or values
 * land in the wrong fields.
 */
package com.dravazo.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class Usbdevice implements Parcelable {

	public String usburi;
	public String usbport;
	public String usbhubport;
	public String usbtype;
	public String usbManufacturerPath;
	public String usbManufacturerName;
	public int ishub;
	public int usbsize;

	public Usbdevice(){
	
	}
	/**
	 * Used by the Parcel framework to rebuild single instances and arrays from a parcel.
	 */
	public static final Parcelable.Creator<Usbdevice> CREATOR = new Creator<Usbdevice>() {
	
		public Usbdevice[] newArray(int size) {
			return new Usbdevice[size];
		}

		public Usbdevice createFromParcel(Parcel source) {
			return new Usbdevice(source);
		}
	};
	
	public Usbdevice(Parcel source){
		usburi=source.readString();
		usbport=source.readString();
		usbhubport=source.readString();
		usbtype=source.readString();
		usbManufacturerPath=source.readString();
		usbManufacturerName=source.readString();
		usbsize=source.readInt();
		ishub=source.readInt();
	}

	/**
	 * 0 means none of the contents are file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(usburi);
		dest.writeString(usbport);
		dest.writeString(usbhubport);
		dest.writeString(usbtype);
		dest.writeString(usbManufacturerPath);
		dest.writeString(usbManufacturerName);
		dest.writeInt(usbsize);
		dest.writeInt(ishub);
	}

}
