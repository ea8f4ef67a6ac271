/*
 * Base activity that checks the external-storage write permission and reports the outcome through
 * two hooks that subclasses override. checkStoragePermission calls onStorageGranted at once if the
 * permission is held, else asks the system with request code 1000, and the answer arrives in
 * onRequestPermissionsResult.
 */
package com.cyrilia.photoghosteffect.Gallery.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class HelperActivity extends AppCompatActivity {
    protected View mainView;
    private final int maxRetries = 4;
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected void setMainView(View view) {
        mainView = view;
    }

    protected void onStorageGranted() {
    }

    protected void onStorageDenied() {
    }

    protected void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onStorageGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1000);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, an empty result (as when the request is interrupted) or a denial
        // counts as denied.
        if (requestCode != 1000 || grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
            handlePermissionDenied();
        } else {
            onStorageGranted();
        }
    }

    /**
     * After a denial, picks the rationale hook or the plain-denied hook depending on whether
     * Android says a rationale should be shown; both hooks are empty here.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPermissionRationale();
        } else {
            onPermissionDenied();
        }
    }

    private void onPermissionRationale() {
    }

    private void onPermissionDenied() {
    }

    private void handlePermissionDenied() {
        onStorageDenied();
        requestStoragePermission();
    }
}
