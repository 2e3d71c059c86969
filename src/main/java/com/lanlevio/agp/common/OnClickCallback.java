/*
 * Declares four no-argument click callbacks for callers to implement.
 */
package com.lanlevio.agp.common;

public interface OnClickCallback {
    void confirmClick();

    void protocolClick();

    void privacyClick();

    void cancelClick();
}
