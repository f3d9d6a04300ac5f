/*
 * Saves a web image or a given bitmap to the device's picture gallery and reports the outcome
 * through a callback of a result code and a message. Each `startDownload` overload first stores
 * the callback in the one shared field, then asks the fragment for the storage permissions. On
 * grant, the URL overload loads the image with `GlideLoader` before calling `save`, while the
 * bitmap overload wraps the bitmap and calls `save` directly. `save` writes a JPEG on an IO
 * thread, through `MediaStore` with a relative path on Android Q and later, or through a file,
 * `insertImage` and a media-scan broadcast on older versions. It then delivers the code on the
 * main thread.
 */
package com.quanodex.xinghuo.manager.web.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanodex.xinghuo.manager.web.WebRequestCode
import com.xiao.framework.glide.GlideLoader
import com.xiao.framework.glide.ImageLoadListener
import com.xiao.framework.glide.LoadImageOptions
import com.xiao.framework.log.KLog
import com.xiao.framework.utils.FileUtil
import com.xiao.framework.utils.ImageUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

import calsadex.app.utils.AppPathUtil
import calsadex.mvp.frg.base.BaseFrg

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WebImageDownloader {

    /**
     * Only one listener is held, and each `startDownload` call replaces it, so results of a save
     * still in flight go to the newest listener. Being `lateinit`, it must be assigned before any
     * callback path runs.
     */
    private lateinit var mDownloadCallBack: (code: Int, message: String) -> Void?

    fun startDownload(fragment: BaseFrg, url: String, resultListener: (code: Int, message: String) -> Void?) {
        // This must come first, because the permission-denied path invokes the callback straight
        // away.
        setResultListener(resultListener)
        fragment.getPermissions(
            arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            WebRequestCode.PERMISSION_CODE_STORAGE,
            object : BaseFrg.PermissionResultListener {
                override fun onSuccess(grantedPermissions: MutableList<String>) {
                    // `fragment.context` can be null. In that case `download` skips its whole body
                    // and no callback is ever invoked.
                    download(fragment.context, url)
                }

                override fun onFailed(
                    grantedPermissions: MutableList<String>,
                    deniedPermissions: MutableList<String>
                ) {
                    KLog.d(TAG, "没有权限！")
                    mDownloadCallBack.invoke(RESULT_MESSAGE_FAILED_NO_PERMISSION, "请在手机的应用权限管理开启读写手机存储的权限")
                }
            })
    }
    /**
     * This overload takes an already decoded bitmap, so it skips the network load and goes from
     * the permission grant straight to `save`.
     */
    fun startDownload(fragment: BaseFrg, bp : Bitmap, resultListener: (code: Int, message: String) -> Void?) {
        setResultListener(resultListener)
        fragment.getPermissions(
            arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            WebRequestCode.PERMISSION_CODE_STORAGE,
            object : BaseFrg.PermissionResultListener {
                override fun onSuccess(grantedPermissions: MutableList<String>) {
                    // Unlike the URL overload, the context is forced non-null here with `!!`,
                    // which throws if the fragment has none at grant time.
                    save(fragment.context!!, BitmapDrawable(bp))
                }

                override fun onFailed(
                    grantedPermissions: MutableList<String>,
                    deniedPermissions: MutableList<String>
                ) {
                    KLog.d(TAG, "没有权限！")
                    mDownloadCallBack.invoke(RESULT_MESSAGE_FAILED_NO_PERMISSION, "请在手机的应用权限管理开启读写手机存储的权限")
                }
            })
    }

    private fun download(context: Context?, url: String) {
        KLog.d(TAG, "开始下载,链接为$url")
        context?.let {
            // `DiskCacheStrategy.NONE` keeps the fetched image out of Glide's disk cache.
            val options: LoadImageOptions = LoadImageOptions()
                .setDiskCacheStrategy(DiskCacheStrategy.NONE)
            GlideLoader.get(context)
                .loadImage(url, options, object : ImageLoadListener {
                    override fun onException(e: Exception?, uri: String?): Boolean {
                        KLog.d(TAG, "下载失败")
                        mDownloadCallBack.invoke(RESULT_MESSAGE_FAILED_DOWNLOAD_FAILED, "下载失败")
                        return false
                    }

                    override fun onComplete(loadedDrawable: Drawable?, uri: String?): Boolean {
                        // The drawable is passed on as is, even when null, and
                        // `ImageUtil.drawableToBitmap` turns it into the bitmap that gets
                        // compressed.
                        save(context, loadedDrawable)
                        return false
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    private fun save(context: Context, loadedDrawable: Drawable?) {
        // The same name is used as the media-store title, the display name and the file name, and
        // the timestamp makes it vary between calls.
        val fileName = "WebImage_${System.currentTimeMillis()}.jpg"
        KLog.d(TAG, "下载完成，正在保存到本地：${fileName}")
        // The `Observable` emits a single `Boolean`: true when saved, false when the stored file's
        // path cannot be resolved. Exceptions raised in the `try` blocks go to `onError` instead.
        Observable.create<Boolean> { subscriber ->
            val bitmap = ImageUtil.drawableToBitmap(loadedDrawable)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, the image goes into the media store through a relative path
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.TITLE, fileName)
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        AppPathUtil.getWebImageDownloadDirRelativePath()
                    )
                }
                // `insert` creates the gallery entry and returns its content URI, which the stream
                // below writes into. A null result fails at `uri!!` and is reported through
                // `onError`.
                val uri =
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                try {
                    val stream: OutputStream? = context.contentResolver.openOutputStream(uri!!)
                    // Quality 100 is the highest JPEG quality the compressor accepts.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream!!)
                    stream!!.close()
                    KLog.d(TAG, "android Q 保存完毕")
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                } catch (e: Exception) {
                    KLog.throwable(TAG, "android Q 保存失败", e, false)
                    subscriber.onError(e)
                    subscriber.onCompleted()
                }
            } else {
                // On older versions the bitmap is written to the app's download directory first.
                // `insertImage` then copies that file into the gallery and returns the new entry's
                // URI as a string.
                val savePath =
                    FileUtil.saveImage(
                        bitmap,
                        AppPathUtil.getWebImageDownloadDirPath(),
                        fileName
                    )
                try {
                    val uri = Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            context.contentResolver,
                            savePath,
                            fileName,
                            null
                        )
                    )
                    // This turns the gallery URI back into a file path, which the scan broadcast
                    // below needs.
                    val realPathFromURI: String = getRealPathFromURI(uri, context)
                    if (realPathFromURI == "") {
                        subscriber.onNext(false)
                        subscriber.onCompleted()
                    } else {
                        val file = File(realPathFromURI)
                        // Asks the media scanner to index the file so gallery apps list it.
                        context.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)
                            )
                        )
                    }
                    KLog.d(TAG, "android Q以下 保存完毕")
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                } catch (e: FileNotFoundException) {
                    KLog.throwable(TAG, "android Q以下 保存失败", e, false)
                    subscriber.onError(e)
                    subscriber.onCompleted()
                }
            }
        }.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    // On success the message carries the download directory path, not the file
                    // name.
                    mDownloadCallBack.invoke(RESULT_MESSAGE_SUCCESS, AppPathUtil.getWebImageDownloadDirPath())
                } else {
                    mDownloadCallBack.invoke(RESULT_MESSAGE_FAILED_OTHER, "文件读取失败")
                }
            }, {
                KLog.throwable(TAG, "保存失败", it, false)
                // Any error from either version branch maps to the same
                // `RESULT_MESSAGE_FAILED_OTHER` code.
                mDownloadCallBack.invoke(RESULT_MESSAGE_FAILED_OTHER, "内存不足或其它原因")
            })
    }

    /**
     * Reads the `DATA` column of the given row to get its file path, and returns `""` when the
     * query gives no cursor.
     */
    private fun getRealPathFromURI(contentUri: Uri, context: Context): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor = context.contentResolver.query(
            contentUri, proj, null, null,
            null
        ) ?: return ""
        // `getColumnIndexOrThrow` throws `IllegalArgumentException` when the column is missing
        // from the cursor.
        val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val result: String = cursor.getString(column_index)
        cursor.close()
        return result
    }

    /**
     * Both `startDownload` overloads call this before requesting permissions.
     */
    private fun setResultListener(resultListener: (code: Int, message: String) -> Void?) {
        mDownloadCallBack = resultListener
    }

}
