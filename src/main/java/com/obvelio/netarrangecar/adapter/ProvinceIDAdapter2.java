/*
 * Shows one row per City, each a vertical LinearLayout with one TextView showing the zone name. A
 * new row is made on every getView call, and convertView is left unused. The caller's list is held
 * by reference, so changes to it show on later reads.
 */
package com.obvelio.netarrangecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelio.netarrangecar.bean.City;
import com.obvelio.netarrangecar.util.CustomDialog;

import java.util.List;

public class ProvinceIDAdapter2 extends BaseAdapter {
    private Context context;
    private List<City> provinceList;

    public ProvinceIDAdapter2(Context c, List<City> list) {
        context = c;
        provinceList = list;
    }

    public int getCount() {
        return provinceList.size();
    }

    public Object getItem(int position) {
        return provinceList.get(position);
    }

    /**
     * The position doubles as the id, so ids change meaning whenever the list does.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        City bean = provinceList.get(position);
        return new MyAdapterView2(context, bean);
    }

    class MyAdapterView2 extends LinearLayout {
        public MyAdapterView2(Context context, City bean) {
            super(context);
            this.setOrientation(VERTICAL);
            // The row's height is 40 dp converted by CustomDialog.dip2px, and the following
            // margins are raw pixels.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    CustomDialog.dip2px(context, 40));
            param.setMargins(15, 15, 1, 15);

            TextView mTextView = new TextView(context);
            mTextView.setTextSize(18);
            mTextView.setText(bean.getZone_name());
            addView(mTextView, param);
        }
    }

}
