/*
 * Runs the runtime permission flows for MustCheckPermissionActivity and routes each outcome to one
 * of its callbacks. Each request method either reports an existing grant or asks for a rationale
 * through a PermissionRequest object. Otherwise it asks the system with its own request code.
 * handleRequestResult later maps the system's answer, looked up by that code, to a grant, denial
 * or never-ask-again callback. The two PermissionRequest classes hold the activity weakly, so a
 * pending request does not keep a closed activity alive.
 */
package com.syvetor.business.permission;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {};
    private static final String[] PHONE_STATE_PERMISSIONS = {};
    /**
     * The two codes keep the flows apart: handleRequestResult uses them to decide which set of
     * callbacks receives the system's answer.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int PHONE_STATE_REQUEST_CODE = 1;

    private StoragePermissionHelper() {
    }

    /**
     * Three-way choice: permissions already held report a grant at once. Otherwise, if a rationale
     * is due, the activity gets a request object to proceed or cancel. Else the system dialog is
     * shown directly.
     */
    static void requestStoragePermission(MustCheckPermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.onStorageShowRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Same shape as requestStoragePermission, but with its own permission list, request code 1 and
     * that flow's callbacks.
     */
    static void requestPhoneStatePermission(MustCheckPermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
            target.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }
    }

    static void handleRequestResult(MustCheckPermissionActivity target, int requestCode,
                                    int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // After a refusal, shouldShowRequestPermissionRationale returning false is taken
                // as never-ask-again. Returning true is taken as an ordinary denial, which also
                // records the day-long suppression.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            case PHONE_STATE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            // Request codes from any other request made by the activity are ignored.
            default:
                break;
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> weakTarget;

        private StoragePermissionRequest(MustCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * Re-issues the request with the same code, so the answer arrives in the matching case of
         * handleRequestResult.
         */
        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            // The activity may already be gone, for example after finishing; the request is then
            // silently dropped.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }

        /**
         * Cancelling the rationale counts as a denial, including saving the denial timestamp.
         */
        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }

    private static final class PhoneStatePermissionRequest implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> weakTarget;

        private PhoneStatePermissionRequest(MustCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * Mirrors StoragePermissionRequest for the phone-state list and request code 1.
         */
        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }

        /**
         * Cancelling here reports only the storage status as denied, like the other denial
         * callback of this flow.
         */
        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageNotPhoneStateDenied();
        }
    }
}
