// Stand-in for AndroidAutoSize's AutoSizeConfig: holds the app's screen adaptation settings.
// Nothing in this build rescales the display from them: layouts keep the density Android gives.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static AutoSizeConfig instance;

    private final UnitsManager unitsManager = new UnitsManager();
    private boolean baseOnWidth = true;

    private AutoSizeConfig() {
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) {
            instance = new AutoSizeConfig();
        }
        return instance;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
