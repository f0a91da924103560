package com.gp.videodownloader.Menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup of ActionItems, icon and title each, shown at an anchor. Picking one closes the popup
 * and hands its position and action id to the listener.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int position, int actionId);
    }

    final Context context;
    final LinearLayout items;
    final PopupWindow window;
    OnActionItemClickListener listener;

    /**
     * orientation is LinearLayout's: VERTICAL lists the items one below another.
     */
    public QuickAction(Context context, int orientation) {
        this.context = context;
        items = new LinearLayout(context);
        items.setOrientation(orientation);
        window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addActionItem(final ActionItem item) {
        final int position = items.getChildCount();
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setTextColor(Color.DKGRAY);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        row.setCompoundDrawablePadding(24);
        row.setPadding(32, 24, 48, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, position, item.getActionId());
                }
            }
        });
        items.addView(row);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Style 2 grows the popup in as a dialog does; any other keeps the plain popup animation.
     */
    public void setAnimStyle(int style) {
        window.setAnimationStyle(style == 2 ? android.R.style.Animation_Dialog : android.R.style.Animation);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
