/*
 * Defines the install/uninstall service contract and its Binder plumbing. A client names a
 * package, passes an observer and gets an int code back. The Proxy sends the descriptor, the
 * string and the observer's binder (or null). Stub.onTransact rebuilds the observer with that
 * observer type's asInterface, calls pmInstall or pmUninstall, and writes the int after
 * writeNoException. This lets the service later call the observer back across processes.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPmInstallService extends IInterface {

	abstract class Stub extends Binder implements IPmInstallService {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmInstallService";

		public Stub() {

			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPmInstallService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (iin != null && iin instanceof IPmInstallService) {
				return (IPmInstallService) iin;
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

			case TRANSACTION_pmInstall: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				// readStrongBinder returns the caller's observer binder, and asInterface turns it
				// into a Proxy or the local object. A null binder becomes a null observer, so
				// implementations must accept a missing observer.
				IPmInstallObserver _observer = IPmInstallObserver.Stub.asInterface(data.readStrongBinder());

				int _code = this.pmInstall(_packageName, _observer);
				reply.writeNoException();
				// Written after writeNoException because the Proxy reads the exception header
				// first and the int second.
				reply.writeInt(_code);

				return true;

			}
			case TRANSACTION_pmUninstall: {
				data.enforceInterface(DESCRIPTOR);
				String _packageName = data.readString();
				IPmDeleteObserver _observer = IPmDeleteObserver.Stub.asInterface(data.readStrongBinder());

				// Uninstall takes the delete observer type, so the callback it receives is
				// packageDeleted rather than packageInstalled.
				int _code = this.pmUninstall(_packageName, _observer);
				reply.writeNoException();
				reply.writeInt(_code);

				return true;

			}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPmInstallService {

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
			public int pmInstall(String packageName, IPmInstallObserver observer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _code;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					// A null observer travels as a null binder and arrives at the Stub as null.
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);

					mRemote.transact(Stub.TRANSACTION_pmInstall, _data,
							_reply, 0);
					_reply.readException();
					// Read only if readException did not throw. On a remote exception the code is
					// never read and the exception propagates out of this method.
					_code = _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _code;
			}

			@Override
			public int pmUninstall(String packageName, IPmDeleteObserver observer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _code;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);

					mRemote.transact(Stub.TRANSACTION_pmUninstall, _data,
							_reply, 0);
					_reply.readException();
					_code = _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _code;
			}

		}
		/**
		 * Dispatch in onTransact relies only on these numbers, so Proxy and Stub must use the same
		 * constants for each method.
		 */
		static final int TRANSACTION_pmInstall = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_pmUninstall = (IBinder.FIRST_CALL_TRANSACTION + 1);

	}

	int pmInstall(String packageName, IPmInstallObserver observer)
			throws RemoteException;

	int pmUninstall(String packageName, IPmDeleteObserver observer) throws RemoteException;

}
