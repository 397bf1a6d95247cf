/*
 * Handles the search button: hides the soft keyboard, shows the progress dialog and sends the
 * query through submitQuery.
 */
package com.vallero.train.activity.agency;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SubmitClickListener implements View.OnClickListener {
    final AgencyLocationActivity activity;

    SubmitClickListener(AgencyLocationActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard step is skipped when no input method service is returned.
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        // The dialog is shown before the request so that TicketPointResponseHandler can hide it
        // when the response arrives.
        activity.progressDialog.show();
        activity.submitQuery();

    }
}
