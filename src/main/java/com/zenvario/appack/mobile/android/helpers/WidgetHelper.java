/*
 * Thin wrappers over findViewById, on either an Activity or a View, that set text, fetch typed
 * widgets and attach click listeners.
 */
package com.zenvario.appack.mobile.android.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class WidgetHelper {


    /**
     * A missing id causes a NullPointerException at setText, and a view that is not a TextView
     * causes a ClassCastException; the View overload behaves the same.
     */
    public static void setTextViewText(Activity activity, int widgetId, String text) {
        TextView tv = (TextView) activity.findViewById(widgetId);
        tv.setText(text);
    }

    public static void setTextViewText(View view, int widgetId, String text) {
        TextView tv = (TextView) view.findViewById(widgetId);
        tv.setText(text);
    }

    /**
     * The type argument only drives inference. The cast is unchecked, so a mismatched widget type
     * fails where the caller uses the result, and a missing id returns null.
     */
    public static <T extends View> T getWidget(View view, int resourceId, Class<T> type) {
        return (T) view.findViewById(resourceId);
    }

    public static <T extends View> T getWidget(Activity activity, int resourceId, Class<T> type) {
        return (T) activity.findViewById(resourceId);
    }

    /**
     * Unlike setTextViewText, a missing view is skipped silently; the Activity overload does the
     * same.
     */
    public static void setOnClickListener(View view, int resourceId, View.OnClickListener onClickListener){
        View v = getWidget(view, resourceId, View.class);
        if(v != null) {
            v.setOnClickListener(onClickListener);
        }
    }

    public static void setOnClickListener(Activity activity, int resourceId, View.OnClickListener onClickListener){
        View v = getWidget(activity, resourceId, View.class);
        if(v != null) {
            v.setOnClickListener(onClickListener);
        }
    }
}
