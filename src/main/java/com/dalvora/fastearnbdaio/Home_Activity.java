/*
 * Minimal screen that only inflates activity_home and has no further logic.
 */
package com.dalvora.fastearnbdaio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Home_Activity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
