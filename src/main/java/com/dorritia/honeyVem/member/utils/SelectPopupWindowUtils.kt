/*
 * Builds popup pickers that sit at the bottom of an Activity: a cascading picker of up to three
 * wheels and a single-wheel picker, both inflated from the same layout. In the cascade, a change
 * on a wheel asks the listener for the next level's items and loads them into the wheel below. A
 * change on the second wheel refreshes the third in the same way. Both pickers dim the activity
 * window to alpha 0.3 while shown and restore full opacity in their dismiss listener.
 * getDefaultPosition turns a default name or code into the starting index for every wheel.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.inter.OnCascadeSelectListener
import com.dorritia.honeyVem.member.inter.OnWheelSelectListener
import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList
import com.dorritia.honeyVem.member.widget.wheel.WheelView

/**
 * level sets how many wheels are used (1 to 3), list holds the starting items for each level, and
 * defaultV holds the default name or code for each level. Cancel and confirm both close the popup
 * and report through onSelectedOver, with false and true respectively.
 */
fun Activity.showCascadeSelectWindow(
    listener: OnCascadeSelectListener,
    title: String, level: Int, list: List<List<DictionaryList>>,
    defaultV: List<String>? = ArrayList()
) {
    val view = View.inflate(this, R.layout.windown_wheel_select, null)
    // The last argument, true, makes the popup focusable; its width fills the screen and its
    // height wraps the wheels.
    val popWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    view.findViewById<TextView>(R.id.tv_title).text = title
    val wheelView1 = view.findViewById<WheelView>(R.id.wheel_view1)
    val wheelView2 = view.findViewById<WheelView>(R.id.wheel_view2)
    val wheelView3 = view.findViewById<WheelView>(R.id.wheel_view3)
    // Levels that are not supplied fall back to empty lists, so a list shorter than level never
    // indexes out of range. An empty list2 or list3 also stops the cascade from refilling that
    // wheel.
    val list1: List<DictionaryList> = if(list.isNotEmpty()) list[0] else ArrayList()
    val list2: List<DictionaryList> = if(list.size>1) list[1] else ArrayList()
    val list3: List<DictionaryList> = if(list.size>2) list[2] else ArrayList()
    var first=""
    var second=""
    var third=""
    // Missing defaults stay as empty strings, which getDefaultPosition maps to index 0.
    if(defaultV!=null&&defaultV.isNotEmpty()){
        first=defaultV[0]
    }
    if(defaultV!=null&&defaultV.size>1){
        second=defaultV[1]
    }
    if(defaultV!=null&&defaultV.size>2){
        third=defaultV[2]
    }
    //选择城市
    wheelView1.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
        override fun onItemSelected(index: Int, item: DictionaryList) {
            // The listener returns the child list for the next level; null means there is nothing
            // to cascade.
            val childList2 = listener.onItemSelected(1, index,item.itemName, item.itemCode)
            if (level > 1 && childList2 != null && list2.isNotEmpty()) {
                //设置区域数据
                var position = 0
                // The default for wheel 2 is restored only while wheel 1 still shows the default
                // first item, compared by name only. After the user picks a different item, wheel
                // 2 starts at index 0.
                if (wheelView1.selectedItem.itemName==first){
                    position = getDefaultPosition(childList2, second)
                }
                wheelView2.setItems(childList2, position)
                //获取城镇数据
                val childList3 = if (childList2.isEmpty()) null else listener.onItemSelected(2, position, childList2[position].itemName, childList2[position].itemCode)
                if (level > 2 && childList3 != null && list3.isNotEmpty()) {
                    //默认城镇
                    var position1 = 0
                    // Both parent wheels must still show their defaults for third to be restored.
                    // For example, with first=A and second=B, wheel 1 on A and wheel 2 on C gives
                    // position1=0.
                    if ((wheelView1.selectedItem.itemName==first)
                        &&(wheelView2.selectedItem.itemName==second)) {
                        position1 = getDefaultPosition(childList3, third)
                    }
                    wheelView3.setItems(childList3, position1)
                }
            }
        }
    })
    // This listener is registered before the items are set, and the starting position comes from
    // first.
    wheelView1.setItems(list1, getDefaultPosition(list1,first))
    //选择区域
    if (level>1){
        wheelView2.visibility= View.VISIBLE
        wheelView2.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: DictionaryList) {
                val childList3 =listener.onItemSelected(2, index,item.itemName, item.itemCode)
                if (level > 2 && childList3 != null && list3.isNotEmpty()) {
                    //设置城镇数据
                    var postion = 0
                    if ((wheelView1.selectedItem.itemName==first)
                        &&(wheelView2.selectedItem.itemName==second)) {
                        postion = getDefaultPosition(childList3, third)
                    }
                    wheelView3.setItems(childList3, postion)
                }
            }
        })
        wheelView2.setItems(list2, getDefaultPosition(list2,second))
    }
    // 选择城镇
    if (level > 2) {
        wheelView3.visibility= View.VISIBLE
        wheelView3.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: DictionaryList) {
                // The last level has no children, so the listener's return value is ignored.
                listener.onItemSelected(3, index,item.itemName, item.itemCode)
            }
        })
        wheelView3.setItems(list3, getDefaultPosition(list3,third))
    }
    view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            listener.onSelectedOver(false)
            popWindow.dismiss()
        }
    })
    view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            listener.onSelectedOver(true)
            popWindow.dismiss()
        }
    })
    popWindow.setOutsideTouchable(true)
    // A transparent background drawable is set along with outside touches, so a tap outside the
    // popup can close it.
    popWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
    // 添加弹出、弹入的动画
    popWindow.setOutsideTouchable(true)
    popWindow.setTouchable(true)

    // Y moves from 1 (one parent height down) to 0, so the content slides up into place over 200
    // ms and speeds up as it goes.
    val animation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0f)
    animation.setInterpolator(AccelerateInterpolator())
    animation.setDuration(200)
    // 关闭时恢复窗口透明度
    popWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            // Undoes the dimming applied after the popup is shown: alpha goes back to 1.0 and the
            // dim flag is cleared, whether a button or an outside tap closed the popup.
            val lp: WindowManager.LayoutParams = getWindow().getAttributes()
            lp.alpha = 1.0f
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            getWindow().setAttributes(lp)
        }
    })
    val rootView: ViewGroup = findViewById(android.R.id.content)
    // Anchored to the first child of the content view and placed at the bottom of the window with
    // no offset.
    popWindow.showAtLocation(rootView.getChildAt(0), Gravity.BOTTOM, 0, 0)
    view.setAnimation(animation)
    //设置窗口透明度
    val lp: WindowManager.LayoutParams = getWindow().getAttributes()
    lp.alpha = 0.3F
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    getWindow().setAttributes(lp)

}

