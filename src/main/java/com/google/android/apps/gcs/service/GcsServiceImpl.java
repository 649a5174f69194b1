package com.google.android.apps.gcs.service;

import android.accounts.Account;
import android.text.TextUtils;

import unnamed.BridgeController;
import unnamed.GcsService;

public class GcsServiceImpl extends GcsService {

    @Override
    public final void onAccountsChanged(boolean accountManagerInitialized,
                                        boolean enabled,
                                        Account selectedAccount) {
        // An uninitialized account manager, no selected account or an empty account name all reset
        // bridge flags instead of enabling or disabling.
        if (!accountManagerInitialized || selectedAccount == null
                || TextUtils.isEmpty(selectedAccount.name)) {
            BridgeController.resetBridgeFlags(this);
            return;
        }
        if (enabled) {
            BridgeController.enableBridge(this, selectedAccount, true);
        } else {
            BridgeController.enableBridge(this, selectedAccount, false);
        }
    }


}
