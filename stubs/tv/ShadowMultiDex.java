/*
 * install ignores its context and adds no secondary dex files, whatever the VM.
 */
package tv;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the TV's stand-in: on the JVM, MultiDex does not recognise the VM as one that loads every dex
 * itself (as Android 5 and later do) and fails; here it does nothing, as on those devices.
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {

    @Implementation
    protected static void install(Context context) {
    }
}
