/*
 * Defines a one-method Binder callback that reports a package name and an int result code. The
 * caller passes a Stub subclass as the observer. The other process wraps the received binder with
 * asInterface, and its Proxy packs the arguments into a Parcel and transacts. The Stub's
 * onTransact unpacks them in the same order and calls packageDeleted.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPmDeleteObserver extends IInterface {

	abstract class Stub extends Binder implements IPmDeleteObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmDeleteObserver";

		public Stub() {

			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the object itself when the binder lives in this process, because
		 * queryLocalInterface finds the descriptor attached in the constructor. Otherwise it wraps
		 * the binder in a Proxy. A null binder gives null.
		 */
		public static IPmDeleteObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (iin != null && iin instanceof IPmDeleteObserver) {
				return (IPmDeleteObserver) iin;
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

			// enforceInterface rejects parcels not written with this interface's token. The
			// string-then-int reads must mirror the writes in Proxy.packageDeleted.
			case TRANSACTION_packageDeleted: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _returnCode = data.readInt();

				this.packageDeleted(_packageName, _returnCode);
				reply.writeNoException();

				return true;

			}
			}

			// Any other code falls through to Binder's default handling, which reports it as not
			// handled.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPmDeleteObserver {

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
			public void packageDeleted(String packageName, int returnCode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeInt(returnCode);

					// Flags 0 makes the call synchronous: it blocks until the remote
					// packageDeleted returns, and readException rethrows any exception the Stub
					// reported.
					mRemote.transact(Stub.TRANSACTION_packageDeleted, _data,
							_reply, 0);
					_reply.readException();

				} finally {
					// Both parcels come from a pool via obtain and go back to it here, even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}

			}

		}
		static final int TRANSACTION_packageDeleted = (IBinder.FIRST_CALL_TRANSACTION + 0);

	}

	void packageDeleted(String packageName, int returnCode)
			throws RemoteException;

}
