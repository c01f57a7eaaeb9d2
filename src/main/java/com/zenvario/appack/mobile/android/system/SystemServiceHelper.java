/*
 * Holds the InputMethodManager in a static field so any view's soft keyboard can be hidden;
 * initialize must run first, or hideKeyboard dereferences null.
 */
package com.zenvario.appack.mobile.android.system;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemServiceHelper {

    private static InputMethodManager _inputMethodManager;

    public static void initialize(Context context) {
        _inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View control) {
        _inputMethodManager.hideSoftInputFromWindow(control.getWindowToken(), 0);
    }

}
