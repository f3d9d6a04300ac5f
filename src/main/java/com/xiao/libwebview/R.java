package com.xiao.libwebview;

public final class R {

    private R() {
    }
}
