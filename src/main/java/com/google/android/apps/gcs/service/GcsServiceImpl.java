package com.google.android.apps.gcs.service;

import android.accounts.Account;
import android.text.TextUtils;

import unnamed.BridgeController;
import unnamed.GcsService;

public class GcsServiceImpl extends GcsService {

    @Override
    public final void onAccountsChanged(boolean enabled,
                                        boolean userTriggered,
                                        Account selectedAccount) {
        // A disable request, no selected account or an empty account name all reset
        // bridge flags instead of enabling or disabling.
        if (!enabled || selectedAccount == null
                || TextUtils.isEmpty(selectedAccount.name)) {
            BridgeController.resetBridgeFlags(this);
            return;
        }
        if (userTriggered) {
            BridgeController.enableBridge(this, selectedAccount, true);
        } else {
            BridgeController.enableBridge(this, selectedAccount, false);
        }
    }


}
