/*
 * Fragment counterpart of the base activity: it wraps the subclass layout in the shared base
 * layout, builds a title helper over that view and subscribes to the default EventBus.
 * Registration happens in onViewCreated, which then calls initView before initData, the reverse of
 * the activity's order. The loading helpers do nothing once the host activity is gone or
 * finishing.
 */
package com.dorritia.honeyVem.member.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.utils.TitleUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragmentNew : Fragment() {
    var mView: View? = null
    lateinit var mTitle: TitleUtil
    lateinit var eventBus: EventBus

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The returned root is the shared base layout; getLayoutId() is inflated into its
        // fl_container at index 0, beneath any views already there.
        mView = inflater!!.inflate(R.layout.base_activity, null)
        val flContainer = mView?.findViewById<FrameLayout>(R.id.fl_container)
        val view = inflater.inflate(getLayoutId(), null)
        flContainer?.addView(view, 0)
        // Requires the fragment to be attached to an AppCompatActivity at this point.
        mTitle = TitleUtil(activity!! as AppCompatActivity, mView!!)
        return mView!!
    }


    abstract fun getLayoutId(): Int


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // Views exist by now, so initView can look them up before initData runs.
        initView()
        initData()
    }

    abstract fun initData()
    abstract fun initView()


    fun showLoading() {
        // The guard skips the update while the activity is finishing; view is the root returned
        // from onCreateView.
        if (activity != null && !activity!!.isFinishing) {
            if (!HoneyContext.getInstance().loading) {
                HoneyContext.getInstance().saveLoading(true)
                view!!.findViewById<LinearLayout>(R.id.load_view).visibility = View.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id.load_view).visibility = View.VISIBLE
            }
        }
    }

    fun hideLoading() {
        if (activity != null && !activity!!.isFinishing) {
            HoneyContext.getInstance().saveLoading(false)
            view!!.findViewById<LinearLayout>(R.id.load_view).visibility = View.GONE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when the fragment is destroyed, so events can still arrive after its
        // view has been torn down.
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRefreshEvent(event: HoneyResultEvent) {
    }


}
