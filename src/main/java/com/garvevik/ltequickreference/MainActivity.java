/*
 * Hosts the power converter fragment as the activity's whole content and routes two menu choices
 * to other screens. The earfcn item starts EarfcnActivity, and the guide item starts
 * GuideViewActivity with a "View" extra naming the bundled page to show. Any other item falls
 * through to the superclass.
 */
package com.garvevik.ltequickreference;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: shows the power converter, and opens the EARFCN screen and the guide from its menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // already added, so adding again would stack a second converter.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new SecondFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.earfcn) {
            startActivity(new Intent(this, EarfcnActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.guide) {
            startActivity(new Intent(this, GuideViewActivity.class).putExtra("View", "guide.html"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
