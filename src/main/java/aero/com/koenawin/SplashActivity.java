/*
 * Splash screen that lays out two invisible sample texts and compares their rendered widths after
 * layout. The outcome is saved as "isDeviceSupportUnicode" in the "pname" preferences. After
 * Constants.SPLASH_DELAY it opens MainActivity and finishes. The status bar is hidden for the
 * splash.
 */
package aero.com.koenawin;

import aero.com.koenawin.Predefined.Constants;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    TextView zg,uni,result,version;
    boolean unicode;
    SharedPreferences setting;
    SharedPreferences.Editor editor;
    int layouttrigger = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setting = getSharedPreferences("pname",0);
        editor = setting.edit();

        hideStatusBar();

        View main_layout = findViewById(R.id.main_layout);
        zg = findViewById(R.id.zawgyi_txtView);
        uni = findViewById(R.id.unicode_txtView);
        version = findViewById(R.id.ver_txt);
        zg.setVisibility(View.INVISIBLE);
        uni.setVisibility(View.INVISIBLE);
        result = findViewById(R.id.result_txt);
        result.setVisibility(View.INVISIBLE);

        version.setText("2.1.4");
        // compare rendered widths of the hidden sample texts to detect Unicode font support
        main_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Widths are read inside the layout callback because views report 0 before layout
                // has run.
                int zgSize = zg.getWidth();
                int uniSize = uni.getWidth();

                // Stored as true when the Zawgyi sample renders wider than the Unicode sample.
                unicode = zgSize > uniSize;

                // The listener is never removed and fires on each layout pass. layouttrigger lets
                // only the first pass save the result and schedule the move, so MainActivity is
                // started once.
                if(layouttrigger==0){
                    Log.i("Support Font :",String.valueOf(unicode));

                    editor.putBoolean("isDeviceSupportUnicode",unicode);
                    editor.commit();
                    //execute after layout render
                    new Handler().postDelayed( () -> {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }, Constants.SPLASH_DELAY);
                }

                layouttrigger++;
            }
        });
    }


    void hideStatusBar() {
        // Below API 16 the window's fullscreen flag hides the status bar; from 16 on, the decor
        // view's system UI flag does.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }


}
