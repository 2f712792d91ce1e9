package com.beldetor.library.web.listen;

/**
 * A page asked for something that needs permissions the app lacks: the host explains why.
 */
public interface OnReqPermissionsListener {
    void onReqPermissions(int requestCode, String requestMessage);
}
