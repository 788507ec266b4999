/*
 * Sign-in screen whose only wired action is the phone button, which opens PhoneAuthActivity on top
 * of this activity without finishing it, so Back returns here.
 */
package aero.com.koenawin.Authentication;

import aero.com.koenawin.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SignIn extends AppCompatActivity {

    Button phoneSignInBut;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        init();
    }

    private void init() {
        phoneSignInBut = findViewById(R.id.phone_signin_but);
        phoneSignInBut.setOnClickListener(v-> startActivity(new Intent(this,PhoneAuthActivity.class)));
    }

}
