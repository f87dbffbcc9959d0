/*
 * Shows a dialog that follows download progress sent by broadcast on ACTION_DOWNLOAD and then
 * offers to install the downloaded file. startActivity passes the force flag, and onCreate reads
 * it, finds the views and only then registers the receiver, so the receiver's view references are
 * already set when a broadcast arrives. The force flag decides whether the action button shows at
 * start, whether back closes the screen, and what a finished download without a path does.
 */
package com.dorritia.honeyVem.member

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 下载进度弹窗：显示 HDownloadService 广播的下载进度
 */
class DownloadDialogActivity : Activity() {

    companion object {
        val KEY_FORCE = "KEY_FORCE"
        val ACTION_DOWNLOAD = "ezy.boost.flutterdeom.hfshop.com.leagueplugin.update.downloadBroadcast"

        fun startActivity(context: Context, force: Boolean) {
            val intent = Intent(context, DownloadDialogActivity::class.java)
            intent.putExtra(KEY_FORCE, force)
            context.startActivity(intent)
        }
    }

    private var force = false
    private var apkPath = ""
    private var progressBar: ProgressBar? = null
    private var tvProgress: TextView? = null
    private var tvAction: TextView? = null

    /**
     * The "type" extra is the percent done, 0 when absent; 45 sets the bar to 45 and the text to
     * 45%. At 100 or more, a non-empty "path" extra turns the action into an install button for
     * that file; without a path a non-forced dialog closes and a forced one stays with a prompt to
     * install.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val progress = intent.getIntExtra("type", 0)
            progressBar!!.progress = progress
            tvProgress!!.text = "已下载 $progress%"
            if (progress >= 100) {
                val path = intent.getStringExtra("path")
                if (!TextUtils.isEmpty(path)) {
                    //未能自动安装，由用户点击安装
                    apkPath = path!!
                    tvProgress!!.text = "下载完成"
                    tvAction!!.text = "立即安装"
                    tvAction!!.visibility = View.VISIBLE
                } else if (!force) {
                    finish()
                } else {
                    tvProgress!!.text = "下载完成，请安装新版本"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_dialog)
        setFinishOnTouchOutside(false)
        // A missing extra counts as not forced.
        force = intent.getBooleanExtra(KEY_FORCE, false)
        progressBar = findViewById(R.id.pb_download)
        tvProgress = findViewById(R.id.tv_download_progress)
        tvAction = findViewById(R.id.tv_download_action)
        //非强制更新可转到后台下载
        tvAction!!.visibility = if (force) View.GONE else View.VISIBLE
        // Once a finished download has left a path, the file is made readable for all before the
        // installer opens; until then the button only closes the dialog.
        tvAction!!.setOnClickListener {
            if (apkPath.isNotEmpty()) {
                upFilePermission(apkPath)
                installApk(this, apkPath)
            } else {
                finish()
            }
        }
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, IntentFilter(ACTION_DOWNLOAD), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, IntentFilter(ACTION_DOWNLOAD))
        }
    }

    override fun onBackPressed() {
        // A forced update cannot be left with the back button.
        if (force) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops once the dialog is gone.
        unregisterReceiver(receiver)
        super.onDestroy()
    }
}
