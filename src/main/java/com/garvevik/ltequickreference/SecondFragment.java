/*
 * Converts a power value between watts, milliwatts, dBm and dBW as the user types. Each of the
 * four text fields has a watcher that calls that field's converter, and the converter fills in the
 * other three fields. A converter acts only while its own field has focus. The three fields it
 * writes to are not focused, so their watchers fire on setText but their converters do nothing,
 * which stops the fields from updating each other in a loop. The Clear button empties all four
 * fields.
 */
package com.garvevik.ltequickreference;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class SecondFragment extends Fragment {
    /**
     * These fields are shared by all the converters, and focus decides which one is the source; a
     * field is never written by its own converter except to clear it after a parse error.
     */
    private EditText txtWatt;
    private EditText txtdBm;
    private EditText txtmWatt;
    private EditText txtdBw;
    private Button btnClear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_2, container, false);

        AdView adView = view.findViewById(R.id.adViewW2d);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        txtWatt = view.findViewById(R.id.watt);
        txtdBm = view.findViewById(R.id.dBm);
        txtdBm.clearFocus();
        txtmWatt = view.findViewById(R.id.mwatt);
        txtmWatt.clearFocus();
        txtdBw = view.findViewById(R.id.dBw);
        txtdBw.clearFocus();
        btnClear = view.findViewById(R.id.Clear);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each setText here fires that field's watcher. Only the focused field's converter
                // runs, and it takes its empty-text branch, which just clears the other fields
                // again.
                txtWatt.setText("");
                txtmWatt.setText("");
                txtdBm.setText("");
                txtdBw.setText("");
            }
        });

        txtWatt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Watt2x();
            }
        });

        txtdBm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dBm2x();
            }
        });

        txtmWatt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mWatt2x();
            }
        });

        txtdBw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dBw2x();
            }
        });

        return view;
    }

    /**
     * Watt-to-all: dBm = 10·log10(1000·W), mW = 1000·W, dBW = dBm − 30. For example, 2 W gives
     * 33.0103 dBm, 2000 mW and 3.0103 dBW.
     */
    protected void Watt2x() {
        String strVal = txtWatt.getText().toString();

        // The focus check keeps this from running when another converter writes into the watt
        // field.
        if (strVal.length() > 0 && txtWatt.hasFocus()) {
            try {
                // Up to six decimals with no grouping and a decimal point in every locale, so that
                // Double.parseDouble reads the value back, e.g. 0.1234567 prints as 0.123457.
                NumberFormat formatter = new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));

                // Partial input such as a lone "-" or "." throws NumberFormatException here, so it
                // ends in the catch below.
                double val = Double.parseDouble(txtWatt.getText().toString());

                // dBm
                double w2d = 10 * Math.log10(1000 * val);
                // An input of 0 W gives log10(0), which is negative infinity, and the formatter
                // prints that as an infinity sign instead of digits.
                txtdBm.setText(formatter.format(w2d));

                // mW
                double w2mw = val * 1000;
                txtmWatt.setText(formatter.format(w2mw));

                // dBw
                double dbw = w2d - 30;
                txtdBw.setText(formatter.format(dbw));

            } catch (NumberFormatException e) {
                // Clearing the watt field re-enters Watt2x with empty text while it still has
                // focus. That run takes the empty branch and clears the others again.
                txtWatt.setText("");
                txtmWatt.setText("");
                txtdBm.setText("");
                txtdBw.setText("");
            }
        } else if (strVal.length() == 0 && txtWatt.hasFocus()) {
            txtmWatt.setText("");
            txtdBm.setText("");
            txtdBw.setText("");
        }
    }

    /**
     * Converts watts to milliwatts alone, rounded half-up to six decimals, so 0.0015 W shows as
     * "1.500000". On a parse error the fields are left as they were.
     */
    protected void Watt2mwatt() {
        String strVal = txtWatt.getText().toString();

        if (strVal.length() > 0 && txtWatt.hasFocus()) {
            try {
                double val = Double.parseDouble(txtWatt.getText().toString());

                double w2mw = val * 1000;
                BigDecimal bdw2mw = new BigDecimal(w2mw).setScale(6, BigDecimal.ROUND_HALF_UP);

                txtmWatt.setText(bdw2mw.toString());
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * dBm-to-all: W = 10^(dBm/10)/1000 and dBW = dBm − 30. For example, 30 dBm gives 1 W, 1000 mW
     * and 0 dBW. Below −60 dBm the watt value rounds to "0" at six decimals; for instance, −70 dBm
     * is 1e-10 W.
     */
    protected void dBm2x() {
        String strVal = txtdBm.getText().toString();

        if (strVal.length() > 0 && txtdBm.hasFocus()) {
            try {
                NumberFormat formatter = new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));

                double val = Double.parseDouble(txtdBm.getText().toString());

                // Watt
                double d2w = Math.pow(10, val / 10) / 1000;
                txtWatt.setText(formatter.format(d2w));

                // mW
                double mW = d2w * 1000;
                txtmWatt.setText(formatter.format(mW));

                // dBw
                double dbw = val - 30;
                txtdBw.setText(formatter.format(dbw));

            } catch (NumberFormatException e) {
                // Unlike the watt converter, this one leaves the dBm text as typed and clears only
                // the three derived fields.
                txtWatt.setText("");
                txtmWatt.setText("");
                txtdBw.setText("");
            }
        } else if (strVal.length() == 0 && txtdBm.hasFocus()) {
            txtWatt.setText("");
            txtmWatt.setText("");
            txtdBw.setText("");
        }
    }

    /**
     * Milliwatt-to-all: dBm = 10·log10(mW), W = mW/1000, dBW = dBm − 30. For example, 500 mW gives
     * 26.9897 dBm, 0.5 W and −3.0103 dBW.
     */
    protected void mWatt2x() {
        String strVal = txtmWatt.getText().toString();

        if (strVal.length() > 0 && txtmWatt.hasFocus()) {
            try {
                NumberFormat formatter = new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));

                double val = Double.parseDouble(txtmWatt.getText().toString());

                // dBm
                double mw2d = 10 * Math.log10(val);
                txtdBm.setText(formatter.format(mw2d));

                // Watt
                double mw2w = val / 1000;
                txtWatt.setText(formatter.format(mw2w));

                // dBw
                double dbw = mw2d - 30;
                txtdBw.setText(formatter.format(dbw));

            } catch (NumberFormatException e) {
                // Here the source mW field is cleared as well. Its watcher then re-enters with
                // empty text and takes the empty branch.
                txtWatt.setText("");
                txtmWatt.setText("");
                txtdBm.setText("");
                txtdBw.setText("");
            }
        } else if (strVal.length() == 0 && txtmWatt.hasFocus()) {
            txtWatt.setText("");
            txtdBm.setText("");
            txtdBw.setText("");
        }
    }

    /**
     * dBW-to-all: dBm = dBW + 30, and watts come from that dBm value in the same way as in dBm2x.
     * For example, 0 dBW gives 1 W, 1000 mW and 30 dBm.
     */
    protected void dBw2x() {
        String strVal = txtdBw.getText().toString();

        if (strVal.length() > 0 && txtdBw.hasFocus()) {
            try {
                NumberFormat formatter = new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));

                double val = Double.parseDouble(txtdBw.getText().toString());

                // Watt
                double dw2w = Math.pow(10, (30 + val) / 10) / 1000;
                txtWatt.setText(formatter.format(dw2w));

                // mW
                double mW = dw2w * 1000;
                txtmWatt.setText(formatter.format(mW));

                // dBm
                double dbm = val + 30;
                txtdBm.setText(formatter.format(dbm));

            } catch (NumberFormatException e) {
                // The dBW text stays as typed, and only the three fields derived from it are
                // cleared.
                txtWatt.setText("");
                txtmWatt.setText("");
                txtdBm.setText("");
            }
        } else if (strVal.length() == 0 && txtdBw.hasFocus()) {
            txtWatt.setText("");
            txtmWatt.setText("");
            txtdBm.setText("");
        }
    }
}
