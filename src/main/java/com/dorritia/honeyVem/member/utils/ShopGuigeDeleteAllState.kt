/*
 * Holds, as constructor properties, the shared Ref holders and dialog view that DeleteAllUiTask
 * reads and writes as its outer state, and implements the count widget's add-all and delete-all
 * listener.
 */
package com.dorritia.honeyVem.member.utils

import android.annotation.SuppressLint
import android.view.View
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import kotlin.jvm.internal.Ref

@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
class ShopGuigeDeleteAllState(val bean: GoodsListBean.ListItemBean,val skuBean:Ref.ObjectRef<SKUBean>,val paramGoogs1:Ref.ObjectRef<ParamGoogs>,val caritemId :Ref.IntRef,val countShop:Ref.IntRef,val countGWD:Ref.IntRef,val view:View,val selectstring:Ref.ObjectRef<String>,val parseObject:Ref.ObjectRef<GoodsDetailBean>,val guge:Ref.ObjectRef<View>):CountNumTextView.OnDelOrAddAllState{
    override fun onAddAll() {

    }

    override fun onDeleteAll(): Boolean {

        // Both hooks do nothing, and delete-all always answers false.
        return false
    }

}
