/*
 * Shows the detail screen for one of three kinds of goods, picked by intent extras: combination,
 * welfare or normal. Each kind is fetched by its own request and fills the shared views through
 * initGoodsView, while a paged comment list loads alongside. Once the detail arrives, a
 * kind-specific click handler is set on the select button; normal goods either open a spec dialog
 * or add one unit to the cart and then show a counter whose changes edit the cart. Cart counts
 * read back from CartGoodsCacheUtils drive the badge and the counter, and EventBus events refresh
 * the badge or close the screen.
 */
package com.dorritia.honeyVem.member.goods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.ToShopCarEvent
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.event.RefreshShopping
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.CommentBean
import com.dorritia.honeyVem.member.goods.bean.CommentRecordBean
import com.dorritia.honeyVem.member.goods.bean.MdmSpuBean
import com.dorritia.honeyVem.member.goods.bean.WelfareDetailBean
import com.dorritia.honeyVem.member.inter.OnCommentItemClickListener
import com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils
import com.dorritia.honeyVem.member.utils.showMuGuigeDialog
import com.dorritia.honeyVem.member.utils.showShopGuigeDialog
import com.dorritia.honeyVem.member.utils.editCartItem
import com.dorritia.honeyVem.member.utils.getMdmSpuCombDetail
import com.dorritia.honeyVem.member.utils.getMdmSpuDetail
import com.dorritia.honeyVem.member.utils.getShopCarList
import com.dorritia.honeyVem.member.utils.getWelfareDetail
import com.dorritia.honeyVem.member.utils.querycommentlist
import com.dorritia.honeyVem.member.utils.saveCommentReply
import com.dorritia.honeyVem.member.utils.startWelfareOrderActivity
import com.dorritia.honeyVem.member.utils.LoginUtils
import com.dorritia.honeyVem.member.utils.ThreadUtils
import com.dorritia.honeyVem.member.utils.showLongToast
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.widget.CountNumTextView

import kotlinx.android.synthetic.main.activity_goods_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * goodsId stays empty until initData reads the extra, and both the comment requests and the cart
 * lookups depend on it.
 */
class GoodsDetail2Activity : BaseActivityNew() {

    /**
     * Backing list shared with GoodsCommentAdapter. A successful page 1 clears it before
     * appending, later pages only append, and saveComment indexes into it with commentPosition and
     * replyPosition.
     */
    private val commontList = ArrayList<CommentBean>()
    private var isWelfare = false
    private var isComGoods = false
    /**
     * Sent as relationId for comments and parsed with toInt for cart lookups, so a non-numeric id
     * throws NumberFormatException in those paths.
     */
    private var goodsId: String = ""
    /**
     * One-based page for querycommentlist. Load more increments it before the request, and a
     * failed request rolls it back.
     */
    private var currentPage = 1
    private var total = 0
    private var commentPosition = 0
    /**
     * The value -1 means the reply targets the comment itself rather than one of its replies.
     */
    private var replyPosition = 0
    /**
     * Empty until the first comment item click, and saveComment returns early while it is empty.
     */
    private var type = ""
    /**
     * Bound to tv_select_guige in initView, so cart callbacks that arrive before initView would
     * hit an uninitialised lateinit.
     */
    private lateinit var badge: Badge

    override fun getLayoutId(): Int = R.layout.activity_goods_detail

