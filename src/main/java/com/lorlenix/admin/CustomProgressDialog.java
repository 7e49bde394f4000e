/*
 * Builds a dialog with no title bar whose content comes from the custom_dialog layout.
 */
package com.lorlenix.admin;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_dialog);

    }
}
