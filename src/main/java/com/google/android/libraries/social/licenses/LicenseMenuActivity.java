/*
 * Shows a screen whose content area holds a single LicenseFragment, adding it only when the
 * fragment manager has none there yet, and closes the screen when the action bar's up button is
 * pressed.
 */
package com.google.android.libraries.social.licenses;

import android.os.Bundle;
import android.view.MenuItem;

import unnamed.AppCompatActivity;
import unnamed.BackStackRecord;
import unnamed.FragmentManager;
import unnamed.FragmentTransaction;
import unnamed.ListPairMatcher;

public final class LicenseMenuActivity extends AppCompatActivity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_menu_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity may already hold the fragment in this container, so a new one is
        // added only when it is absent, which avoids two stacked copies.
        if (!(fragmentManager.findFragmentById(R.id.license_content) instanceof LicenseFragment)) {
            LicenseFragment licenseFragment = new LicenseFragment();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.license_content, licenseFragment, null);
            beginTransaction.commit();
            ((BackStackRecord) beginTransaction).manager.execSingleAction((ListPairMatcher) beginTransaction, false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is the platform's android.R.id.home, the up button enabled above; any other
        // item falls through to the default handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
