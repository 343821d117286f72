/*
 * Drives MainActivity under Robolectric and checks the converter's four linked fields and both
 * menu routes. Each test gets a fresh activity from start(), and the fields are compared as exact
 * strings. The reference point throughout is 1 W = 1000 mW = 30 dBm = 0 dBW.
 */
package com.garvevik.ltequickreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private EditText watt, mwatt, dBm, dBw;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        watt = activity.findViewById(R.id.watt);
        mwatt = activity.findViewById(R.id.mwatt);
        dBm = activity.findViewById(R.id.dBm);
        dBw = activity.findViewById(R.id.dBw);
    }

    /**
     * Focus is requested before the text is set because the tests expect the focused field to be
     * the source that the other three are converted from.
     */
    private void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    private void assertFields(String w, String mw, String dbm, String dbw) {
        assertEquals(w, watt.getText().toString());
        assertEquals(mw, mwatt.getText().toString());
        assertEquals(dbm, dBm.getText().toString());
        assertEquals(dbw, dBw.getText().toString());
    }

    @Test
    public void wattConvertsToTheOtherThree() {
        type(watt, "1");
        assertFields("1", "1000", "30", "0");
    }

    @Test
    public void eachOtherFieldConvertsFromItsOwnInput() {
        // 20 dBm is 10^(20/10) = 100 mW = 0.1 W, and dBW is 20 - 30 = -10.
        type(dBm, "20");
        assertFields("0.1", "100", "20", "-10");
        // 1 mW gives 10·log10(1) = 0 dBm and 0 - 30 = -30 dBW.
        type(mwatt, "1");
        assertFields("0.001", "1", "0", "-30");
        type(dBw, "0");
        assertFields("1", "1000", "30", "0");
    }

    @Test
    public void aComputedValueCanBeEditedUnderADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // Germany writes decimal commas, yet the computed "0.1" is expected to stay editable.
        // Appending "5" gives 0.15 W = 150 mW, 10·log10(150) = 21.760913 dBm and -8.239087 dBW.
        // The finally block restores the default locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            type(dBm, "20");
            type(watt, watt.getText() + "5");
            assertFields("0.15", "150", "21.760913", "-8.239087");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void emptyingTheFocusedFieldEmptiesTheOthers() {
        type(watt, "1");
        type(dBm, "");
        assertFields("", "", "", "");
    }

    @Test
    public void unparseableInputTakesEachFieldsCatchBranch() {
        type(watt, "1");
        type(watt, ".");
        assertFields("", "", "", "");
        type(watt, "1");
        type(mwatt, "-");
        assertFields("", "", "", "");
        type(watt, "1");
        type(dBm, "-");
        assertFields("", "", "-", "");
        type(watt, "1");
        type(dBw, ".");
        assertFields("", "", "", ".");
    }

    @Test
    public void clearEmptiesAllFour() {
        type(watt, "2");
        activity.findViewById(R.id.Clear).performClick();
        assertFields("", "", "", "");
    }

    @Test
    public void watt2mwattRoundsToSixDecimals() {
        // The fragment is found by the container id it was added to in MainActivity.
        SecondFragment fragment = (SecondFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        type(watt, "0.5");
        // A direct call is expected to show six decimals ("500.000000" for 0.5 W), unlike the
        // trimmed "1000" produced by typing.
        fragment.Watt2mwatt();
        assertEquals("500.000000", mwatt.getText().toString());
    }

    private void choose(int itemId) {
        // The activity inflates menu_main into this RoboMenu, so findItem returns the real item.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    @Test
    public void earfcnMenuOpensTheBandTable() {
        choose(R.id.earfcn);
        // Robolectric records the started intent rather than launching it, so the test builds the
        // target activity itself from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EarfcnActivity.class.getName(), intent.getComponent().getClassName());

        EarfcnActivity earfcn = Robolectric.buildActivity(EarfcnActivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // The band row must match, spacing included, in exactly one view.
        earfcn.findViewById(android.R.id.content).findViewsWithText(shown, "20      791       6150-6449",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void guideMenuOpensTheBundledPage() throws Exception {
        choose(R.id.guide);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("guide.html", intent.getStringExtra("View"));

        GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class, intent).setup().get();
        WebView webView = guide.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/guide.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().supportZoom());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        // Opening the asset throws if guide.html is not packaged.
        guide.getAssets().open("guide.html").close();
    }
}
