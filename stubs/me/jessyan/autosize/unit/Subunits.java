// Stand-in for AndroidAutoSize's Subunits: the secondary unit a layout may be sized in.
package me.jessyan.autosize.unit;

public enum Subunits {
    /**
     * Only MM here; AndroidAutoSize's Subunits also has NONE, PT and IN.
     */
    MM
}
