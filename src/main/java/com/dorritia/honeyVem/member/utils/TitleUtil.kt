package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorritia.honeyVem.member.R

/**
 * Drives the title bar (rly_title) of base_activity found under root. The bar stays hidden until
 * a title is set; its back button closes the activity.
 */
class TitleUtil(private val activity: Activity, root: View) {
    private val titleBar: View = root.findViewById<View>(R.id.rly_title)!!
    private val tvTitle: TextView = titleBar.findViewById<TextView>(R.id.tv_title)!!
    private val imgBack: View = titleBar.findViewById<View>(R.id.img_back)!!
    private val imgOther: ImageView = titleBar.findViewById<ImageView>(R.id.img_other)!!
    private val tvRight: TextView = titleBar.findViewById<TextView>(R.id.tv_right)!!

    init {
        imgBack.setOnClickListener { activity.finish() }
    }

    fun setTitle(title: String) {
        titleBar.visibility = View.VISIBLE
        tvTitle.text = title
    }

    /**
     * Also paints the bar with backgroundColor.
     */
    fun setTitle(title: String, backgroundColor: Int) {
        setTitle(title)
        titleBar.setBackgroundColor(backgroundColor)
    }

    /**
     * Shows an icon (res) and/or a text (title) at the right of the bar, both calling listener.
     */
    fun setRightTitle(@DrawableRes res: Int = 0, listener: View.OnClickListener, title: String = "") {
        if (res != 0) {
            imgOther.setImageResource(res)
            imgOther.visibility = View.VISIBLE
            imgOther.setOnClickListener(listener)
        }
        if (title.isNotEmpty()) {
            tvRight.text = title
            tvRight.visibility = View.VISIBLE
            tvRight.setOnClickListener(listener)
        }
    }

    fun setBackVisible(visible: Boolean) {
        imgBack.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
