package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.List;

/**
 * What the device-info SDK knows about the host app: its context, its application key (the
 * default related-app id) and the installed packages it scanned.
 */
public class AppContext {
    private final Context context;
    private final String defaultRelId;
    private final List<PackageInfo> installedPackages;

    public AppContext(Context context, String defaultRelId, List<PackageInfo> installedPackages) {
        this.context = context;
        this.defaultRelId = defaultRelId;
        this.installedPackages = installedPackages != null ? installedPackages : Collections.<PackageInfo>emptyList();
    }

    public Context getContext() {
        return context;
    }

    public String getDefaultRelId() {
        return defaultRelId;
    }

    public String getAppKey() {
        return defaultRelId;
    }

    public List<PackageInfo> getInstalledPackages() {
        return installedPackages;
    }
}
