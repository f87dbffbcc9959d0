/*
 * Base screen that places each subclass layout inside a shared frame layout, attaches a title bar
 * helper and subscribes the activity to the default EventBus. onCreate sets the shared layout,
 * registers with the bus, inflates getLayoutId() into its container, builds the title helper and
 * makes the status bar translucent, then calls initData before initView. Clicks routed through
 * onClick hide the keyboard and play haptic feedback before reaching onChildClick. showLoading and
 * hideLoading switch a load view found by id and keep a loading flag in HoneyContext in step with
 * it.
 */
package com.dorritia.honeyVem.member.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.utils.StatusBarUtils
import com.dorritia.honeyVem.member.utils.TitleUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivityNew : AppCompatActivity(), View.OnClickListener {
    var baseView: View? = null
    lateinit var titleUtil: TitleUtil
    lateinit var eventBus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity)
        eventBus = EventBus.getDefault()
        // EventBus throws if the same subscriber registers twice, so the check lets this run
        // safely on every onCreate.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        val flContainer = findViewById<FrameLayout>(R.id.fl_container)
        baseView = layoutInflater?.inflate(getLayoutId(), null)
        // Index 0 puts the subclass layout first in the container, so it is drawn beneath any
        // views the base layout already placed there.
        flContainer.addView(baseView, 0)

        // Created after setContentView, so the decor view it receives already holds the base
        // layout.
        titleUtil = TitleUtil(this, window.decorView)

        setBarTranslucent(this)
        initData()
        initView(savedInstanceState)
    }

    abstract fun getLayoutId(): Int
    abstract fun initData()
    abstract fun initView(savedInstanceState: Bundle?)

    override fun onClick(v: View?) {
        pSet(v)
        onChildClick(v!!)
    }

    open fun onChildClick(view: Any) {
    }

    /**
     * Hides the soft keyboard using the window token of the decor view, then plays a long-press
     * haptic on that decor view even when the user has turned haptics off system-wide.
     */
    private fun pSet(v: View?) {
        val v = getWindow().peekDecorView()
        if (null != v) {
            val imm =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0) //强制隐藏键盘
        }
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    fun setBarTranslucent(activity: Activity) {
        // 设置根布局没有 fitSystemWindows，将根布局的参数传入值，设置透明状态栏
        StatusBarUtils.setRootViewFitsSystemWindows(activity, false)
        // 透明状态栏
        StatusBarUtils.setTranslucentStatus(activity)
        // 设置状态栏默认为深色，若操作系统不支持修改状态栏颜色，则变为默认半透明颜色
        if (!StatusBarUtils.setStatusBarDarkTheme(activity, true)) {
            // 如果不支持修改状态栏颜色，则让状态栏颜色为半透明
            StatusBarUtils.setStatusBarColor(activity, 0x55000000)
        }
    }


    fun showLoading() {
        // Both branches show the view; the shared flag is written only when it is still false, so
        // repeated calls leave it true.
        if (!HoneyContext.getInstance().loading) {
            HoneyContext.getInstance().saveLoading(true)
            findViewById<LinearLayout>(R.id.load_view).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.load_view).visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        // The flag is cleared unconditionally, even if showLoading was never called on this
        // screen.
        HoneyContext.getInstance().saveLoading(false)
        findViewById<LinearLayout>(R.id.load_view).visibility = View.GONE
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the bus no longer holds this activity once it is
        // destroyed.
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRefreshEvent(event: HoneyResultEvent) {
    }


}
