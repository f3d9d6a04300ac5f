/*
 * Glide cache key built only from a long version, so changing the version makes Glide treat the
 * same resource as a new cache entry.
 */
package com.quanodex.xinghuo.manager.utils;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 以版本号作为Glide缓存签名的 Key
 * @see Key
 */
public class IntegerVersionSignature implements Key {
    private long currentVersion;

    public IntegerVersionSignature(long currentVersion) {
        this.currentVersion = currentVersion;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof IntegerVersionSignature ? this.currentVersion == ((IntegerVersionSignature) o).currentVersion : false;
    }

    @Override
    public int hashCode() {
        // Truncates to the low 32 bits, so versions that differ only above them share a hash,
        // although equals still tells them apart.
        return (int) currentVersion;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest md) {
        // The long fills the first 8 bytes of a 32-byte buffer, and the whole array is fed to the
        // digest.
        md.update(ByteBuffer.allocate(32).putLong(currentVersion).array());
    }
}
