/*
 * Extends the base application so that onCreate runs the subclass's AppInitializer.
 */
package de.torvolin.kirchentag;

import android.app.Activity;

public abstract class EgApplication extends BasicApplication
{
    private static EgApplication INSTANCE;

    public static EgApplication getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // INSTANCE is set only after initApp finishes. During initialisation
        // EgApplication.getInstance() is still null, while BasicApplication.getInstance() is
        // already set by super.onCreate.
        initApp();
        INSTANCE = this;
    }

    public abstract void onActivityStart(Activity activiy);

    protected void initApp()
    {
        getInitializer().initApp();
    }

    protected abstract AppInitializer getInitializer();

}
