// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x, not served by any
// registry): a dialog with up to three linked option lists (the second lists the options of the
// first's choice, the third those of the first two). A tap chooses a row; returnData() reports the
// chosen positions to the listener. A custom layout (setLayoutRes) gets the lists in its view with
// the id "optionspicker".
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private final Dialog dialog;
    private final ListView[] lists = new ListView[3];
    private final int[] chosen = new int[3];
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        View root;
        ViewGroup holder = null;
        if (builder.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            if (id != 0 && root.findViewById(id) instanceof ViewGroup) {
                holder = root.findViewById(id);
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(root);
            }
        } else {
            root = new LinearLayout(context);
        }
        if (holder == null) {
            holder = new LinearLayout(context);
            ((ViewGroup) root).addView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (200 * context.getResources().getDisplayMetrics().density)));
        }
        for (int i = 0; i < 3; i++) {
            final int column = i;
            lists[i] = new ListView(context);
            lists[i].setAdapter(new Column(column));
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chosen[column] = position;
                    for (int j = column + 1; j < 3; j++) {
                        chosen[j] = 0;
                    }
                    refresh();
                }
            });
            holder.addView(lists[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        refresh();
    }

    /**
     * options2.get(i) are the choices under options1's i-th; options3.get(i).get(j) those under
     * options2's j-th of it. options2 and options3 may be null for fewer lists.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        chosen[0] = chosen[1] = chosen[2] = 0;
        refresh();
    }

    private List<?> items(int column) {
        if (column == 0) {
            return options1;
        }
        if (column == 1 && options2 != null && chosen[0] < options2.size()) {
            return options2.get(chosen[0]);
        }
        if (column == 2 && options3 != null && chosen[0] < options3.size()
                && chosen[1] < options3.get(chosen[0]).size()) {
            return options3.get(chosen[0]).get(chosen[1]);
        }
        return Collections.emptyList();
    }

    private void refresh() {
        lists[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        lists[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        for (ListView list : lists) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the chosen positions (0 where nothing was tapped) to the select listener.
     */
    public void returnData() {
        // The view argument is always null in this stub, while the library passes the view the
        // picker was shown for.
        builder.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], null);
    }

    private class Column extends BaseAdapter {
        private final int column;

        Column(int column) {
            this.column = column;
        }

        @Override
        public int getCount() {
            return items(column).size();
        }

        @Override
        public Object getItem(int position) {
            return items(column).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object item = getItem(position);
            row.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad / 2, pad, pad / 2, pad);
            row.setTextColor(position == chosen[column] ? builder.textColorCenter : 0xFFA8A8A8);
            return row;
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private int textColorCenter = 0xFF2A2A2A;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * True shows the picker in the middle of the screen, false at its bottom.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
