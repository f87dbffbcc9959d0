/*
 * Shows an update prompt built from an UpdateBean carried in the launching intent. It displays the
 * remark text and hides the cancel button when beForce is "Y" or "y". Tapping ok first checks, on
 * API 26 and later, that this app may install packages. If not, it sends the user to the
 * unknown-sources settings screen and replays the click from onActivityResult once that is
 * allowed. An http-prefixed URL then opens DownloadDialogActivity and starts HDownloadService.
 * Forced updates block both cancel and back, and onCreate also requests storage permissions.
 */
package com.dorritia.honeyVem.member

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.dorritia.honeyVem.member.utils.StatusBarUtils

class UpDateActivity : Activity(),View.OnClickListener {


    var jjdxmUpdateContent: TextView? = null

    override fun onClick(v: View?) {
        if (v?.id == R.id.jjdxm_update_id_cancel) {
            // A forced update ignores cancel, so the prompt cannot be dismissed this way.
            if (mUpdate?.beForce == "Y" || mUpdate?.beForce == "y") {
                return
            }
            finish()
            return
        }
        if (v?.id == R.id.jjdxm_update_id_ok) {
            //---8.0新特性----未知来源
            if (android.os.Build.VERSION.SDK_INT >= 26 && packageManager.canRequestPackageInstalls()
                    || android.os.Build.VERSION.SDK_INT < 26) {

            } else {
                // Reached only on API 26+ when package installs are not allowed; the settings
                // screen reports back through onActivityResult under REQUEST_CODE_UNKNOWN_APP.
                showLongToast(this, "请打开允许更新应用的权限...")
                val packageUri = Uri.parse("package:$packageName")
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
                startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP)
                return
            }

            // A URL not starting with "http" (the check also accepts "https") shows a toast and
            // leaves the prompt open.
            if (mUpdate!!.appDownloadUrl!!.startsWith("http")) {
                // The dialog and the service both receive the same forced flag.
                DownloadDialogActivity.startActivity(this, mUpdate?.beForce == "Y" || mUpdate?.beForce == "y")
                HDownloadService.startService(this, mUpdate!!.appDownloadUrl!!, mUpdate?.beForce == "Y" || mUpdate?.beForce == "y")
            } else {
                showLongToast(this, "下载地址解析失败...")
                return
            }
            // Only "N" or "n" keeps the prompt open after the download starts; any other value,
            // including null, falls through to finish().
            if (mUpdate?.beForce == "N" || mUpdate?.beForce == "n") {
                return
            }
            finish()
        }
    }

    private val REQUEST_CODE_UNKNOWN_APP = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_UNKNOWN_APP -> {
                // Rechecks the permission and replays the ok click, so the download proceeds
                // without a second tap; if it is still refused, nothing happens.
                if (android.os.Build.VERSION.SDK_INT < 26 || packageManager.canRequestPackageInstalls()) {
                    onClick(findViewById(R.id.jjdxm_update_id_ok))
                }
            }
        }
    }

    companion object {

        val KEY_DATA = "Key_data"

        /**
         * Puts the bean under KEY_DATA, which onCreate reads back; UpdateBean must stay
         * Serializable for this extra.
         */
        fun startActivity(context: Context, updateBean: UpdateBean) {

            val intent = Intent(context, UpDateActivity::class.java)
            intent.putExtra(KEY_DATA, updateBean)
            context.startActivity(intent)
        }
    }

    var mUpdate: UpdateBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_dialog)

        // The non-null cast needs the intent to carry KEY_DATA, as startActivity in the companion
        // provides.
        mUpdate = intent.getSerializableExtra(KEY_DATA) as UpdateBean

        val jjdxmCancel = findViewById<Button>(R.id.jjdxm_update_id_cancel)
        jjdxmCancel.setOnClickListener(this)
        val jjdxmId = findViewById<Button>(R.id.jjdxm_update_id_ok)
        jjdxmId.setOnClickListener(this)

        jjdxmUpdateContent = findViewById(R.id.jjdxm_update_content)
        jjdxmUpdateContent!!.text = mUpdate!!.remark

        if (mUpdate?.beForce == "Y" || mUpdate?.beForce == "y") {
            findViewById<Button>(R.id.jjdxm_update_id_cancel).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.jjdxm_update_id_cancel).visibility = View.VISIBLE
        }

        // Only WRITE is checked, but READ and WRITE are both requested under 0x155, which
        // onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0x155)
        }
        setTranslucent()
    }

    /**
     * Measured sizes are zero before layout, so margins are set once the window has focus; each
     * later focus gain reapplies the same values.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus)
            initLayout()
        super.onWindowFocusChanged(hasFocus)
    }
    private fun initLayout() {
        val img = findViewById<ImageView>(R.id.image)

        val imgHeight = img.measuredHeight

        val onlyWeiXinView = findViewById<LinearLayout>(R.id.popup_anima)
        //设置边距
        val onlyWeiXinLayoutParams = onlyWeiXinView.layoutParams as (RelativeLayout.LayoutParams)
        // The top margin is half the image height, e.g. a 200 px image gives 100 px; the other
        // margins are kept.
        onlyWeiXinLayoutParams.setMargins(onlyWeiXinLayoutParams.leftMargin, imgHeight / 2,
                onlyWeiXinLayoutParams.rightMargin, onlyWeiXinLayoutParams.bottomMargin)
        onlyWeiXinView.layoutParams = onlyWeiXinLayoutParams

        //设置边距
        val contentView = findViewById<TextView>(R.id.jjdxm_update_title)

        // This cast requires the title's parent to be a LinearLayout, just as the earlier cast
        // requires a RelativeLayout parent.
        val contentLayoutParams = contentView.layoutParams as (LinearLayout.LayoutParams)
        contentLayoutParams.setMargins(contentLayoutParams.leftMargin, imgHeight / 2,
                contentLayoutParams.rightMargin, contentLayoutParams.bottomMargin)
        contentView.layoutParams = contentLayoutParams
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result (request interrupted) or denial of the first requested permission,
        // READ_EXTERNAL_STORAGE, closes the prompt.
        if (requestCode == 0x155 && (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            Toast.makeText(this, "权限被拒绝无法进行更新", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onBackPressed() {
        // Back is swallowed for forced updates, matching the hidden cancel button.
        if (mUpdate?.beForce == "Y" || mUpdate?.beForce == "y") {
            return
        }
        super.onBackPressed()
    }

    fun setTranslucent() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, false)
        StatusBarUtils.setTranslucentStatus(this)

        // Falls back to a fixed status bar color when the dark-theme call returns false.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, R.color.color_55000000)
        }
    }

}
