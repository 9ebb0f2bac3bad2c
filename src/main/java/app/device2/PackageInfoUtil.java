/*
 * Wraps PackageManager lookups to read an app's signing certificate and install age, and whether
 * it is installed or flagged as a system app. For a missing package, the certificate and
 * install-age methods propagate NameNotFoundException, while the presence and system checks return
 * false.
 */
package app.device2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

public final class PackageInfoUtil {

  public static X509Certificate getApkSigningCertificate(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
    PackageInfo pInfo;
    Signature[] apkContentsSigners;
    // From API 28 the signers come from signingInfo; older versions read the signatures field with
    // the matching request flag.
    if (Build.VERSION.SDK_INT >= 28) {
      pInfo = packageManager.getPackageInfo(packageName, PackageManager
              .GET_SIGNING_CERTIFICATES);
      apkContentsSigners = pInfo.signingInfo.getApkContentsSigners();
    } else {
      pInfo = packageManager.getPackageInfo(packageName, PackageManager
              .GET_SIGNATURES);
      apkContentsSigners = pInfo.signatures;
    }

    // Returns the first signer that parses as an X.509 certificate. A parse failure is logged and
    // the next signer is tried, and null means none parsed.
    for (Signature signer : apkContentsSigners) {
      byte[] rawCertBytes = signer.toByteArray();
      InputStream is = new ByteArrayInputStream(rawCertBytes);
      try {
        X509Certificate x509Cert = (X509Certificate) CertificateFactory.getInstance("X509")
                .generateCertificate(is);
        return x509Cert;
      } catch (CertificateException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * @return difference between current time and time when package got first installed in milliseconds
   * @throws PackageManager.NameNotFoundException
   */
  public static long getInstallAgeMillis(Context context, String packageName) throws PackageManager.NameNotFoundException {
    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
    return System.currentTimeMillis() - packageInfo.firstInstallTime;
  }

  public static int getInstallAgeHours(Context context, String packageName) throws PackageManager.NameNotFoundException {
    // The conversion truncates toward zero, so 5,399,999 ms becomes 1 hour; the long result is
    // then cast to int.
    return (int) TimeUnit.MILLISECONDS.toHours(getInstallAgeMillis(context, packageName));
  }

  public static boolean isPackageInstalled(Context context, String package_name) {
    try {
      // Any exception, not only a missing package, is reported as not installed.
      context.getPackageManager().getPackageInfo(package_name, PackageManager.GET_META_DATA);
      return true;

    } catch (Exception e) {
      return false;
    }
  }


  /**
   * @return true if the app is found and is a system app or an updated system app
   */
  public static boolean isSystemApp(PackageManager packageManager, String package_name) {
    boolean isSystemApp = false;
    try {
      ApplicationInfo info = packageManager.getApplicationInfo(package_name,
              PackageManager.GET_META_DATA);

      // Either flag is enough, so a preinstalled app that was later updated still counts.
      isSystemApp = (info.flags &
              (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    } catch (PackageManager.NameNotFoundException e) {
    }

    return isSystemApp;
  }

  protected static boolean isInstalledSystemApp(PackageManager packageManager, String package_name) {
    try {
      // The extra lookup turns any exception, not only NameNotFoundException, into false before
      // the flag check.
      packageManager.getPackageInfo(package_name, PackageManager.GET_META_DATA);
      return isSystemApp(packageManager, package_name);

    } catch (Exception e) {
      return false;
    }
  }


}
