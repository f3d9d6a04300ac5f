/*
 * Adds startOperation to the contract inherited from IDestroy.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import calsadex.app.utils.IDestroy;

/**
 * 执行操作
 */
public interface IOwnerToOperation extends IDestroy {
    void startOperation();
}
