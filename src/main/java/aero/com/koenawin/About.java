/*
 * Shows one fixed block of text, built from the app name resource, a hard-coded version line and
 * the contact address constant; the screen keeps no state and takes no input.
 */
package aero.com.koenawin;

import aero.com.koenawin.Predefined.Constants;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the about_but menu item: the app's name, its version and the contact address.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView aboutText = findViewById(R.id.about_text);
        // The three parts are joined with newlines into a single TextView, and the layout must
        // contain about_text.
        aboutText.setText(getString(R.string.app_name) + "\nVersion 2.1.4\n" + Constants.emaiaddr);
    }
}
