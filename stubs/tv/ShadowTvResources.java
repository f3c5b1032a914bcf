/*
 * Unlike Resources, getBoolean always gives false for config_defaultInTouchMode. Every other id
 * reads its real value through the reflector's direct call.
 */
package tv;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Part of the TV's stand-in: a TV with a remote is not in touch mode, also for a view not yet attached (which asks
 * the device's {@code config_defaultInTouchMode}, false on a TV), so an adapter or an onCreate can give it the focus.
 */
@Implements(Resources.class)
public class ShadowTvResources extends ShadowResources {

    private static int defaultInTouchMode;

    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        if (defaultInTouchMode == 0) defaultInTouchMode = resources.getIdentifier("config_defaultInTouchMode", "bool", "android");
        return id != defaultInTouchMode && reflector(ResourcesReflector.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
