/*
 * Result codes sent as the callback's first argument, and the log tag, used by
 * `WebImageDownloader`.
 */
@file:JvmName("WebImageDownloaderKt")

package com.quanodex.xinghuo.manager.web.helper

const val RESULT_MESSAGE_SUCCESS = 0
const val RESULT_MESSAGE_FAILED_NO_PERMISSION = 1
const val RESULT_MESSAGE_FAILED_DOWNLOAD_FAILED = 2
const val RESULT_MESSAGE_FAILED_OTHER = 3
const val TAG = "WebImageDownloader"
