/*
 * Fills a wheel picker with the item names of a list of DictionaryList entries.
 */
package com.dorritia.honeyVem.member.mine.ui.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelItem;

public class PersonAdapter extends BaseWheelAdapter<DictionaryList> {
    private Context mContext;

    public PersonAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItem(mContext);
        }
        ((WheelItem) convertView).setText(mList.get(position).getItemName());
        return convertView;
    }

}
