/*
 * Shows a bottom-anchored chooser that gets one image from the camera or the gallery, asking for
 * permissions first. Once permission is granted, a click (or the permission result) starts the
 * capture or pick. onActivityResult then passes the image path to cropImage. Its listener either
 * posts an EventImageSelect over EventBus and finishes, or, when cropping was requested, sends the
 * file to UCrop for a square crop whose result is posted instead. The capture file is kept in
 * mFile, which is saved and restored across recreation, because the camera result carries no path
 * of its own.
 */
package com.dorritia.honeyVem.member.widget.pickimage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.utils.getAuthImageFileDir
import com.dorritia.honeyVem.member.utils.getCapturePathFromPicture
import com.dorritia.honeyVem.member.utils.getImageFileDir
import com.dorritia.honeyVem.member.utils.isImage
import com.dorritia.honeyVem.member.utils.cropImage
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startPhotoPick
import com.dorritia.honeyVem.member.utils.startTakePhoto
import com.yalantis.ucrop.UCrop
import java.io.File
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.OnCompressListener

/**
 * 图片选择器
 * 图片拍照 图片相册
 */

class PhotoPickerActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * These are the extra keys shared by startActivity and onCreate; their setters are private, so
     * other classes can only read them.
     */
    companion object {
        var IS_CROP = "IS_CORP"
            private set
        var RESOPNSECODE = "RESOPNSE_CODE"
            private set

        /**
         * The code and position passed here are sent back unchanged in every posted
         * EventImageSelect, so a receiver can tell which request and which slot the image belongs
         * to.
         */
        fun startActivity(context: Context, isCrop: Boolean = false, code: Int = 0, position: Int = 0) {
            val intent = Intent(context, PhotoPickerActivity::class.java)
            intent.putExtra(IS_CROP, isCrop)
            intent.putExtra(RESOPNSECODE, code)
            // This literal key must match the one read in onCreate.
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    /**
     * These codes tell camera and gallery apart in both the permission and the activity results;
     * the crop result arrives under UCrop.REQUEST_CROP instead.
     */
    val REQUEST_CODE_CAMERA = 10010
    val REQUEST_CODE_PHOTOPICKER = 10018

    var isCrop = false
    var code = 0
    var position = 0
    /**
     * mUri is the output target handed to the camera, and mFile is the file behind it, read back
     * once the capture succeeds.
     */
    var mUri: Uri? = null
    var mFile: File? = null
    var destinationUri : Uri ?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photopick_activity)

        val window = window
        // The window is full width and only as tall as its content, and it sits at the bottom of
        // the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_select).setOnClickListener(this)
        findViewById<View>(R.id.tv_camera).setOnClickListener(this)


        isCrop = this.intent.getBooleanExtra(IS_CROP, false)
        code = this.intent.getIntExtra(RESOPNSECODE, 0)
        position = this.intent.getIntExtra("position", 0)
        // mFile is restored because the activity can be recreated while the camera is open;
        // without it, the mFile!! in onActivityResult would throw.
        savedInstanceState?.getString("capture_file")?.let { mFile = File(it) }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is stored; onCreate rebuilds the File from it.
        mFile?.let { outState.putString("capture_file", it.path) }
    }


    override fun onClick(v: View?) {

        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.tv_camera -> {//相机
                takeCamera()
            }
            R.id.tv_select -> {//图库
                loadPicture()
            }
            R.id.tv_cancel -> {//取消
                finish()
            }
        }
    }

    /**
     *  拍照
     *   7.0后需要通过FileProvider 分享 Uri
     */
    private fun takeCamera() {

        // If either permission is missing, both are requested together, and the flow resumes in
        // onRequestPermissionsResult. Below Android M, nothing happens at all.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_CAMERA)
            }
        }else{

            // From Android N on, the camera gets a content Uri from the FileProvider authority
            // (the second item of the pair) and mFile takes the first item. Below N, a plain file
            // Uri of the new file is used.
            mUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val cameraDir = getAuthImageFileDir(this, "images",
                        "com.dorritia.honeyVem.member.widget.pickimage.ImageFileProvider")
                mFile = cameraDir.first
                cameraDir.second
            }else{
                mFile = getImageFileDir("images")
                Uri.fromFile(mFile)
            }

            // The camera writes its image to mUri, and the result returns under
            // REQUEST_CODE_CAMERA.
            startTakePhoto(REQUEST_CODE_CAMERA,mUri!!)

        }
    }

    /**
     * Android6.0 需要动态申请权限
     * 打开图库
     */
    private fun loadPicture() {

        // The gallery needs only storage permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PHOTOPICKER)
            }
        }else{
            startPhotoPick(REQUEST_CODE_PHOTOPICKER)
        }

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        if (requestCode == REQUEST_CODE_CAMERA) {
            // Indexes 0 and 1 follow the order of the request array, so camera comes first and
            // storage second. An empty result, as when the request is cancelled, leads to the
            // toast.
            if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                showShortToast(this, getString(R.string.please_open_permission,"相机和存储"))
            }else{

                // This repeats the Uri setup in takeCamera, so both places must stay in step.
                mUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val cameraDir = getAuthImageFileDir(this, "images",
                            "com.dorritia.honeyVem.member.widget.pickimage.ImageFileProvider")
                    mFile = cameraDir.first
                    cameraDir.second
                }else{
                    mFile = getImageFileDir("images")
                    Uri.fromFile(mFile)
                }
                startTakePhoto(REQUEST_CODE_CAMERA,mUri!!)
            }
        }else if(requestCode == REQUEST_CODE_PHOTOPICKER){
            if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showShortToast(this, getString(R.string.please_open_permission,getString(R.string.storage)))
            }else{
                startPhotoPick(REQUEST_CODE_PHOTOPICKER)
            }

        }
    }

    /**
     * 图片处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        //相机获取
        if (requestCode == REQUEST_CODE_CAMERA) {
            //成功
            if (resultCode == Activity.RESULT_OK) {
                // The path comes from the file prepared before the capture, because the camera's
                // data intent is not read.
                val path = mFile!!.path
                // The image is handed to cropImage, and only its onSuccess continues the flow;
                // onError shows a toast and leaves the chooser open.
                cropImage(this,path,object : OnCompressListener{
                    override fun onError(e: Throwable?) {
                        showShortToast(this@PhotoPickerActivity,"图片格式不正确请重新选择")
                    }
                    override fun onStart() {}
                    override fun onSuccess(file: File?) {
                        // With cropping on, the file goes to corePhoto and the event is posted
                        // later from the UCrop result. Otherwise it is posted now with both its
                        // Uri and its File.
                        if(isCrop){
                            corePhoto(Uri.fromFile(file))
                        }else{
                            EventBus.getDefault().post(EventImageSelect(Uri.fromFile(file),file,
                                    code ,position ))

                            finish()
                        }
                    }

                })
            }
        } else if (requestCode == REQUEST_CODE_PHOTOPICKER) {
            // resultCode is not checked here; a null data intent simply leaves the chooser open.
            if (data != null) {
                val uri = data!!.data
                // The picked content Uri is resolved to a file path, and the !! throws if that
                // helper returns null. An empty path or a non-image path gets a toast instead.
                val path = getCapturePathFromPicture(this, uri)!!
                if (TextUtils.isEmpty(path) || !isImage(path)) {
                    showShortToast(this, "图片格式不正确请重新选择")
                } else {
                    cropImage(this,path,object : OnCompressListener{
                        override fun onError(e: Throwable?) {
                            showShortToast(this@PhotoPickerActivity,"图片格式不正确请重新选择")
                        }
                        override fun onStart() {}
                        override fun onSuccess(file: File?) {
                            if(isCrop){
                                corePhoto(Uri.fromFile(file))
                            }else{
                                EventBus.getDefault().post(EventImageSelect(Uri.fromFile(file),file,
                                        code ,position ))

                                finish()
                            }
                        }

                    })

                }
            }


        }else if(requestCode == UCrop.REQUEST_CROP){
            // The cropped Uri is read from UCrop's result data, and resultCode is not checked.
            if(data != null){

                // imageFile is null on this path, so receivers must rely on the Uri.
                EventBus.getDefault().post(EventImageSelect(
                         UCrop.getOutput(data!!),null,
                        code ,position ))

                finish()
            }
        }
    }


    /**
     *   裁剪
     */
    private fun corePhoto(sourceUri :Uri){
        // destinationUri is a file Uri in both branches; on N and above, only the file from the
        // provider pair is used.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authImageFileDir = getAuthImageFileDir(this, "images",
                    "com.dorritia.honeyVem.member.widget.pickimage.ImageFileProvider")

            destinationUri = Uri.fromFile(authImageFileDir.first)

        }else{
            destinationUri = Uri.fromFile(getImageFileDir("images"))
        }
        // The crop is locked to a 1:1 ratio, and its result returns to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri!!)
                .withAspectRatio(1f,1f)
                .start(this)
    }

}
