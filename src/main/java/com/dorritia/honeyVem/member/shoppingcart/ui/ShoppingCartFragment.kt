/*
 * Shows the member's shopping cart for the HoneyContext sn, with the cart items above a list of
 * recommended goods, and lets the member select items, delete one and go on to order creation.
 * getData fetches the cart and fills cartDatas. isSelectFirst regroups those items into
 * carDataList, marks group starts and calls updatePrice. getData then asks for recommendations
 * based on the skus now in carDataList. Refetches come from onResume, pull-to-refresh, login or
 * logout events and RefreshGWC on the EventBus. The order button or a ToConfirmCarEvent passes the
 * chosen items as JSON to startCreateOrderActivity.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseFragmentNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.HoneyResultEvent
import com.dorritia.honeyVem.member.base.ToConfirmCarEvent
import com.dorritia.honeyVem.member.event.LoginEvent
import com.dorritia.honeyVem.member.event.LoginOutEvent
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.event.RefreshShopping
import com.dorritia.honeyVem.member.event.ShopCarCountEvent
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo
import com.dorritia.honeyVem.member.inter.OnItemClickListener
import com.dorritia.honeyVem.member.inter.OnMyItemLongClickListener
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.shoppingcart.ui.adapter.ShopCartAdapter
import com.dorritia.honeyVem.member.shoppingcart.ui.adapter.ShopCartCommandAdapter
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.ShopCartBean
import com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils
import com.dorritia.honeyVem.member.utils.add
import com.dorritia.honeyVem.member.utils.deleteGoods
import com.dorritia.honeyVem.member.utils.getCommondGoodList
import com.dorritia.honeyVem.member.utils.getDoubleType
import com.dorritia.honeyVem.member.utils.getShopCarCount
import com.dorritia.honeyVem.member.utils.getShopCarList
import com.dorritia.honeyVem.member.utils.showDeleteAllDialog
import com.dorritia.honeyVem.member.utils.startCreateOrderActivity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_shoppingcart.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  购物车
 */
class ShoppingCartFragment :BaseFragmentNew() ,View.OnClickListener{

    /**
     * Cart list adapter, built in initView over carDataList; the fragment calls
     * notifyDataSetChanged on it after changing that list.
     */
    private var adapter: ShopCartAdapter?=null

    /**
     * Adapter for the recommended goods, built over dataslist.
     */
    private var mAdapter: ShopCartCommandAdapter?=null

    /**
     * Sum of cartItemAmount over the selected entries of carDataList, recomputed from zero by
     * updatePrice and sent as the order total by the order button.
     */
    var  priceTotal=0.0
    var shopCarBean:ShopCartBean?=null
    /**
     * Items from the last successful fetch, cartItems first and then combineCartItemList; both
     * order paths pick their items from this list.
     */
    var cartDatas:MutableList<CartItemBean> = mutableListOf()
    /**
     * Scratch list, cleared and refilled before each order launch.
     */
    var ordreGoods:MutableList<CartItemBean> = mutableListOf()
    /**
     * Display order of the cart, holding the same objects as cartDatas; it is a val that is only
     * cleared and refilled, so the list handed to the adapter is never replaced.
     */
    val carDataList:MutableList<CartItemBean> = mutableListOf()
    private var dataslist :MutableList<GoodsListBean.ListItemBean> = mutableListOf()

