// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): a dialog
// with one column per level (a tapped item is the selection of its column, the first item is
// selected at the start, as on a wheel), the lower columns following the upper choice, and a
// confirm button that reports the selected positions. Items are shown by getPickerViewText() when
// they are IPickerViewData, else by their text. Columns carry the tags "options1".."options3".
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private final int[] selected = new int[3];
    private final LinearLayout[] columns = new LinearLayout[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    public void show() {
        // Always shows the picker as a Dialog here, while the library by default attaches its
        // picker to the activity's decor view and uses a dialog only when told to.
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消");
        TextView titleView = text(title);
        titleView.setGravity(Gravity.CENTER);
        final TextView submit = text("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < levels; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columns[i].setTag("options" + (i + 1));
            ScrollView scroll = new ScrollView(context);
            scroll.addView(columns[i]);
            wheels.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        fill(0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected[0], selected[1], selected[2], submit);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** Shows the items of a column for the choices above it, selecting the first, and the columns below. */
    private void fill(int level) {
        if (level > 2 || columns[level] == null) {
            return;
        }
        List<?> items = itemsOf(level);
        selected[level] = 0;
        columns[level].removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final int column = level;
            TextView item = text(items.get(i) instanceof IPickerViewData
                    ? ((IPickerViewData) items.get(i)).getPickerViewText() : String.valueOf(items.get(i)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected[column] = position;
                    mark(column);
                    fill(column + 1);
                }
            });
            columns[level].addView(item);
        }
        mark(level);
        fill(level + 1);
    }

    private List<?> itemsOf(int level) {
        if (level == 0) {
            return options1;
        }
        if (level == 1) {
            return selected[0] < options2.size() ? options2.get(selected[0]) : Collections.emptyList();
        }
        if (selected[0] < options3.size() && selected[1] < options3.get(selected[0]).size()) {
            return options3.get(selected[0]).get(selected[1]);
        }
        return Collections.emptyList();
    }

    private void mark(int level) {
        for (int i = 0; i < columns[level].getChildCount(); i++) {
            ((TextView) columns[level].getChildAt(i)).setTextColor(i == selected[level] ? textColorCenter : Color.GRAY);
        }
    }

    private TextView text(String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(contentTextSize);
        t.setPadding(16, 12, 16, 12);
        return t;
    }
}