/**
 * 获取城市默认位置
 */
private fun getDefaultPosition(list: List<DictionaryList>, value: String?): Int {
    // Returns the index of the last entry whose code or name equals value, or 0 when value is null
    // or empty or nothing matches. For example, names [A, B, A] with value A give 2.
    var position = 0
    if (!TextUtils.isEmpty(value)) {
        for ( i in list.indices) {
            if (list[i].itemCode==value||list[i].itemName==value) {
                position = i
            }
        }
    }
    return position
}

/**
 * Single-level variant: cancel closes the popup with no callback, and confirm reports the choice
 * only if it differs from defaultV.
 */
fun Activity.showWheelSelectWindow(
    listener: OnWheelSelectListener,
    title: String, list: List<DictionaryList>,
    defaultV: String?=""
) {
    val view = View.inflate(this, R.layout.windown_wheel_select, null)
    val popWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    val wheelView1 = view.findViewById<WheelView>(R.id.wheel_view1)
    wheelView1.setItems(list, getDefaultPosition(list, defaultV))
    view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            popWindow.dismiss()
        }
    })
    view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            val pos = wheelView1.selectedPosition
            val code = wheelView1.selectedItem.itemCode
            val itemName= wheelView1.selectedItem.itemName
            // Both code and name must differ from defaultV, so confirming the unchanged default,
            // given as either its code or its name, sends nothing. With defaultV empty, any item
            // whose code and name are both non-empty is reported.
            if ((code!=defaultV)&&(itemName!=defaultV)) {
                listener.onItemSelected(pos,itemName, code)
            }
            popWindow.dismiss()
        }
    })
    view.findViewById<TextView>(R.id.tv_title).text = title
    popWindow.setOutsideTouchable(true)
    popWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
    // 添加弹出、弹入的动画
    popWindow.setOutsideTouchable(true)
    popWindow.setTouchable(true)

    val animation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0f)
    animation.setInterpolator(AccelerateInterpolator())
    animation.setDuration(200)
    // 关闭时恢复窗口透明度
    popWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            val lp: WindowManager.LayoutParams = getWindow().getAttributes()
            lp.alpha = 1.0f
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            getWindow().setAttributes(lp)
        }
    })
    val rootView: ViewGroup = findViewById(android.R.id.content)
    popWindow.showAtLocation(rootView.getChildAt(0), Gravity.BOTTOM, 0, 0)
    view.setAnimation(animation)
    //设置窗口透明度
    val lp: WindowManager.LayoutParams = getWindow().getAttributes()
    lp.alpha = 0.3F
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    getWindow().setAttributes(lp)

}
