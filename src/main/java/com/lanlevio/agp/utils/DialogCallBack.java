/*
 * Callback pair a dialog calls when its confirm or cancel control is tapped.
 */
package com.lanlevio.agp.utils;

/**
 *  desc   :弹窗回调
 */

public interface DialogCallBack {

    void confirmClick();
    void cancelClick();
}
