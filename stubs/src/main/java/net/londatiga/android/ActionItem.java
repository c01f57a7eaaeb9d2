// Stand-in for the QuickAction library's ActionItem (net.londatiga.android), which no registry
// serves: one entry of a QuickAction popup.
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {

    private final int _actionId;
    private final String _title;
    private final Drawable _icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        _actionId = actionId;
        _title = title;
        _icon = icon;
    }

    /**
     * Package-private here, while the library's getters are public.
     */
    int getActionId() {
        return _actionId;
    }

    String getTitle() {
        return _title;
    }

    Drawable getIcon() {
        return _icon;
    }
}
