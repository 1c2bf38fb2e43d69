/*
 * Passes a confirmed click back to PersonInfomationActivity by calling its logout method.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.view.ClickListener;

class PersonInfomationActionListener implements ClickListener {
    final PersonInfomationActivity activity;

    PersonInfomationActionListener(PersonInfomationActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming the logout dialog logs out.
     */
    @Override
    public void onClick() {
        activity.logout();
    }
}