    override fun initView(savedInstanceState: Bundle?) {
        val context = this
        badge = QBadgeView(context).bindTarget(tv_select_guige)
        // The page is bumped before the request so the callback can tell load more (page above 1,
        // append) from refresh (page 1, replace).
        smart_refresh.setOnLoadMoreListener {
            currentPage++
            getCommentList()
        }
        smart_refresh.setOnRefreshListener {
            currentPage = 1
            getCommentList()
        }
        // Records which comment or reply was tapped and opens the input bar. For example,
        // onItemClick(2, -1) gives type "comment" with an empty replyId, and onItemClick(2, 0)
        // gives type "reply" using the id of the first reply under the third comment.
        val goodsCommentAdapter = GoodsCommentAdapter(context, commontList, object : OnCommentItemClickListener {
            override fun onItemClick(commontPostion: Int, replyPostion: Int) {
                ll_commit_comment.visibility = View.VISIBLE
                commentPosition = commontPostion
                replyPosition = replyPostion
                type = if (replyPosition == -1) "comment" else "reply"
                // Focus is made possible and requested before showSoftInput, because the keyboard
                // only attaches to a focused view.
                et_msg.isFocusable = true
                et_msg.isFocusableInTouchMode = true
                et_msg.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et_msg, 0)
            }
        })
        recycleview.layoutManager = LinearLayoutManager(context)
        recycleview.adapter = goodsCommentAdapter
        // This activity is passed as the click listener, and clicks on tv_evalute are matched in
        // onChildClick.
        tv_evalute.setOnClickListener(this)
    }

    override fun onChildClick(view: Any) {
        when(view) {
            tv_evalute -> {
                saveComment()
            }
        }
    }

    private fun saveComment() {
        // Without a login or a prior item click, nothing is sent and no loading indicator appears.
        if(!LoginUtils.isLogin(this) || TextUtils.isEmpty(type)){
            return
        }
        showLoading()

        // The positions are indices into commontList as it stood at click time. commentId and
        // replyId are unwrapped with !!, so a null id from the bean throws.
        val replyId = if (replyPosition == -1) "" else commontList[commentPosition].commentReplyList[replyPosition].id
        val commentId = commontList[commentPosition].id

        val params = mutableMapOf<String, String>(
                Pair("type", type),
                Pair("relationId", goodsId),
                Pair("commentId", commentId!!),
                Pair("replyId", replyId!!),
                Pair("content", et_msg.text.toString()))
        showLoading()
        // On success the bar is hidden, the input is cleared and page 1 is reloaded so the new
        // reply appears. On failure the bar is hidden but the typed text is kept.
        saveCommentReply(params, object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                hideLoading()
                ll_commit_comment.visibility = View.GONE
                showShortToast(this@GoodsDetail2Activity, "回复成功")
                et_msg.setText("")
                currentPage = 1
                getCommentList()
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                hideLoading()
                ll_commit_comment.visibility = View.GONE
                showShortToast(this@GoodsDetail2Activity, responseBean.returnMessage)
            }
        })
    }

    override fun initData() {
        // isComGoods is checked first, so when both flags are true the combination path wins. The
        // comment list is requested for every kind, in parallel with the detail request.
        goodsId = intent.getStringExtra(KEY_EXTRA_GOODS_ID)
        isComGoods = intent.getBooleanExtra(KEY_EXTRA_IS_COM, false)
        isWelfare = intent.getBooleanExtra(KEY_EXTRA_IS_WELFARE, false)
        if (isComGoods) {
            getComGoodsDetails()
            //商品组合
        } else if (isWelfare) {
            getWelfareDetail()
            //福利商品
        } else {
            getMdmSpuDetail()
            //普通商品
        }
        getCommentList()
    }

    /**
     * 福利详情
     */
    private fun getWelfareDetail() {
        getWelfareDetail(goodsId, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                val wd = JSON.parseObject(result, WelfareDetailBean::class.java)
                refreshWelfareView(wd.mdmSpu)
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showShortToast(this@GoodsDetail2Activity, responseBean.returnMessage)
            }
        })
    }

    /**
     * true for combination goods, false for welfare goods, and copied from mdmSpu.isGWC for normal
     * goods. It decides between the spec dialog and direct add, and which of the button or counter
     * shows the cart count.
     */
    var isGWC = false

    /**
     * Welfare goods never use the cart. The button reads "购买", and its click goes straight to the
     * welfare order screen.
     */
    private fun refreshWelfareView(mdmSpu: WelfareDetailBean.WelfareMdmSpuBean) {
        isGWC = false
        val ms = "适用商品：${mdmSpu.applysText}"
        initGoodsView(mdmSpu.spuBrief, mdmSpu.spuIntro, mdmSpu.bigImgUrlList, "购买",
                mdmSpu.spuFullName, ms, mdmSpu.mdmSku.salePrice)

        // When isOnSale equals 4 the button is hidden, but its click handler below is still
        // installed.
        if(mdmSpu.isOnSale == 4) {
            tv_select_guige.visibility = View.GONE
        }

        tv_select_guige.setOnClickListener({
            // A surplusStock of 0 or less shows a toast and stops. Otherwise the whole spu bean is
            // serialised to JSON and handed to startWelfareOrderActivity.
            if (mdmSpu.mdmSku.surplusStock <= 0) {
                showShortToast(this@GoodsDetail2Activity, "库存不足")
                return@setOnClickListener
            }
            startWelfareOrderActivity(JSON.toJSONString(mdmSpu))
        })
    }

    private fun getCommentList() {
        // Requests pages of 10 comments for goodsId at currentPage.
        querycommentlist(goodsId, currentPage.toString(), "10", object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                hideLoading()
                val commentRecordBean = JSON.parseObject(result, CommentRecordBean::class.java)

                // Both finish calls are made because this one callback serves both pull-to-refresh
                // and load more.
                smart_refresh.finishLoadMore()
                smart_refresh.finishRefresh()

                // If current or pages is missing, load more stays enabled. Otherwise current at or
                // past pages disables it: current 3 with pages 3 gives true, and current 2 with
                // pages 3 gives false.
                if (commentRecordBean?.current == null || commentRecordBean.pages == null) {
                    smart_refresh.setNoMoreData(false)
                } else {
                    if (commentRecordBean.current!!.toInt() >= commentRecordBean.pages!!.toInt()) {
                        smart_refresh.setNoMoreData(true)
                    } else {
                        smart_refresh.setNoMoreData(false)
                    }
                }
                // An empty later page leaves the list unchanged. An empty page 1 shows the empty
                // view but does not clear comments that are already listed. total is unwrapped
                // with !!, so a response with records but no total throws.
                if (commentRecordBean != null && commentRecordBean.records.size > 0) {
                    tv_nocommont.visibility = View.GONE
                    total = commentRecordBean.total!!.toInt()
                    if (currentPage == 1) {
                        commontList.clear()
                    }
                    commontList.addAll(commentRecordBean.records)
                } else if (currentPage == 1) {
                    tv_nocommont.visibility = View.VISIBLE
                }
                recycleview.adapter.notifyDataSetChanged()
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                hideLoading()
                // The page is rolled back so the next load more retries the same page. The empty
                // view is shown even when earlier comments are still listed.
                if (currentPage > 1) {
                    currentPage--
                }
                smart_refresh.finishRefresh()
                smart_refresh.finishLoadMore()
                tv_nocommont.visibility = View.VISIBLE
                showShortToast(this@GoodsDetail2Activity, responseBean.returnMessage)
            }
        })
    }

    /**
     * 商品组合
     */
    private fun getComGoodsDetails() {
        // The parsed ComGoodsDetailsBean goes to refreshComGoodsView. A failure with no message
        // shows nothing.
        getMdmSpuCombDetail(goodsId, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                val cgd = JSON.parseObject(result, ComGoodsDetailsBean::class.java)
                refreshComGoodsView(cgd)
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                responseBean?.returnMessage?.let { showShortToast(this@GoodsDetail2Activity, it) }
            }
        })
    }

    /**
     * 普通商品
     */
    private fun getMdmSpuDetail() {
        // GoodsDetailBean is parsed from the response and passed to refreshMdmSpuView.
        getMdmSpuDetail(goodsId, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                val gd = JSON.parseObject(result, GoodsDetailBean::class.java)
                refreshMdmSpuView(gd)
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                responseBean?.returnMessage?.let { showShortToast(this@GoodsDetail2Activity, it) }
            }
        })
    }

    private fun refreshComGoodsView(it: ComGoodsDetailsBean) {
        // Only the first entry is shown; a response with none leaves the screen as it is.
        val detailBean = it.spuCombDetail.firstOrNull() ?: return
        val mdmSpu = detailBean.mdmSpu
        isGWC = true
        // The badge here is keyed by the first entry's spuId, while onRefreshShopping later uses
        // goodsId. A null count throws at integer!!.
        CartGoodsCacheUtils.getInstance().getComGoodsNumberInCart(detailBean.spuId.toInt(), object : ThreadUtils.UIParamTask<Int> {
            override fun doOnUI(integer: Int?) {
                if (integer!! > 0) {
                    badge.setBadgeNumber(integer)
                } else {
                    badge.setBadgeNumber(0)
                }
            }
        })
        tv_shop_title.text = mdmSpu.spuFullName
        var labels = ""
        // Each label is followed by "|", so labels A and B give "A|B|库存：" followed by the stock
        // from kc(). The result is stored back on the bean as showkuc.
        mdmSpu.labels.forEach { labels += it.labelName + "|" }

        mdmSpu.showkuc = labels + "库存：" + mdmSpu.kc()
        initGoodsView(mdmSpu.spuBrief, mdmSpu.getSpuIntro(), mdmSpu.bigImgUrlList,
                "选规格", mdmSpu.spuFullName, mdmSpu.showkuc, mdmSpu.mdmSku.salePrice)


        initComSelectGuige(mdmSpu)
    }

    private fun initComSelectGuige(mdmSpu: MdmSpuBean) {
        // A user who is not logged in gets no response. The dialog image is the first big image
        // when one exists, otherwise smallImgUrl.
        tv_select_guige.setOnClickListener({
            if (!LoginUtils.isLogin(this)) {
                return@setOnClickListener
            }

            var smallImgUrl = mdmSpu.smallImgUrl
            if (mdmSpu.bigImgUrlList.isNotEmpty()) {
                smallImgUrl = mdmSpu.bigImgUrlList[0]
            }

            showMuGuigeDialog(this, mdmSpu.id.toString(),
                    mdmSpu.spuFullName, mdmSpu.kc(), smallImgUrl).show()
        })
    }

    private fun refreshMdmSpuView(it: GoodsDetailBean) {
        val mdmSpu = it.mdmSpu
        // Copies isGWC from the bean before the button text and the cart refresh read it: true
        // gives "选规格", false gives "添加购物车".
        isGWC = mdmSpu.isGWC

        var labels = ""
        it.mdmSpu.labels.forEach { labels += it.labelName + "|" }
        it.mdmSpu.showkuc = labels + "库存：" + mdmSpu.kc()
        initGoodsView(it.mdmSpu.spuBrief, it.mdmSpu.spuIntro, it.mdmSpu.bigImgUrlList,
                if(isGWC) "选规格" else "添加购物车", it.mdmSpu.spuFullName, it.mdmSpu.showkuc, it.mdmSpu.mdmSku.salePrice)

        // Uses goodsId rather than the bean's id to look up the cart count, so the counter and the
        // badge start from the cached cart.
        refreshCartGoodsNumber(goodsId.toInt())

        initSelectGuige(it.mdmSpu)
    }

    private fun initSelectGuige(mdmSpu: GoodsListBean.ListItemBean) {
        // A user who is not logged in gets no response. With isGWC the spec dialog opens.
        // Otherwise the counter is shown, its add and delete callbacks are wired to addGWC and
        // deleteGoods, and one unit is added immediately.
        tv_select_guige.setOnClickListener({
            if (!LoginUtils.isLogin(this)) {
                return@setOnClickListener
            }
            if (isGWC) {
                showShopGuigeDialog(this, mdmSpu).show()
            } else {
                count_right.visibility = View.VISIBLE
                count_right.addOnNumberNormalChanged(object : CountNumTextView.OnNumberNormalChanged {
                    override fun onAdd(number: String) {
                        addGWC(mdmSpu.id, mdmSpu.mdmSku.id)
                    }

                    override fun onDel(number: String) {
                        // deleteGoods receives the counter's new number and writes it as the
                        // absolute cart count.
                        deleteGoods(mdmSpu.id, mdmSpu.mdmSku.id,
                                number.toInt())
                    }
                })
                addGWC(mdmSpu.id, mdmSpu.mdmSku.id)
            }
        })
    }

    /**
     * Writes all shared detail views in one place, so the three kinds differ only in the values
     * passed and the button text.
     */
    private fun initGoodsView(spuBrief: String, spuIntro: String, bigImgUrlList: List<String>,
                              selectBtnText: String, spuFullName: String, showkuc: String, salePrice: String) {
        tv_shop_ms.text = spuBrief
        initRichText(spuIntro)
        initBanner(bigImgUrlList)
        tv_select_guige.text = selectBtnText
        tv_shop_title.text = spuFullName
        tv_guige_kc.text = showkuc
        tv_money.text = salePrice
    }

    private fun initBanner(list: List<String>) {
        banner.setImageLoader(GlideImageLoader(list))
        banner.setImages(list)
        banner.start()
    }

    private fun initRichText(richText: String) {
        // A null base URL means relative links in the intro do not resolve against any site;
        // images need absolute URLs.
        wv_goods_details.loadDataWithBaseURL(null, getHtmlData(richText), "text/html", "utf-8", null)
    }

    private fun getHtmlData(bodyHTML: String): String {
        // The viewport disables zoom, and the styles fix text at 16px, keep images within the
        // screen width and remove default margins so the fragment fits the WebView.
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>*{font-size:16px;max-width:100%}img{max-width:100%;height:auto !important;}body,html{padding: 0;margin: 0;}h1,h2,h3,h3,h4,h5,h6,p,img{margin: 0;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    /**
     * 刷新购物车商品数量
     *
     * @param it
     */
    internal fun refreshCartGoodsNumber(it: Int) {
        // The count is read from the cart cache on the UI thread. For a count above 0 with isGWC,
        // the counter shows it and the badge is cleared. Without isGWC, the button stays visible
        // and the badge shows it, for example 3. A count of 0 shows the button, hides the counter
        // and leaves the badge unchanged. A null count throws.
        CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(it, object : ThreadUtils.UIParamTask<Int> {
            override fun doOnUI(integer: Int?) {
                if (integer!! > 0) {
                    if(isGWC) {
                        tv_select_guige.visibility = View.GONE
                        count_right.visibility = View.VISIBLE
                        count_right.setNum(integer)
                        badge.setBadgeNumber(0)
                    } else {
                        tv_select_guige.visibility = View.VISIBLE
                        count_right.visibility = View.GONE
                        badge.setBadgeNumber(integer)
                    }
                } else {
                    tv_select_guige.visibility = View.VISIBLE
                    count_right.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 普通商品添加购物车
     *
     * @param spuId
     * @param skuId
     */
    internal fun addGWC(spuId: String, skuId: String) {
        // Posts a count of 1 per call, tagged with the device sn as channelNo, so each counter add
        // sends its own request.
        HoneyNetUtils.post(HoneyUrl.QUERY_CART_ADD, mutableMapOf(
                Pair("spuId", spuId),
                Pair("channelNo", HoneyContext.getInstance().sn),
                Pair("skuId", skuId),
                Pair("count", "1")
        ), object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                // After the add succeeds, the full cart is fetched again and put into the cache
                // before any counts are read, so refreshCartGoodsNumber sees the new item. Other
                // screens are told through RefreshShopping.
                tv_select_guige.visibility = View.GONE

                getShopCarList("" + HoneyContext.getInstance().sn, object : HoneyCallBack() {
                    override fun onSuccess(result: String) {
                        val cartGoodsInfo = JSON.parseObject(result, CartGoodsInfo::class.java)
                        CartGoodsCacheUtils.getInstance().refreshGoodsInfo(cartGoodsInfo)
                        EventBus.getDefault().post(RefreshShopping())
                        refreshCartGoodsNumber(spuId.toInt())
                    }

                    override fun onFail(responseBean: HoneyResponseBean) {
                        showLongToast(this@GoodsDetail2Activity, responseBean.returnMessage)
                    }
                })
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showLongToast(this@GoodsDetail2Activity, responseBean.returnMessage)
            }
        })
    }

    /**
     * 普通商品删除购物车
     *
     * @param mdmSpuId
     * @param skuId
     * @param number
     */
    internal fun deleteGoods(mdmSpuId: String, skuId: String, number: Int) {
        // The cart item id comes from the cache by spu and sku. If no item is cached, nothing is
        // sent and the counter keeps its changed value.
        CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(mdmSpuId.toInt(), skuId.toInt(), object : ThreadUtils.UIParamTask<CartItemGoodsBean?> {
            override fun doOnUI(bean: CartItemGoodsBean?) {
                if (bean == null) {
                    return
                }
                editCartItem(bean.id.toString(), number.toString(), object : HoneyCallBack() {
                    override fun onSuccess(result: String) {
                        // A count of 0 means the item is gone, so the counter gives way to the
                        // select button again.
                        if (number == 0) {
                            count_right.visibility = View.GONE
                            tv_select_guige.visibility = View.VISIBLE
                        }
                        EventBus.getDefault().post(RefreshGWC())
                    }

                    override fun onFail(responseBean: HoneyResponseBean) {
                        showShortToast(this@GoodsDetail2Activity, responseBean.returnMessage)
                        // The counter is put back to the cached count so the display matches the
                        // cart after a failed edit.
                        count_right.setNum(bean.count)
                    }
                }, "")
            }
        })
    }

    /**
     * Runs on the main thread. Combination goods read the combination count, other goods the
     * normal-goods count, both keyed by goodsId, and the badge is set even when the count is zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshShopping(event: RefreshShopping) {
        // A null count from either lookup throws at integer!!.
        if (!isComGoods) {
            CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(goodsId.toInt(), object : ThreadUtils.UIParamTask<Int?> {
                override fun doOnUI(integer: Int?) {
                    badge.setBadgeNumber(integer!!)
                }

            })
        } else {
            CartGoodsCacheUtils.getInstance().getComGoodsNumberInCart(goodsId.toInt(), object : ThreadUtils.UIParamTask<Int?> {
                override fun doOnUI(integer: Int?) {
                    badge.setBadgeNumber(integer!!)
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToShoppingCar(event: ToShopCarEvent) {
        // Any ToShopCarEvent closes this screen.
        this.finish()
    }

    companion object {
        const val KEY_EXTRA_GOODS_ID = "KEY_EXTRA_GOODS_ID"
        const val KEY_EXTRA_IS_COM = "KEY_EXTRA_IS_COM"
        const val KEY_EXTRA_IS_WELFARE = "KEY_EXTRA_IS_WELFARE"

        /**
         * The three extras written here are the ones initData reads. Passing both flags as false
         * opens a normal goods page.
         */
        fun startGoodsDetail(context: Context, goodsId: String, isCom: Boolean, isWelfare: Boolean) {
            val intent = Intent(context, GoodsDetail2Activity::class.java)
            intent.putExtra(KEY_EXTRA_GOODS_ID, goodsId)
            intent.putExtra(KEY_EXTRA_IS_COM, isCom)
            intent.putExtra(KEY_EXTRA_IS_WELFARE, isWelfare)
            context.startActivity(intent)
        }
    }
}
