/*
 * Sends WebView load progress to PersonAccountActivity's progress bar, lowered by 5, so a finished
 * load at 100 shows as 95.
 */
package com.sg007.bangbang.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PersonAccountChromeClient extends WebChromeClient {
    final PersonAccountActivity activity;

    PersonAccountChromeClient(PersonAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress - 5);
    }
}
