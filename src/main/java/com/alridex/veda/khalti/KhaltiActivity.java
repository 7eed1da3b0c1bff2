/*
 * Stand-in for Khalti's hosted sign-up, a billing service that can't be reached here: the fee
 * screen opens it with the school's "signup_key"; it shows where the sign-up would be.
 */
package com.alridex.veda.khalti;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.school_of_mathematical_science_kathmandu.R;

/**
 * Has no layout file; onCreate builds the whole screen in code.
 */
public class KhaltiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single centred TextView showing sign_up_khalti is the entire content view.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.sign_up_khalti);
        setContentView(view);
    }
}