    override fun initView() {
        mTitle.setTitle("购物车")
        mTitle.setBackVisible(false)
        recycleview.layoutManager=LinearLayoutManager(activity)
        recycleviewCommand.layoutManager=LinearLayoutManager(activity)
        adapter= ShopCartAdapter(requireActivity(),carDataList)
        mAdapter= ShopCartCommandAdapter(requireActivity(),dataslist)
        recycleview.isNestedScrollingEnabled=false
        recycleviewCommand.isNestedScrollingEnabled=false
        recycleview.adapter=adapter
        recycleviewCommand.adapter=mAdapter
        tv_create_order.setOnClickListener(this)
        // Any item change reported by the adapter only recomputes the total; position and string
        // are ignored.
        adapter?.setOnItemChangedListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, `object`: String) {
                updatePrice()
            }
        })
        adapter?.setOnMyItemLongClickListener(object : OnMyItemLongClickListener {
            override fun onItemClick(position: Int, `object`: String) {
                // The string from the long press is used as the id for deleteShopCarItem once the
                // dialog's refresh callback runs.
                requireContext().showDeleteAllDialog(requireContext(),object : onDialogInterface {
                    override fun refresh() {
                        deleteShopCarItem(`object`)
                    }
                },"确认要删除当前商品吗？").show()
            }

        })
        // Pull-to-refresh calls getData with its default, so the loading dialog is shown;
        // load-more is turned off because the cart is fetched as one list.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getData()
            }
        })
        refreshLayout.setEnableLoadMore(false)
        ll_no_good.setOnClickListener(this)
    }

    /**
     * Fetches the cart count and broadcasts it as a ShopCarCountEvent; a failure is ignored.
     */
    private fun getShopCarNum(){
        getShopCarCount(HoneyContext.getInstance().sn,object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                eventBus.post(ShopCarCountEvent(result!!))
            }
            override fun onFail(responseBean: HoneyResponseBean?)  = Unit
        })
    }

    /**
     * Sums with the activity's add helper instead of plus. For example, selected amounts "12.5"
     * and "3" give 15.5, which is shown through getDoubleType.
     */
    private fun updatePrice() {
        priceTotal=0.0
        carDataList.forEach {
            if (it!!.isSelect){
                priceTotal =requireActivity().add(priceTotal,it!!.cartItemAmount!!.toDouble())
            }
        }
        tv_total_price.text= getDoubleType(priceTotal)

        // The footer is shown only for a positive total, so selecting only zero-amount items keeps
        // it hidden.
        if (priceTotal>0){
            layout.visibility=View.VISIBLE
        }else{
            layout.visibility=View.GONE
        }
        // An empty display list starts a refetch with the loading dialog shown.
        if (carDataList.size==0){
            getData()

        }
    }

    /**
     * Rebuilds carDataList from cartDatas with items whose hydromel is "Y" first and all others
     * after them, keeping their relative order within each group.
     */
    private fun isSelectFirst(){
        val commonbeans:MutableList<CartItemBean> = mutableListOf()
        carDataList.clear()
        cartDatas.forEach {
            if(it.hydromel=="Y"){
                it.showClassName = "蜂蜜水"
                carDataList.add(it!!)
            }else{
                it.showClassName = "商品"
                commonbeans.add(it)
            }
        }
        carDataList.addAll(commonbeans)
        // isFirst is true for index 0 and wherever showClassName differs from the previous
        // entry's. For [Y, Y, N] this gives true, false, true.
        carDataList.forEachIndexed { index, cartItemBean ->
            if (index==0){
                cartItemBean.isFirst = true
            }else{
                cartItemBean.isFirst = !TextUtils.equals(carDataList.get(index).showClassName,carDataList.get(index-1).showClassName)
            }
        }
        adapter?.notifyDataSetChanged()
        updatePrice()
    }

    /**
     *刷新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMachineRefreshEvent(refreshEvent: RefreshGWC) {
        // deleteShopCarItem posts RefreshGWC, so a successful delete ends in a refetch here.
        getData()
    }

    /**
     *下单  并购买一个商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMachineRefreshEvent(onToConfirmCarEvent: ToConfirmCarEvent) {
        // The count request's result is not used; its success is only the point at which the order
        // is built.
        getShopCarCount(HoneyContext.getInstance().sn, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                hideLoading()
                ordreGoods.clear()
                cartDatas.forEach {
                    // Takes every cart entry whose skuId equals the event id, whether or not it is
                    // selected.
                    if (it.skuId==onToConfirmCarEvent.id){
                        ordreGoods.add(it)
                    }
                }
                Log.e("ATG", JSON.toJSONString(ordreGoods))
                if (ordreGoods.isNotEmpty()){
                    // The total comes from the matched entries only. For example, amounts 5.0 and
                    // 2.5 are sent as "7.5". If nothing matches, no order screen opens.
                    val itemTotal = ordreGoods.fold(0.0) { sum, item -> requireActivity().add(sum, item.cartItemAmount!!.toDouble()) }
                    requireActivity().startCreateOrderActivity(requireActivity(), JSON.toJSONString(ordreGoods), itemTotal.toString())
                }
            }
            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
            }
        })
    }

    override fun onClick(p0: View?) {
        // Only the order button is handled here.
        when (p0?.id) {

            /**
             *  提交
             */
            R.id.tv_create_order -> {
                ordreGoods.clear()
                // Because carDataList holds the same objects, selection flags set on displayed
                // items are seen in cartDatas.
                cartDatas.forEach {
                    if (it.isSelect){
                        ordreGoods.add(it)
                    }
                }
                Log.e("ATG",JSON.toJSONString(ordreGoods))
                if (ordreGoods.isNotEmpty()){
                    // priceTotal is the value from the last updatePrice call, not a new sum over
                    // ordreGoods.
                    requireActivity().startCreateOrderActivity(requireActivity(), JSON.toJSONString(ordreGoods), priceTotal.toString())
                }
            }
        }
    }

    /**
     * Loading happens in onResume instead.
     */
    override fun initData() {
    }

    override fun getLayoutId(): Int  = R.layout.fragment_shoppingcart

    //刷新 从其他页面回来
    override fun onResume() {
        super.onResume()
        // Passing true skips the loading dialog, so returning to this screen refreshes without it.
        getData(true)
    }

    /**
     * A true argument means a silent fetch. On success the cart count is requested first.
     */
    private fun getData( boolean :Boolean =false){
        if (!boolean){
            showLoading()
        }
        getShopCarList(HoneyContext.getInstance().sn,object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                getShopCarNum()
                cartDatas.clear()
                // The same JSON is parsed twice: ShopCartBean drives the screen, and CartGoodsInfo
                // goes to CartGoodsCacheUtils.
                shopCarBean = Gson().fromJson(result, ShopCartBean::class.java)
                val cardata = Gson().fromJson(result, CartGoodsInfo::class.java)
                // An absent bean or two empty lists count as an empty cart. The cache is reset
                // with a blank CartGoodsInfo, the views are cleared and the empty state is shown.
                // Recommendations are not refetched in this case.
                if (shopCarBean == null || (shopCarBean!!.cartItems.isEmpty() && shopCarBean!!.combineCartItemList.isEmpty())) {
                    CartGoodsCacheUtils.getInstance().refreshGoodsInfo(CartGoodsInfo())
                    EventBus.getDefault().post(RefreshShopping())
                    hideLoading()
                    refreshLayout.finishRefresh()
                    carDataList.clear()
                    adapter?.notifyDataSetChanged()
                    priceTotal = 0.0
                    tv_total_price.text = getDoubleType(priceTotal)
                    layout.visibility = View.GONE
                    ll_no_good.visibility = View.VISIBLE
                }else{
                    CartGoodsCacheUtils.getInstance().refreshGoodsInfo(cardata)
                    EventBus.getDefault().post(RefreshShopping())
                    cartDatas!!.addAll(shopCarBean!!.cartItems)
                    cartDatas!!.addAll(shopCarBean!!.combineCartItemList)
                    // In this branch, hideLoading and finishRefresh are left to the recommendation
                    // callback in getCommondGood.
                    ll_no_good.visibility = View.GONE
                    isSelectFirst()
                    getCommondGood() // 获取推荐
                }
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                refreshLayout.finishRefresh()
                // On failure the empty state is shown, while carDataList and the total keep their
                // previous values.
                ll_no_good.visibility = View.VISIBLE
            }
        })
    }

    override fun onRefreshEvent(event: HoneyResultEvent) {
        // Other HoneyResultEvent types are ignored.
        if (event is LoginEvent || event is LoginOutEvent){
            getData()
        }
    }

    /**
     * Builds a comma-separated id string from carDataList. An entry with a non-empty skuList
     * contributes each of its skus' ids; any other entry contributes its own skuId. A null id adds
     * an empty slot.
     */
    private  fun getCommondGood(){
        var goodsIds =""
        carDataList.forEach {
            if (!it.skuList.isNullOrEmpty() && it.skuList.size > 0){
                for (item in it.skuList) {
                    goodsIds += (item.skuId ?: "") + ","
                }
            }else{
                goodsIds += (it.skuId ?: "") + ","
            }
        }
        // The trailing comma is cut. For example, an entry with skus s1 and s2 plus an entry with
        // skuId b gives "s1,s2,b", and an empty cart sends "".
        getCommondGoodList(HoneyContext.getInstance().sn, if(goodsIds.isNotEmpty()) goodsIds.substring(0, goodsIds.length - 1) else "", object : HoneyCallBack(){
            override fun onSuccess(result: String?) {
                hideLoading()
                dataslist.clear()
                refreshLayout.finishRefresh()
                refreshLayout.setEnableLoadMore(false)
                // The response is parsed as a JSON array of list items that replaces the previous
                // recommendations.
                var listItemBeans : List<GoodsListBean.ListItemBean?>? = JSON.parseArray<GoodsListBean.ListItemBean>(result, GoodsListBean.ListItemBean::class.java)
                dataslist.addAll(listItemBeans as MutableList<GoodsListBean.ListItemBean>)
                mAdapter?.notifyDataSetChanged()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                refreshLayout.finishRefresh()
            }

        })
    }

    /**
     * Deletes one cart entry by id. On success RefreshGWC is posted for the refetch,
     * RefreshShopping is posted and the badge count is updated. On failure the cart stays as it
     * is.
     */
    private fun deleteShopCarItem(id:String){
        showLoading()
        deleteGoods(id, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                hideLoading()
                EventBus.getDefault().post(RefreshGWC())
                EventBus.getDefault().post(RefreshShopping())

                getShopCarNum()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
            }
        })
    }
}
