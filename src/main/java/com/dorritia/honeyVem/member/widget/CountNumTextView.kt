/*
 * A quantity stepper view that inflates a layout with a decrease area, a count label and an
 * increase area, and adds it to itself aligned right. The count lives only as text in mCountTv and
 * is read back through currentCount on every step. Clicks on the two RelativeLayout areas pass
 * through the shared isVaildClick throttle, move the count within minCount..maxCount, and toggle
 * the other area's clickability. The two optional listeners are read at click time, so they can be
 * set at any point after construction.
 */
package com.dorritia.honeyVem.member.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R

class CountNumTextView : LinearLayout {
    companion object {
        private var MIN_CLICK_DELAY_TIME = 300 //少于300毫秒点击不生效
    }

    private var mAddIv: TextView? = null
    private var mCountTv: TextView? = null
    private var mDescreaseIv: TextView? = null

    private var mAddRl: RelativeLayout? = null
    private var mDescreaseRl: RelativeLayout? = null

    /**
     * 最小数量
     */
    var minCount = 1
    /**
     * 最大数量
     */

    var maxCount = 99999
        set(count) {
            // Setting a new maximum always makes the add area clickable again, whatever the
            // current count. Property initializers assign the backing field directly, so this
            // setter runs only after initView has filled mAddRl.
            field = count
            mAddRl!!.isClickable = true
        }

    private var lastClickTime: Long = 0

    /**
     * Both areas share lastClickTime, and a rejected click leaves it unchanged. For example,
     * clicks at 0, 200 and 350 ms: the first is accepted, the second is dropped, and the third is
     * accepted because 350 - 0 >= 300.
     */
    private fun isVaildClick(): Boolean {
        var flag = true
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            flag = true
        } else {
            flag = false
        }
        return flag
    }

    val currentCount: Int
        get() {
            return if (mCountTv != null) {
                // Blank text reads as 0. Non-numeric text makes Integer.valueOf throw
                // NumberFormatException.
                Integer.valueOf(if (TextUtils.isEmpty(mCountTv!!.text.toString().trim { it <= ' ' })) "0" else mCountTv!!.text.toString().trim { it <= ' ' })
            } else 0

        }

    val num: String
        get() {
            return if (mCountTv != null) {
                mCountTv!!.text.toString().trim { it <= ' ' }
            } else ""

        }


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        val view = View.inflate(context, R.layout.view_ldgo_addnum, null)
        setViewLogic(view)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = layoutParams
        gravity = Gravity.RIGHT
        addView(view)
    }

    private fun setViewLogic(view: View) {
        mAddIv = view.findViewById(R.id.count_add_iv) as TextView
        mCountTv = view.findViewById(R.id.count_num_tv) as TextView
        mDescreaseIv = view.findViewById(R.id.count_descrease_iv) as TextView

        mAddRl = view.findViewById(R.id.count_add_rl) as RelativeLayout
        mDescreaseRl = view.findViewById(R.id.count_descrease_rl) as RelativeLayout

        mDescreaseRl!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isVaildClick()) {
                    return
                }
                // At or below the minimum, the delete-all listener decides the outcome. If it
                // returns true, the count shows 0 and the decrease area is disabled. If it returns
                // false, the count is reset to minCount. With no listener, isHidden keeps its
                // previous answer.
                if (currentCount <= minCount) {
                    if (onDelOrAddAllState != null) {
                        isHidden = onDelOrAddAllState!!.onDeleteAll()
                    }
                    if (isHidden) {
                        mCountTv!!.text = "0"
                        mDescreaseRl!!.isClickable = false
                    } else {
                        mCountTv!!.text = minCount.toString() + ""
                    }
                } else {
                    // Normal step down: text 3 becomes 2, and onDel receives "2".
                    mCountTv!!.text = (currentCount - 1).toString() + ""
                    if (onNumberNormalChanged != null) {
                        onNumberNormalChanged!!.onDel(num)
                    }
                }
                if (currentCount < maxCount) {
                    mAddRl!!.isClickable = true
                }
            }
        })

        mAddRl!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isVaildClick()) {
                    return
                }
                // The count is raised first and checked afterwards. With maxCount 5 and text 5, it
                // becomes 6 and then rolls back to 5. In that case onAddAll fires instead of
                // onAdd.
                mCountTv!!.text = (currentCount + 1).toString() + ""
                if (currentCount >= minCount) {
                    mDescreaseRl!!.isClickable = true
                }
                if (currentCount > maxCount) {
                    mCountTv!!.text = (currentCount - 1).toString() + ""
                    if (onDelOrAddAllState != null) {
                        onDelOrAddAllState!!.onAddAll()
                    }
                } else {
                    if (onNumberNormalChanged != null) {
                        onNumberNormalChanged!!.onAdd(num)
                    }
                }
            }
        })
    }

    /**
     * Holds the last result of onDeleteAll and persists across clicks.
     */
    private var isHidden: Boolean = false

    fun addEnable(enable: Boolean) {
        mAddRl!!.isClickable = enable
    }

    fun delEnable(enable: Boolean) {
        mDescreaseRl!!.isClickable = enable
    }

    /**
     * Values below minCount are shown as 0 and disable the decrease area. This method does not
     * check maxCount, change the add area, or notify any listener.
     */
    fun setNum(num: Int) {
        if (mCountTv != null) {
            mCountTv!!.text = num.toString() + ""
            if (num >= minCount) {
                mDescreaseRl!!.isClickable = true
            } else {
                mCountTv!!.text = "0"
                mDescreaseRl!!.isClickable = false
            }
        }
    }

    val plusText: TextView get() {
        return mAddIv!!
    }

    val numText: TextView get() {
        return mCountTv!!
    }

    var onNumberNormalChanged: OnNumberNormalChanged? = null
    fun addOnNumberNormalChanged(onNumberNormalChanged: OnNumberNormalChanged) {
        this.onNumberNormalChanged = onNumberNormalChanged
    }

    var onDelOrAddAllState: OnDelOrAddAllState? = null
    fun addOnDelOrAddAllState(onDelOrAddAllState: OnDelOrAddAllState) {
        this.onDelOrAddAllState = onDelOrAddAllState
    }

    interface OnNumberNormalChanged {
        fun onAdd(number: String)
        fun onDel(number: String)
    }

    /**
     * onDeleteAll returns whether the count should drop to 0 when decreasing at the minimum.
     * onAddAll is called when an increase would pass maxCount.
     */
    interface OnDelOrAddAllState {
        fun onDeleteAll(): Boolean
        fun onAddAll()
    }
}
