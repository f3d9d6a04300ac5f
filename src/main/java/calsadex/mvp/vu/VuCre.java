/*
 * Single-method contract that exposes a layout resource id for creating a view.
 */
package calsadex.mvp.vu;

/**
 * vu的创建类型
 */

public interface VuCre {
    int getResouce();
}
