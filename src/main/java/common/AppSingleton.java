/*
 * Keeps the Application in a static field; instance stays null until it is assigned.
 */
package common;

import android.app.Application;

/**
 * The one application object of the process, created by UnitConverter.onCreate.
 */
public final class AppSingleton {

    public static AppSingleton instance;

    public final Application application;

    public AppSingleton(final Application application) {
        this.application = application;
    }
}
