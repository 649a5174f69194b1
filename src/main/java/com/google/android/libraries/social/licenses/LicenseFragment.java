/*
 * Parses a bundled plain-text licence file into two parallel lists, one of library names and one
 * of licence texts, and shows the names in a list. The list and the text view live in one frame:
 * tapping a name swaps the list for a scrolling view of the matching text and sets the activity
 * title to that name. Parsing runs again on each onCreateView, after both lists are cleared. A
 * missing or unreadable resource gives an empty list rather than an error.
 */
package com.google.android.libraries.social.licenses;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.Fragment;

/**
 * Lists the licences of the libraries the app ships and shows the text of the one chosen. The
 * licences come from the plain text resource raw/third_party_licenses: entries separated by a
 * line "----", each with the library's name on its first line and the licence text below.
 */
public final class LicenseFragment extends Fragment {
    static final String LICENSES_RESOURCE = "third_party_licenses";
    private static final String SEPARATOR = "----";

    /**
     * Kept parallel with texts: index i of names and index i of texts come from the same entry,
     * because addEntry always appends to both or to neither.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private FrameLayout content;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        // Cleared first so that a second onCreateView call on this fragment does not append every
        // entry a second time.
        names.clear();
        texts.clear();
        parse(readLicenses(context));
        content = new FrameLayout(context);
        list = new ListView(context);
        // The adapter shows the names list itself, so a clicked position is also the index into
        // texts used by showLicense.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLicense(position);
            }
        });
        content.addView(list);
        return content;
    }

    /** Replaces the list with the text of the licence at the position, titled with its name. */
    void showLicense(int position) {
        Context context = getContext();
        TextView text = new TextView(context);
        text.setText(texts.get(position));
        text.setTextIsSelectable(true);
        // Converts 16 density-independent pixels to pixels: at density 2.0 the padding is 32 px on
        // each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        // The list is removed and the scroll view takes its place in the same frame.
        content.removeAllViews();
        content.addView(scroll);
        Activity activity = getActivity();
        // The title is set only when an activity is returned; the text is shown either way.
        if (activity != null) {
            activity.setTitle(names.get(position));
        }
    }

    /** The library names, in the order of the data file. */
    List<String> getLicenseNames() {
        return names;
    }

    private static String readLicenses(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no raw resource has this name; the empty string then parses
        // to no entries.
        int id = resources.getIdentifier(LICENSES_RESOURCE, "raw", context.getPackageName());
        if (id == 0) {
            return "";
        }
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private void parse(String data) {
        StringBuilder entry = new StringBuilder();
        // Splits on LF or CRLF; the limit of -1 keeps trailing empty strings, which the trim in
        // addEntry later drops.
        for (String line : data.split("\r?\n", -1)) {
            // The line is trimmed before comparing, so a separator with surrounding spaces still
            // ends an entry.
            if (line.trim().equals(SEPARATOR)) {
                addEntry(entry.toString());
                entry.setLength(0);
            } else {
                entry.append(line).append('\n');
            }
        }
        // The last entry has no separator after it, so it is flushed here.
        addEntry(entry.toString());
    }

    private void addEntry(String entry) {
        String trimmed = entry.trim();
        // Blank entries, as from two separators in a row or a separator on the first line, add
        // nothing to either list.
        if (trimmed.isEmpty()) {
            return;
        }
        // For "Foo\nApache License..." the name is "Foo" and the text is "Apache License..."; a
        // one-line entry gives that line as the name and an empty text.
        int end = trimmed.indexOf('\n');
        names.add(end < 0 ? trimmed : trimmed.substring(0, end).trim());
        texts.add(end < 0 ? "" : trimmed.substring(end + 1).trim());
    }
}
