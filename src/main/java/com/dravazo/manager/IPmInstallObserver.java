/*
 * Defines a one-method Binder callback carrying a package name and an int result code after an
 * install. It has the same shape as the delete observer. asInterface gives callers either the
 * local Stub or a Proxy. The Proxy writes the descriptor token, the name and the code.
 * Stub.onTransact checks the token, reads the values back in that order and calls packageInstalled
 * on the implementation.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPmInstallObserver extends IInterface {

	abstract class Stub extends Binder implements IPmInstallObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmInstallObserver";

		public Stub() {

			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder yields null. A binder from this process yields the Stub directly, so the
		 * call skips parceling. Anything else is wrapped in a new Proxy.
		 */
		public static IPmInstallObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (iin != null && iin instanceof IPmInstallObserver) {
				return (IPmInstallObserver) iin;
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

			// The string is read before the int to match Proxy.packageInstalled. Swapping either
			// side would misread the data.
			case TRANSACTION_packageInstalled: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				int _returnCode = data.readInt();

				this.packageInstalled(_packageName, _returnCode);
				reply.writeNoException();

				return true;

			}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPmInstallObserver {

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
			public void packageInstalled(String packageName, int returnCode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeInt(returnCode);

					// Blocks until the remote side finishes, because the flags are 0.
					// readException then rethrows whatever the Stub recorded.
					mRemote.transact(Stub.TRANSACTION_packageInstalled, _data,
							_reply, 0);
					_reply.readException();

				} finally {
					// Recycled in finally, so the pooled parcels return even if the transaction
					// fails.
					_reply.recycle();
					_data.recycle();
				}

			}

		}
		/**
		 * Shares its numeric value with the delete observer's code. That is harmless, because each
		 * binder dispatches only its own interface.
		 */
		static final int TRANSACTION_packageInstalled = (IBinder.FIRST_CALL_TRANSACTION + 0);

	}

	void packageInstalled(String packageName, int returnCode)
			throws RemoteException;

}
