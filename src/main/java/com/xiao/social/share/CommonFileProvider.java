package com.xiao.social.share;

import androidx.core.content.FileProvider;

/**
 * 继承 {@link androidx.core.content.FileProvider} 的分享用文件提供者
 */

public class CommonFileProvider extends FileProvider {
}
