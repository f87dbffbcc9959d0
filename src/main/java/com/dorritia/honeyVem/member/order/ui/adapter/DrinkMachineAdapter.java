/*
 * Adapter for a RecyclerView that lists a vending machine's header row followed by its product
 * rows. The caller supplies beans through notifyDataChanged, either replacing or appending to the
 * list. getItemViewType reads each bean's own TYPE_ITEM value to choose the row type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the bean to that
 * holder's buildData.
 */
package com.dorritia.honeyVem.member.order.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.goods.ParamGoogs;
import com.dorritia.honeyVem.member.order.ui.bean.DrinkMBean;
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.SpecBean;
import com.dorritia.honeyVem.member.utils.IconUtils;
import com.dorritia.honeyVem.member.utils.MapUtils;
import com.dorritia.honeyVem.member.utils.ViewHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DrinkMachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DrinkMBean> mList;
    /**
     * View type codes. They are compared with each bean's TYPE_ITEM value, so the beans must carry
     * these same numbers.
     */
    public static final int TYPE_TOP=0;
    public static final int TYPE_CENTER=1;

    public DrinkMachineAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * With refresh true, the list reference is stored as given, and a null list makes the item
     * count 0. With refresh false, the items are appended to the current list. Either way the
     * whole list is redrawn.
     */
    public void notifyDataChanged(boolean refresh,List<DrinkMBean> list)
    {
        if(refresh)
        {
            mList=list;
        }else
        {
            if(list==null)
            {
                // A null batch becomes an empty list, so addAll adds nothing.
                list=new ArrayList<>();
            }
            if(list!=null)
            {
                mList.addAll(list);
            }
        }
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Each bean decides its own row layout. When there is no list, the count is 0 and the
        // fallback value is never used for a real row.
        return mList!=null?mList.get(position).TYPE_ITEM:TYPE_TOP;
    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        LayoutInflater inflater=LayoutInflater.from(mContext);
        switch (viewType)
        {
            case TYPE_TOP:
                holder=new ViewHolderTop(inflater.inflate(R.layout.item_drink_machine1_layout,parent,false));
                break;
            case TYPE_CENTER:
                holder=new ViewHolderCenter(inflater.inflate(R.layout.item_drink_machine2_layout,parent,false));
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the view type in onCreateViewHolder, decides which
        // buildData runs for this bean.
        DrinkMBean data=mList.get(position);
        if(holder instanceof ViewHolderTop)
        {
            ((ViewHolderTop)holder).buildData(data);
        }else if(holder instanceof ViewHolderCenter)
        {
            ((ViewHolderCenter)holder).buildData(data);
        }
    }

    public class ViewHolderTop extends RecyclerView.ViewHolder {
        TextView tvAddressName, tvAddressNum, tvAddressDetail,tvWz;
        ImageView iv_icon;
        public ViewHolderTop(@NonNull View itemView) {
            super(itemView);

            tvAddressName=itemView.findViewById(R.id.tv_address_name);
            tvAddressNum=itemView.findViewById(R.id.tv_address_num);
            tvAddressDetail=itemView.findViewById(R.id.tv_address_detail);
            tvWz=itemView.findViewById(R.id.tv_wz);
            iv_icon=itemView.findViewById(R.id.iv_icon);
        }

        public void buildData(DrinkMBean data){
            ViewHelper.safelySetText(tvAddressName,data.name);
            // District and machine number are joined with a space, for example "Downtown" and
            // "A01" give "Downtown A01".
            ViewHelper.safelySetText(tvAddressNum,data.districtName+" "+data.sn);
            ViewHelper.safelySetText(tvAddressDetail,data.address);

            // The icon is chosen from the machine type. An empty URL hides the image with GONE, so
            // it takes no room in the row.
            String iconUrl = IconUtils.getIconUrl(data.type);
            if(!TextUtils.isEmpty(iconUrl)){
                Glide.with(mContext).load(iconUrl).into(iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
            }else{
                iv_icon.setVisibility(View.GONE);
                }
            // The distance gets an "m" suffix, for example 350 shows "350m".
            ViewHelper.safelySetText(tvWz,data.distance+"m");
            // The listener is set again on every bind, so a recycled row opens the map at the
            // coordinates and name of its current bean.
            tvWz.setOnClickListener((View.OnClickListener) view -> {
                MapUtils.openMap(mContext,data.lng,data.lat,data.name);
            });
        }
    }

    public class ViewHolderCenter extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle, tvDetail,tvMoney,tvSize,tvKcSize;

        public ViewHolderCenter(@NonNull View itemView) {
            super(itemView);

            ivImage =itemView.findViewById(R.id.iv_image);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvDetail =itemView.findViewById(R.id.tv_detail);
            tvMoney=itemView.findViewById(R.id.tv_money);
            tvSize=itemView.findViewById(R.id.tv_size);
            tvKcSize=itemView.findViewById(R.id.tv_kc_size);
        }

        public void buildData(DrinkMBean data)
        {
            Glide.with(ivImage.getContext()).load(data.mainImgUrl).into(ivImage);
            ViewHelper.safelySetText(tvTitle,data.skuFullName);
            ViewHelper.safelySetText(tvDetail,data.labelNames);
            // The price is prefixed with the yuan sign and the count with "x", for example a count
            // of 2 shows "x2".
            ViewHelper.safelySetText(tvMoney,"¥"+data.skuSalePrice);
            ViewHelper.safelySetText(tvSize,"x"+data.skuCount);
            // Only the exact string "1" shows stock as available. Any other value, including null,
            // shows none.
            if (TextUtils.equals(data.surplusStock,"1")){
                ViewHelper.safelySetText(tvKcSize,"库存："+"有");
            }else{
                ViewHelper.safelySetText(tvKcSize,"库存："+"无");
            }
            // The builder collects the spec text for tvDetail. It stays empty when skuAttr is
            // empty or itemType is neither COMBINE nor SKU.
            StringBuilder builder=new StringBuilder();
            // Visibility is reset on each bind because a recycled holder may still be INVISIBLE
            // from an earlier SKU row with no specs.
            tvDetail.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(data.skuAttr))
            {
            }else if(TextUtils.equals(data.itemType, "COMBINE"))
            {
//                搭配商品
                try {
                    // Combined items are parsed with fastjson, and each comSpecNames entry is
                    // followed by a space, so ["Large","Hot"] gives "Large Hot ". A parse failure
                    // is caught and leaves whatever text was already appended.
                    ParamGoogs paramGoogs= JSON.parseObject(data.skuAttr, ParamGoogs.class);
                    for(String item:paramGoogs.comSpecNames)
                    {
                        builder.append(item);
                        builder.append(" ");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }else if(TextUtils.equals(data.itemType, "SKU"))
            {
//            单品

                try {
                    Gson gson= new Gson();
                    // Single items are parsed with Gson as a list of SpecBean, using a TypeToken
                    // to keep the generic element type.
                    ArrayList<SpecBean> specTagArray=gson.fromJson(data.skuAttr,  new TypeToken<List<SpecBean>>() {}.getType());
                    if(specTagArray!=null&&specTagArray.size()>0){
                        tvDetail.setVisibility(View.VISIBLE);
//                        规格商品
                        for(int i=0;i<specTagArray.size();i++) {
                            // The label depends on the element's position: the first element gives
                            // 浓度, the second 温度, and the third and later give 杯盖. Three elements
                            // X, Y and Z produce "浓度：X，温度：Y，杯盖：Z".
                            if(i==0) {
                                builder.append("浓度：");
                                builder.append(specTagArray.get(0).getNongdu());
                                builder.append("，");
                            }else if(i==1)
                            {
                                builder.append("温度：");
                                builder.append(specTagArray.get(1).getWendu());
                                builder.append("，");
                            }else
                            {
                                builder.append("杯盖：");
                                builder.append(specTagArray.get(2).getBeigai());
                            }
                        }
                    } else {//无规格商品
                        // An empty or null spec array hides the detail text but keeps its space,
                        // because INVISIBLE is used rather than GONE.
                        tvDetail.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            // This always replaces the labelNames text set earlier in buildData, even when the
            // builder is empty.
            ViewHelper.safelySetText(tvDetail,builder.toString());
        }
    }
}
