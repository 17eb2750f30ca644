/*
 * Builds a province, city and county picker from three stacked spinners. The constructor loads
 * area.txt into a nested map that keeps file order and fills the province spinner with its keys.
 * Selections then cascade: picking a province refills the city spinner with that province's
 * cities, and picking a city refills the county spinner from the same map. getProvince, getCity
 * and getCouny return the selected strings, or null while a spinner has no items.
 */
package com.melteto.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省、市、县三级联动选择器. 数据来自assets/area.txt, 每行: 省 市 县 县...
 */
public class CityPicker extends LinearLayout {

    /**
     * Maps province to city to county list, in first-seen order. For example, the line "P C X Y"
     * stores areas[P][C] = [X, Y]; a later line for P adds its city to P, and a line that repeats
     * both P and C replaces that county list.
     */
    private final Map<String, Map<String, List<String>>> areas = new LinkedHashMap<String, Map<String, List<String>>>();
    private final Spinner provinceSpinner, citySpinner, counySpinner;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The map must be filled before the province spinner gets its items, and the listeners
        // below read it on every selection.
        readAreas(context);
        provinceSpinner = addSpinner(context);
        citySpinner = addSpinner(context);
        counySpinner = addSpinner(context);
        setItems(provinceSpinner, new ArrayList<String>(areas.keySet()));
        provinceSpinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected province is a key of the same map, so the lookup finds its city
                // map; those keys fill the city spinner, whose own selection then refills the
                // counties.
                setItems(citySpinner, new ArrayList<String>(areas.get(getProvince()).keySet()));
            }
        });
        citySpinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setItems(counySpinner, areas.get(getProvince()).get(getCity()));
            }
        });
    }

    private void readAreas(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("area.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first and splitting on runs of whitespace keeps extra spaces or tabs
                // from producing empty names.
                String[] parts = line.trim().split("\\s+");
                // Lines with fewer than a province, a city and one county are skipped, and so are
                // blank lines.
                if (parts.length < 3) {
                    continue;
                }
                if (!areas.containsKey(parts[0])) {
                    areas.put(parts[0], new LinkedHashMap<String, List<String>>());
                }
                // The county list is a fixed-size view over the split line, so nothing may be
                // added to it or removed from it later.
                areas.get(parts[0]).put(parts[1], Arrays.asList(parts).subList(2, parts.length));
            }
            reader.close();
        } catch (IOException e) {
            // After a read error the map holds only the lines read so far, or nothing at all, and
            // the spinners show just that.
            e.printStackTrace();
        }
    }

    private Spinner addSpinner(Context context) {
        Spinner spinner = new Spinner(context);
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    private void setItems(Spinner spinner, List<String> items) {
        // The whole adapter is replaced on each call, so a spinner never keeps items from the
        // previous province or city.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public String getProvince() {
        return (String) provinceSpinner.getSelectedItem();
    }

    public String getCity() {
        return (String) citySpinner.getSelectedItem();
    }

    public String getCouny() {
        return (String) counySpinner.getSelectedItem();
    }

    /**
     * Base for the two listeners above, so each of them overrides only onItemSelected; an empty
     * selection changes nothing.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
