/*
 * Downloads a file from a URL through the system DownloadManager into the app's external Downloads
 * directory, reports its progress and reacts when it finishes. A caller invokes startService with
 * the URL and a foreground flag. onStartCommand reads both, and startDownload enqueues the
 * request, records the id-to-path pair in mApkPaths and starts a polling thread that broadcasts a
 * percentage inside the app once a second. DownloadFinishReceiver is registered in onCreate and
 * unregistered in onDestroy; on completion it looks the id up in mApkPaths, may pass the file to
 * upFilePermission and installApk, then broadcasts 100.
 */
package com.dorritia.honeyVem.member

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.support.v4.util.LongSparseArray
import android.text.TextUtils
import java.io.File

class HDownloadService:Service() {

    companion object{
        /**
         * Extra keys shared by startService and onStartCommand, so both sides read and write the
         * same intent fields.
         */
        val KEY_PATH="KEY_PATH"
        val KEY_ISFORES="KEY_ISFORES"
        //开启下载服务
        fun startService(context: Context, path:String, isFores: Boolean){
            val intent= Intent(context, HDownloadService::class.java)
            intent.putExtra(KEY_PATH,path)
            intent.putExtra(KEY_ISFORES,isFores)
            context.startService(intent)
        }
    }

    /**
     * Holds only the most recently enqueued id; the polling thread and the notification-click
     * branch both read it, while mApkPaths keeps every id.
     */
    private var mDownloadId:Long = 0
    private var mReceiver: DownloadFinishReceiver?=null
    private var mDownloadManager: DownloadManager?=null
    private var mApkPaths: LongSparseArray<String> ?=null
    val apkName="yunshi.apk"
    /**
     * Nullable because a null intent in onStartCommand yields null here; startDownload turns null
     * into false before using it.
     */
    var isFores: Boolean?=false
    override fun onCreate() {
        super.onCreate()
        mDownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        mApkPaths = LongSparseArray()
        mReceiver = DownloadFinishReceiver()
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        registerReceiver(mReceiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val path= intent?.getStringExtra(KEY_PATH)
        // With a null intent, path is also null and no download starts.
        isFores= intent?.getBooleanExtra(KEY_ISFORES, false)
        path?.apply {
            startDownload(path)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    private fun startDownload(apkUrl: String) {
        clearFile(this, apkName)
        val request = DownloadManager.Request(Uri.parse(apkUrl))
        //本app私有目录的文件的uri，跟Environment.getExternalStorageDirectory()无关，不需要申请SD卡读写权限了
        val apkFile = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                apkName)
        request.setDestinationUri(Uri.fromFile(apkFile))
        //仅在下载完成后通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
        //前台下载时不在系统下载列表中显示
        if(isFores==null){
            isFores=false
        }
        // A foreground download is hidden from the system downloads list; otherwise it is shown.
        request.setVisibleInDownloadsUi(!isFores!!)
        mDownloadId = mDownloadManager!!.enqueue(request)
        mApkPaths!!.put(mDownloadId, apkFile.absolutePath)

        //获取进度值
        getProgress()
    }

    /**
     * 获取下载进度
     */
    private fun getProgress() {
        Thread(Runnable {
            var downloading = true
            var count = 0
            while (downloading) {
                val query = DownloadManager.Query().setFilterById(mDownloadId)
                var cursor: Cursor? = null
                try {
                    //执行query
                    cursor = mDownloadManager!!.query(query)
                    if (cursor != null && cursor.moveToFirst()) {
                        //已经下载的字节数
                        val currentSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        //总需下载的字节数
                        val totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // The float factor avoids integer division truncating to 0, e.g. 512000 of
                        // 1024000 bytes gives 0.5 × 100 = 50.
                        count = (currentSize * 1f / totalSize * 100).toInt()
                        // The loop stops on a failed status or a missing row; otherwise it stops
                        // after the broadcast once count reaches 100.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            downloading = false
                        }
                    } else {
                        downloading = false
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close()
                    }
                }

                // Sent on every pass, including the last, so listeners receive the final
                // percentage before polling ends.
                sendBroadcast(count)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                if (count >= 100) {
                    downloading = false
                }
            }
        }).start()
    }

    /**
     * type carries the percentage; the path extra is added only when non-empty.
     */
    private fun sendBroadcast( type:Int,path:String=""){
        val intent=Intent("ezy.boost.flutterdeom.hfshop.com.leagueplugin.update.downloadBroadcast")
        intent.setPackage(packageName)
        intent.putExtra("type",type)
        if(!TextUtils.isEmpty(path)){
            intent.putExtra("path",path)
        }
        sendBroadcast(intent);
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    inner class DownloadFinishReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                //如果下载的是本app
                var apkPath = mApkPaths!![completeDownloadId] ?: return
                // Below API 26 the file goes straight to installation; from API 26 it does only if
                // canRequestPackageInstalls is true, otherwise the path is kept.
                if (apkPath.isNotEmpty() && Build.VERSION.SDK_INT < 26) {
                    //8.0以下使用
                    upFilePermission(apkPath)
                    installApk(context, apkPath)
                    // Clearing the path makes the broadcast below carry no path, so listeners get
                    // a path only when installation was not started here.
                    apkPath=""
                }else if(Build.VERSION.SDK_INT >= 26){
                    val hasInstallPermission = packageManager.canRequestPackageInstalls()
                    if (hasInstallPermission){
                        upFilePermission(apkPath)
                        installApk(context, apkPath)
                        apkPath=""
                    }
                }
                sendBroadcast(100,apkPath)

            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED == intent.action) {
                //点击通知栏取消下载
                if(isFores != true){
                    mDownloadManager!!.remove(mDownloadId)
                }
            }
        }
    }
}
