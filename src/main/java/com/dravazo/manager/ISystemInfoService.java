/*
 * Defines a binder contract of six argument-free string queries, with a Stub that serves them and
 * a Proxy that calls them across processes. asInterface hands same-process callers the Stub itself
 * and wraps any other binder in a Proxy. Each remote getter is one transaction: the Proxy writes
 * the interface token, waits for the reply, then reads an exception status and one string, in the
 * order the Stub wrote them.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box's "SystemInfoService": MAC, serial number, model and versions as
 * strings.
 */
public interface ISystemInfoService extends IInterface {

	abstract class Stub extends Binder implements ISystemInfoService {

		/**
		 * Sent as the token on every proxy call and checked on arrival, so both sides must carry
		 * the same text.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.ISystemInfoService";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null when no service binder was found, so callers keep a null handle.
		 */
		public static ISystemInfoService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Non-null only when the binder lives in this process and was registered by the Stub
			// constructor under this descriptor.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ISystemInfoService) {
				return (ISystemInfoService) iin;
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
			String result;
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getMacInfo:
				// A parcel whose token differs from DESCRIPTOR makes this throw SecurityException
				// before any getter runs.
				data.enforceInterface(DESCRIPTOR);
				result = this.getMacInfo();
				break;
			case TRANSACTION_getSnInfo:
				data.enforceInterface(DESCRIPTOR);
				result = this.getSnInfo();
				break;
			case TRANSACTION_getProductModel:
				data.enforceInterface(DESCRIPTOR);
				result = this.getProductModel();
				break;
			case TRANSACTION_getFirmwareVersion:
				data.enforceInterface(DESCRIPTOR);
				result = this.getFirmwareVersion();
				break;
			case TRANSACTION_getBuildIncremental:
				data.enforceInterface(DESCRIPTOR);
				result = this.getBuildIncremental();
				break;
			case TRANSACTION_getAndroidVersion:
				data.enforceInterface(DESCRIPTOR);
				result = this.getAndroidVersion();
				break;
			default:
				return super.onTransact(code, data, reply, flags);
			}
			// Status first, string second: Proxy.transactString reads them in that order.
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}

		private static class Proxy implements ISystemInfoService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			private String transactString(int code) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make this a blocking two-way call, so the reply is filled when
					// transact returns.
					mRemote.transact(code, _data, _reply, 0);
					// Rethrows an exception the remote side wrote, before any string is read.
					_reply.readException();
					return _reply.readString();
				} finally {
					// Pooled parcels are returned even when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getMacInfo() throws RemoteException {
				return transactString(Stub.TRANSACTION_getMacInfo);
			}

			@Override
			public String getSnInfo() throws RemoteException {
				return transactString(Stub.TRANSACTION_getSnInfo);
			}

			@Override
			public String getProductModel() throws RemoteException {
				return transactString(Stub.TRANSACTION_getProductModel);
			}

			@Override
			public String getFirmwareVersion() throws RemoteException {
				return transactString(Stub.TRANSACTION_getFirmwareVersion);
			}

			@Override
			public String getBuildIncremental() throws RemoteException {
				return transactString(Stub.TRANSACTION_getBuildIncremental);
			}

			@Override
			public String getAndroidVersion() throws RemoteException {
				return transactString(Stub.TRANSACTION_getAndroidVersion);
			}
		}

		/**
		 * Only these numbers cross the process boundary; changing an offset on one side makes the
		 * other side run a different getter.
		 */
		static final int TRANSACTION_getMacInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getSnInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getProductModel = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getFirmwareVersion = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getBuildIncremental = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getAndroidVersion = (IBinder.FIRST_CALL_TRANSACTION + 5);
	}

	String getMacInfo() throws RemoteException;
	String getSnInfo() throws RemoteException;
	String getProductModel() throws RemoteException;
	String getFirmwareVersion() throws RemoteException;
	String getBuildIncremental() throws RemoteException;
	String getAndroidVersion() throws RemoteException;
}
