/*
 * Turns a String array into list rows, each a vertical LinearLayout holding one TextView with that
 * string. Counting, lookup and row building all index mStrings, and each getView call creates a
 * new row.
 */
package com.obvelio.netarrangecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelio.netarrangecar.util.CustomDialog;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList;
    private String[] mStrings;

    /**
     * The array is kept as given; a null array makes getCount throw on the first call.
     */
    public TypeAdapter(Context c, String[] list) {
        context = c;
        mStrings = list;
    }

    public int getCount() {
        return mStrings.length;
    }

    @Override
    public Object getItem(int position) {
        return mStrings[position];
    }

    public long getItemId(int position) {
        // Ids are array positions, so equal strings at different positions get different ids.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return new TypeAdapterView(context, mStrings[position]);
    }

    class TypeAdapterView extends LinearLayout {
        public TypeAdapterView(Context context, String bean) {
            super(context);
            this.setOrientation(VERTICAL);
            // The height is 40 dp converted to pixels, while the margins below are raw pixels.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    CustomDialog.dip2px(context, 40));
            param.setMargins(15, 15, 1, 15);

            TextView mTextView = new TextView(context);
            mTextView.setTextSize(18);
            mTextView.setText(bean);
            addView(mTextView, param);
        }
    }

}
