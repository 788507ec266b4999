/*
 * Starts phone-number verification through Firebase Authentication. onCreate inflates the layout,
 * init binds the views and wires the SMS button, and initCallback builds the listener that
 * Firebase reports to. Pressing the SMS button passes the typed number and that listener to
 * askSmsCode, which hands both to PhoneAuthProvider; both callbacks only log the outcome.
 */
package aero.com.koenawin.Authentication;

import aero.com.koenawin.R;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class PhoneAuthActivity extends AppCompatActivity {

    EditText phoneNumberEditText,smsEditText;
    Button getSMSButton,verifyButton;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        init();
        initCallback();
    }

    private void initCallback() {

        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                Log.i("Verification :","Success");
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Log.i("Verification :","Failed");
            }
        };

    }

    private void init() {
        phoneNumberEditText = findViewById(R.id.phoen_number_ed);
        smsEditText = findViewById(R.id.sms_ed);
        getSMSButton = findViewById(R.id.getSms_but);
        verifyButton = findViewById(R.id.sms_but);
        // The lambda reads the callbacks field when the button is clicked, not when init runs, so
        // it sees the object that initCallback assigns right after init.
        getSMSButton.setOnClickListener(v-> askSmsCode(phoneNumberEditText.getText().toString(),callbacks));
    }

    private void askSmsCode(String number, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks){
        // The number goes out exactly as typed. 60 seconds is the auto-retrieval timeout, and
        // passing this activity ties the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number,60, TimeUnit.SECONDS,this,callbacks);
    }

}
