/*
 * Lists nearby machines, one row per MachineBean, appended through addDataList and emptied through
 * clearDataList. Each row shows a type icon, name, district with serial number, address and
 * distance. Tapping the distance area opens a map at the machine's coordinates through MapUtils,
 * and tapping the content area reports the bean to the OnItemListener.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ItemNearbyMachineViewBinding;
import com.dorritia.honeyVem.member.home.bean.MachineBean;
import com.dorritia.honeyVem.member.utils.IconUtils;
import com.dorritia.honeyVem.member.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class MachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so the list shows nothing until data is added.
     */
    private List<MachineBean> dataList = new ArrayList<>();
    private OnItemListener onItemListener;

    public MachineAdapter(Context context, OnItemListener onItemListener) {
        this.context = context;
        this.onItemListener = onItemListener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_machine_view, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bind(dataList.get(position));
    }

    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Appends to the current rows; call clearDataList first to replace them.
     */
    public void addDataList(List<MachineBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearDataList() {
        this.dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The id is the position, so it moves when rows are inserted or removed before it.
     */
    public long getItemId(int position) {
        return (long) position;
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemNearbyMachineViewBinding binding;

        public ViewHolder(View view) {
            super(view);
            this.binding = DataBindingUtil.bind(view);
        }

        public void bind(final MachineBean bean) {
            // The icon is shown only when IconUtils gives a non-empty URL for the machine's type.
            // Otherwise it is hidden, which also clears an icon left by a reused holder.
            String iconUrl = IconUtils.getIconUrl(bean.getType());
            if (!TextUtils.isEmpty(iconUrl)) {
                binding.imgType.setImageURI(iconUrl);
                binding.imgType.setVisibility(View.VISIBLE);
            } else {
                binding.imgType.setVisibility(View.GONE);
            }
            binding.tvName.setText(bean.getName());
            // District and serial number share one line with three spaces between them, so
            // "Central" and "A01" show as "Central   A01".
            binding.tvNo.setText(bean.getDistrictName() + "   " + bean.getSn());
            binding.tvAddress.setText(bean.getAddress());
            binding.tvDistance.setText(bean.getDistance());
            binding.llyDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Longitude goes before latitude in this call.
                    MapUtils.openMap(context, bean.getLng(), bean.getLat(), bean.getName());
                }
            });
            binding.llyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.itemClick(bean);
                }
            });
        }
    }

    public interface OnItemListener {
        void itemClick(MachineBean bean);
    }
}
