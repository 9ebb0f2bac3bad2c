/*
 * Gates entry to ScanningQRCodeActivity on the camera permission and offers a button that opens
 * this app's page in the system settings. Each time the activity starts, onStart checks the
 * permission. Once it is granted, the activity closes itself and opens the scanner. If it is still
 * denied, the activity closes only after the settings button has been used, which the
 * settingsOpened flag records. The toolbar's navigation icon simply closes the screen.
 */
package com.beltetro.android.view.use_camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.binding.UseCameraBinding;

import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UseCameraActivity extends BaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Set by the settings button; it lets onStart tell a first start apart from a return from
     * settings, when a still-denied permission should close the screen.
     */
    private boolean settingsOpened;

    private UseCameraBinding binding;

    private final void setupToolbar() {
        UseCameraBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Throws if setSupportActionBar left no action bar, since the title flag below needs one.
        Intrinsics.checkNotNull(actionBar);

        actionBar.setDisplayShowTitleEnabled(false);


        UseCameraBinding useCameraBinding = this.binding;
        if (useCameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            useCameraBinding = null;
        }

        useCameraBinding.toolbar.setNavigationOnClickListener(view -> onNavigateBack(this, view));
    }

    private static final void onNavigateBack(UseCameraActivity useCameraActivity, View view) {
        Intrinsics.checkNotNullParameter(useCameraActivity, "this$0");
        useCameraActivity.finish();
    }

    private final void setupListeners() {
        setupToolbar();

        UseCameraBinding useCameraBinding = this.binding;
        if (useCameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            useCameraBinding = null;
        }

        useCameraBinding.settingsButton.setOnClickListener(view -> onOpenSettingsClick(this, view));
    }

    private static final void onOpenSettingsClick(UseCameraActivity useCameraActivity, View view) {
        Intrinsics.checkNotNullParameter(useCameraActivity, "this$0");
        // The flag is set before leaving for settings so that the onStart run on return already
        // sees it.
        useCameraActivity.settingsOpened = true;
        // A package: URI with this app's own package name selects its details page in system
        // settings, and FLAG_ACTIVITY_NEW_TASK starts settings in its own task.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + useCameraActivity.getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        useCameraActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UseCameraBinding useCameraBinding = UseCameraBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(useCameraBinding, "inflate(layoutInflater)");
        setContentView(useCameraBinding.getRoot());
        this.binding = useCameraBinding;
        // The binding must be assigned before setupListeners, which reads it through setupToolbar
        // and for the settings button.
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // close once the permission was granted, or when the user came back from settings without granting it
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            finish();
            // Because finish removes this screen, pressing back in the scanner does not return
            // here.
            startActivity(new Intent(this, ScanningQRCodeActivity.class));
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            if (this.settingsOpened) {
                finish();
            }
        }

    }

}
