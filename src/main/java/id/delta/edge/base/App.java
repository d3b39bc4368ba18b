/*
 * Application class that exposes itself through a static context and derives a device id at
 * startup. The id is built in onCreate from the hashed, upper-cased ANDROID_ID setting.
 */
package id.delta.edge.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import id.delta.edge.util.Utils;

public class App extends Application {

    public static Context appContext;
    private static String deviceId;

    public App() {
        // Since getApplicationContext returns this, appContext is the App object itself and is set
        // before onCreate runs.
        appContext = getApplicationContext();
    }

    @Override
    public final Context getApplicationContext() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        deviceId = Utils.hash(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
    }
}
