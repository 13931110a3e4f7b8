/*
 * Dialog click handler that cancels the dialog whatever button was pressed.
 */
package com.dalvora.fastearnbdaio;

import android.content.DialogInterface;

import com.android.volley.Response;

/** The ok button of Withdrow's redeem reply alert: it closes the alert. */
public class SuccessClickListener implements DialogInterface.OnClickListener {

    /**
     * The listener argument is accepted but neither stored nor used.
     */
    public SuccessClickListener(Response.Listener<String> listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
