/*
 * Application subclass that only sets its public someVariable to -1 on construction.
 */
package com.TorreVan.app;

import android.app.Application;

public class WallpaperApplication extends Application
{
    public WallpaperApplication()
    {
        super();
        someVariable = -1;
    }

    public int someVariable;

    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
