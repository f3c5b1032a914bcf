/*
 * Lets clients fetch the service's current lists of USB and HID device descriptions over Binder.
 * Neither call sends any argument beyond the descriptor token. The Stub asks the implementation
 * for its list and serializes each element with the element's own writeToParcel. The Proxy
 * rebuilds a new list through Usbdevice.CREATOR or Hiddevice.CREATOR, so the element types' parcel
 * formats are part of this contract.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IUsbDeviceService extends IInterface {

	abstract class Stub extends Binder implements IUsbDeviceService {

		private static final String DESCRIPTOR = "com.dravazo.manager.IUsbDeviceService";

		public Stub() {

			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Local binders come back as the implementation itself, and remote ones as a Proxy. Null
		 * in gives null out.
		 */
		public static IUsbDeviceService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (iin != null && iin instanceof IUsbDeviceService) {
				return (IUsbDeviceService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {

			case INTERFACE_TRANSACTION: {

				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_getUsbDevicePool: {
				data.enforceInterface(DESCRIPTOR);

				// The list comes straight from the implementation. Only its contents at this
				// moment are sent.
				List<Usbdevice> result = this.getUsbDevicePool();
				reply.writeNoException();
				// writeTypedList writes the count and then each element. A null list is written as
				// a marker that createTypedArrayList turns back into null, while an empty list
				// arrives as an empty list.
				reply.writeTypedList(result);

				return true;

			}
			case TRANSACTION_getHidDevicePool: {
				data.enforceInterface(DESCRIPTOR);

				List<Hiddevice> result = this.getHidDevicePool();
				reply.writeNoException();
				reply.writeTypedList(result);

				return true;

			}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUsbDeviceService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public List<Usbdevice> getUsbDevicePool() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<Usbdevice> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					// Synchronous call with no arguments beyond the token.
					mRemote.transact(Stub.TRANSACTION_getUsbDevicePool, _data,
							_reply, 0);
					_reply.readException();
					// Each element is recreated through CREATOR, so the caller gets new objects,
					// not references to the service's list.
					_result = _reply.createTypedArrayList(Usbdevice.CREATOR);

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public List<Hiddevice> getHidDevicePool() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<Hiddevice> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(Stub.TRANSACTION_getHidDevicePool, _data,
							_reply, 0);
					_reply.readException();
					// Depends on Hiddevice's constructor reading its fields in the order its
					// writeToParcel wrote them.
					_result = _reply.createTypedArrayList(Hiddevice.CREATOR);

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
		/**
		 * The Stub dispatches purely on these codes, so both sides must keep using these
		 * constants.
		 */
		static final int TRANSACTION_getUsbDevicePool = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getHidDevicePool = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	List<Usbdevice> getUsbDevicePool() throws RemoteException;
	List<Hiddevice> getHidDevicePool() throws RemoteException;
}
