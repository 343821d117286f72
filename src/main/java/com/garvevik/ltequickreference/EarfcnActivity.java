/*
 * Shows the activity_earfcn layout as a screen and adds no behavior beyond the standard activity
 * setup.
 */
package com.garvevik.ltequickreference;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EarfcnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earfcn);
    }

}
