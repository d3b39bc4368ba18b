/*
 * Holds the start screen for half a second on a background thread, then starts MainActivity, and
 * finishes itself once it is paused.
 */
package id.delta.edge.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.delta.edge.R;

/**
 * Shows the start screen for a short moment, then opens MainActivity
 */
public class StartupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Waits 500 ms; the finally block starts MainActivity even when this sleep is
                    // interrupted.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent main = new Intent(StartupActivity.this, MainActivity.class);
                    // Mode 0 is sent here, while ViewerActivity sends 1 together with an image
                    // URI.
                    main.putExtra("PIXABAY_MODE", 0);
                    startActivity(main);
                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause takes the start screen out of the back stack once MainActivity covers
        // it, so Back does not return here.
        finish();
    }
}
