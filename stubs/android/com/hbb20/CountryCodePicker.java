// Stand-in for the CountryCodePicker library's CountryCodePicker (not served): a spinner over a short list of countries and their calling codes.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Locale;

public class CountryCodePicker extends Spinner {

    // ISO country and calling code, in pairs
    private static final String[][] COUNTRIES = {
            {"RU", "7"}, {"KZ", "7"}, {"UA", "380"}, {"BY", "375"},
            {"US", "1"}, {"GB", "44"}, {"DE", "49"}, {"FR", "33"}};

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = new String[COUNTRIES.length];
        int selection = 0;
        String localCountry = Locale.getDefault().getCountry();
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = "+" + COUNTRIES[i][1] + " " + COUNTRIES[i][0];
            if (COUNTRIES[i][0].equals(localCountry)) {
                selection = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        // The device's country is chosen first, else the first of the list.
        setSelection(selection);
    }

    /**
     * The calling code without "+", e.g. "7".
     */
    public String getSelectedCountryCode() {
        int position = getSelectedItemPosition();
        return COUNTRIES[position < 0 ? 0 : position][1];
    }
}
