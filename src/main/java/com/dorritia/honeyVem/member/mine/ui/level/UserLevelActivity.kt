/*
 * Shows the user's level icon and a month calendar of daily sign-in counts, with a picker for
 * three months and a share action. initView sets up the seven-column calendar grid, the month
 * spinner, the share button and the click targets. initData then fills the spinner with month
 * labels and requests the level. Selecting a month calls getSingIn, which rebuilds canlenderData
 * from the server reply and refreshes UserLevelAdapter. The level fetched by getLevel is kept in
 * `level` so later taps can pass it to the rights screen.
 */
package com.dorritia.honeyVem.member.mine.ui.level

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.ToolShareMedia
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.level.bean.LevelBean
import com.dorritia.honeyVem.member.mine.ui.level.bean.UserLevelBean
import com.dorritia.honeyVem.member.utils.DateUtils
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.getLevelRecordlist
import com.dorritia.honeyVem.member.utils.getMyLevel
import com.dorritia.honeyVem.member.utils.startInviolableRightsActivity
import com.dorritia.honeyVem.member.utils.startRankingListActivity

import kotlinx.android.synthetic.main.act_user_level.*

import org.json.JSONObject

class UserLevelActivity : BaseActivityNew() {

    /**
     * Month labels shown by the spinner; a spinner index is used both as the month offset sent to
     * the server and as the index into this list.
     */
    var data = mutableListOf<String>()
    var adapter: ArrayAdapter<String>? = null
    /**
     * Calendar cells for the grid: leading filler cells have position 0, and real days have
     * positions 1 to the month's day count.
     */
    var canlenderData = mutableListOf<UserLevelBean>()
    var mAdapter: UserLevelAdapter? = null
    var mAdapterRule: UserLevelRuleAdapter? = null

    var layoutManager: GridLayoutManager? = null
    var layoutManagerRule: LinearLayoutManager? = null
    override fun getLayoutId() = R.layout.act_user_level

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("等级")

        // Share setup has to run here, before the share button can call setShare and
        // showShareDialog.
        ToolShareMedia.INSTANCE.initShare(this, savedInstanceState, R.mipmap.ic_launcher, this)
        titleUtil.setRightTitle(R.mipmap.share, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The screenshot is taken at click time, so it shows whichever month is displayed
                // then.
                ToolShareMedia.INSTANCE.setShare(
                    1,
                    shotScrollView(scrollview),
                    "",
                    "",
                    "",
                    "",
                    object : ToolShareMedia.OnShearSuccessListener {
                        override fun onSuccess() {
                        }
                    }
                )
                ToolShareMedia.INSTANCE.showShareDialog(2, -1, null)
            }
        })


        // Seven columns, one per weekday, so the leading filler cells in getSingIn push day 1 into
        // its weekday column.
        layoutManager = GridLayoutManager(this, 7)
        layoutManager!!.setSmoothScrollbarEnabled(true)
        layoutManager!!.isAutoMeasureEnabled = true
        rv_level_calender.layoutManager = layoutManager
        rv_level_calender.setHasFixedSize(true)
        // The grid sits inside the NestedScrollView and scrolls with it rather than on its own.
        rv_level_calender.isNestedScrollingEnabled = false
        mAdapter = UserLevelAdapter(this, canlenderData)
        rv_level_calender.adapter = mAdapter
        adapter = ArrayAdapter<String>(this, R.layout.spinner_item, data)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                getSingIn(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        tv_ranking.setOnClickListener(this)
        tv_inviolable_rights.setOnClickListener(this)

    }

    override fun initData() {
        mAdapter?.notifyDataSetChanged()
        // Offsets 0, 1 and 2 match spinner positions 0 to 2, and getSingIn sends that same number
        // to the server.
        data.add(DateUtils.getLastYearAndMonth(0))
        data.add(DateUtils.getLastYearAndMonth(1))
        data.add(DateUtils.getLastYearAndMonth(2))
        adapter?.notifyDataSetChanged()

        getLevel()
    }

    private fun getSingIn(position: Int? = 0) {
        showLoading()
        getLevelRecordlist(position.toString(), object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                // The grid is cleared only on success, so a failed request leaves the previous
                // month on screen.
                canlenderData.clear()
                this@UserLevelActivity.dismiss()
                val json = JSONObject(result)
                tv_sign_count.text = "当前累计打卡${json.get("signCount")}单"
                var list =
                    JSON.parseArray(json.getString("signList"), UserLevelBean::class.java)
                // Both DateUtils calls take the label for the selected position; startPos is used
                // as the count of filler cells.
                val dayCount = DateUtils.getDayCount(data[position!!])
                val startPos = DateUtils.getFirstDayOfMonth(data[position!!])
                Log.e("TAG", "$dayCount:$startPos:${DateUtils.getNowday()}")
                //head placeholder
                for (i in 0 until startPos) {
                    // Example: if startPos is 3, three blank cells come first and day 1 lands in
                    // the fourth column.
                    canlenderData.add(UserLevelBean("", 0, false, 0))
                }

                for (i in 0 until dayCount) {
                    // Server entries are matched to days by list order, not by their day field;
                    // with 30 days and 12 entries, days 13 to 30 get empty cells with a count of
                    // 0.
                    if (i < list.size) {

                        val data = list[i]
                        canlenderData.add(
                            UserLevelBean(
                                data.day,
                                data.orderCount,
                                data.isToday,
                                i + 1
                            )
                        )
                    } else {
                        canlenderData.add(
                            UserLevelBean(
                                "",
                                0,
                                false,
                                i+1)
                        )
                    }
                }

                // This replaces the server's isToday: a cell is marked only in the first month
                // option and only where its day number equals getNowday().
                canlenderData.forEach { level ->
                    level.isToday = (position == 0 && level.position == DateUtils.getNowday())
                }

                mAdapter?.notifyDataSetChanged()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                this@UserLevelActivity.dismiss()
            }
        })
    }

    private fun getLevel() {
        showLoading()
        getMyLevel(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                // Stored for onChildClick, which passes a null level if this reply has not
                // arrived.
                level = JSON.parseObject(result, LevelBean::class.java)
                // Levels start at 1, so level 1 maps to index 0 of HoneyContext's level list.
                Glide.with(this@UserLevelActivity)
                        .load(HoneyContext.getInstance().level[level!!.level!!-1].levelIcon).into(iv_my_level)
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
            }

        })
    }

    var level: LevelBean? = null
    /**
     * Both text views registered this activity as their click listener in initView, and the `when`
     * matches the clicked view against them.
     */
    override fun onChildClick(view: Any) {
        when (view) {
            tv_ranking -> {
                startRankingListActivity(this)
            }
            tv_inviolable_rights -> {
                startInviolableRightsActivity(this, level?.level)
            }
        }
    }

    /**
     * scrollView长截图
     */
    fun shotScrollView(scrollView: NestedScrollView): Bitmap? {
        // Summing the child heights gives the full content height, not just the visible part, so
        // the bitmap holds the whole page.
        var h = 0
        var bitmap: Bitmap? = null
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            // RGB_565 has no alpha channel, so any area left transparent would show the bitmap's
            // initial black; painting the children white avoids this, and the change stays on the
            // views.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }

        bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)

        return bitmap
    }


}
