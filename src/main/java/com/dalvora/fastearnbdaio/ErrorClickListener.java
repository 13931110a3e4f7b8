/*
 * Adds nothing to SuccessClickListener: the listener is passed up and ignored, and a click only
 * cancels the dialog.
 */
package com.dalvora.fastearnbdaio;

import com.android.volley.Response;

/** The ok button of Withdrow's refused redeem alert: it closes the alert, as on success. */
public class ErrorClickListener extends SuccessClickListener {

    public ErrorClickListener(Response.Listener<String> listener) {
        super(listener);
    }
}
