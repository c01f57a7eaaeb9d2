// Stand-in for the QuickAction library (net.londatiga.android), which no registry serves: a popup
// beside its anchor that lists the items with their icons. A tap on an item tells the listener the
// item's position and action id, then closes the popup.
package net.londatiga.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context _context;
    private final LinearLayout _list;
    private final PopupWindow _window;
    private OnActionItemClickListener _listener;

    public QuickAction(Context context) {
        _context = context;
        _list = new LinearLayout(context);
        _list.setOrientation(LinearLayout.VERTICAL);
        _list.setBackgroundColor(0xFF333333);
        _window = new PopupWindow(_list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        _window.setBackgroundDrawable(new ColorDrawable(0xFF333333));
        _window.setOutsideTouchable(true);
    }

    public void addActionItem(final ActionItem item) {
        final int pos = _list.getChildCount();
        TextView row = new TextView(_context);
        row.setText(item.getTitle());
        row.setTextColor(0xFFFFFFFF);
        row.setPadding(16, 16, 16, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null)
                    _listener.onItemClick(QuickAction.this, pos, item.getActionId());
                _window.dismiss();
            }
        });
        _list.addView(row);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        _listener = listener;
    }

    /**
     * This stub always drops the popup below the anchor, while the library places it above or
     * below by free screen space and adds an arrow.
     */
    public void show(View anchor) {
        _window.showAsDropDown(anchor);
    }
}
