/*
 * Keeps a static reference to the running Application, set in onCreate. getInstance returns null
 * before onCreate has run.
 */
package de.torvolin.kirchentag;

import android.app.Application;

public class BasicApplication extends Application
{
    private static BasicApplication INSTANCE;

    public static BasicApplication getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        INSTANCE = this;
    }
}
