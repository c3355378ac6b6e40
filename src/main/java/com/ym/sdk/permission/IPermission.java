/*
 * requestErrorCallback replaces requestPermissionResult when the request can't be started. The
 * result is 0 when any permission is refused or none is answered.
 */
package com.ym.sdk.permission;

/**
 * Answers of PermissionUtil.requestPermission: a result of 1 when all are granted.
 */
public interface IPermission {
    void requestPermissionResult(int requestCode, String[] permissions, int result);

    void requestErrorCallback(int requestCode, String message);
}
