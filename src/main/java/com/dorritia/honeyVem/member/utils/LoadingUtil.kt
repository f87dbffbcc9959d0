/*
 * Extension functions that show or hide the view with id load_view by switching its visibility
 * between VISIBLE and GONE. The Activity versions look it up in the activity, and the Fragment
 * versions look it up under the root view passed in.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.app.Fragment
import android.view.View
import com.dorritia.honeyVem.member.R

fun Activity.showLoading() {
    val view=findViewById<View>(R.id.load_view)
    view.visibility= View.VISIBLE
}

fun Activity.dismiss() {
    val view=findViewById<View>(R.id.load_view)
    view.visibility= View.GONE
}

fun Fragment.showLoading(view: View) {
    val childView=view.findViewById<View>(R.id.load_view)
    childView.visibility= View.VISIBLE
}

fun Fragment.dismiss(view: View) {
    val childView=view.findViewById<View>(R.id.load_view)
    childView.visibility= View.GONE
}
