/*
 * Static helpers for date-string conversion, money and duration formatting, device description
 * objects, and saving auth tokens and the PIN attempt counter to one private shared preferences
 * file. Date helpers build a new SimpleDateFormat on each call, using the device's default locale
 * and time zone. Tokens and the counter go through TokenCrypto before they are stored. Each
 * encryption also writes that value's IV to SessionStore and to the same preferences file, so a
 * stored value can only be read back after the matching save has run. Checked parsing and keystore
 * exceptions escape unwrapped through rethrow.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.device2.DeviceInfoCollector;
import app.push.SessionManager;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.requests.DeviceInfo;
import com.beltetro.android.api.pojo.response.Auth;
import com.beltetro.android.api.pojo.response.Dictionary;
import com.beltetro.android.api.pojo.response.Row;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    private static final String EMAIL_PATTERN = "^[A-Za-z\u0410-\u042f\u0430-\u044f0-9._%+-]+@[A-Za-z\u0410-\u042f\u0430-\u044f0-9.-]+\\.[A-Za-z\u0410-\u042f\u0430-\u044f]{2,6}$";

    /**
     * Форматирует номер счета из 11 цифр, другие значения возвращаются без изменений
     * @param accountNumber номер счета в формате 01234567890
     * @return номер счета, разбитый на группы по 3 цифры, в формате 012-345-678-90
     * */
    public static String formatAccountNumber(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        // Only the length is checked, not the digits, so any 11-character string is grouped.
        if (accountNumber.length() != 11) return accountNumber;
        // Chunks of 3 are taken from the start: "01234567890" gives 012, 345, 678 and the
        // two-character tail 90. A limit of -1 turns off truncation, so the "..." argument never
        // appears.
        List<String> groups = StringsKt.chunked(accountNumber, 3);
        return CollectionsKt.joinToString(groups, "-", "", "", -1, "...", null);
    }

    /** Из формата 02.2022 (MM.yyyy) преобразовать в 2022-02 (yyyy-MM). */
    public static String monthYearToIso(String date)
    {
        try {
            Intrinsics.checkNotNullParameter(date, "date");
            //  02.2022
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM.yyyy");
            // Default SimpleDateFormat parsing is lenient, so "13.2022" rolls over to January 2023
            // instead of failing. Text that cannot be parsed raises ParseException, which is
            // rethrown unchecked.
            Date d = sdf1.parse(date);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String s = sdf.format(d);
            //  2022-02
            Intrinsics.checkNotNullExpressionValue(s, "date");
            return s;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * This is the inverse of monthYearToIso: "2022-03" becomes "03.2022". Unlike its siblings, it
     * declares ParseException instead of rethrowing it unchecked.
     */
    public static String isoToMonthYear(String date) throws ParseException {
        Intrinsics.checkNotNullParameter(date, "date");
        //  2022-03
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
        Date d = sdf1.parse(date);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("MM.yyyy");
        String s = sdf.format(d);
        //  03.2022
        Intrinsics.checkNotNullExpressionValue(s, "date");
        return s;
    }


    /** Из формата 02-02-2022 преобразовать в 02.02.2022 */
    public static String dashToDotsDate(String date) {
        try {
            Intrinsics.checkNotNullParameter(date, "date");
            //  02-02-2022
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            // The same lenient parse applies, so "32-01-2022" becomes 01.02.2022.
            Date d = sdf1.parse(date);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            String s = sdf.format(d);
            //  02.02.2022
            Intrinsics.checkNotNullExpressionValue(s, "date");
            return s;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /** Из формата 02.02.2022 преобразовать в 2022-02-02 */
    public static String dotsToIsoDate(String date) {
        try {
            Intrinsics.checkNotNullParameter(date, "date");
            //  02.02.2022
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy");
            // Only the pattern order changes. Day and month keep two digits, so "2.3.2022" still
            // becomes "2022-03-02".
            Date d = sdf1.parse(date);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String s = sdf.format(d);
            //  2022-02-02
            Intrinsics.checkNotNullExpressionValue(s, "date");
            return s;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /** Из формата 2022-02-02 преобразовать в 02.02.2022 */
    public static String isoToDotsDate(String date) {
        try {
            Intrinsics.checkNotNullParameter(date, "date");
            //  2022-02-02
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // The input must be dash-separated with the year first. Any other layout fails to
            // parse and is rethrown.
            Date d = sdf1.parse(date);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            String s = sdf.format(d);
            //  02.02.2022
            Intrinsics.checkNotNullExpressionValue(s, "date");
            return s;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Formats in the default time zone, so the printed day is the local calendar day of the
     * instant.
     */
    public static String formatDateDots(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        sdf.applyPattern("dd.MM.yyyy");
        String s = sdf.format(date);
        //  02.02.2022
        Intrinsics.checkNotNullExpressionValue(s, "sdf.format(date)");
        return s;
    }

    /**
     * Returns local midnight of the parsed day, the same Date that isoToDotsDate formats back.
     */
    public static Date parseIsoDate(String date) {
        try {
            Intrinsics.checkNotNullParameter(date, "date");
            //  2022-03-02
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sdf1.parse(date);
            Intrinsics.checkNotNullExpressionValue(d, "date");
            return d;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }



    /**
     * Month names come from the default locale, so the output language follows the device
     * settings.
     */
    public static String formatDateLong(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        sdf.applyPattern("dd MMMM yyyy");
        String s = sdf.format(date);
        //  02 мая 1986
        Intrinsics.checkNotNullExpressionValue(s, "sdf.format(date)");
        return s;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateRu(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A null input gives an empty string instead of an exception. Otherwise the one
            // formatter is switched from the ISO input pattern to the long output pattern.
            if(date != null) {
                Date dateObj = sdf.parse(date);
                sdf.applyPattern("dd MMMM yyyy");
                return sdf.format(dateObj);
            } else return "";
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }





    /**
     * Gives the same output as formatAmount, for example 1234567.5 gives "1 234 567.50".
     */
    public static String formatAmountText(double amount) {
        return createFormatter().format(amount);
    }


    public static String formatRubles(double amount) {
        // Adds a non-breaking space before the ruble sign so the two stay on one line: 1500 gives
        // "1 500.00 ₽".
        return createFormatter().format(amount) + "\u00a0\u20bd";
    }

    public static String formatAmount(double amount) {
        return createFormatter().format(amount);
    }


    /**
     * English symbols are the base, then the separators are overridden to '.' and a space. The
     * pattern allows at most two fraction digits and setMinimumFractionDigits forces exactly two.
     * A new instance is built on each call.
     */
    private static DecimalFormat createFormatter() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        DecimalFormat formatter = new DecimalFormat("###,###.##", symbols);
        formatter.setMinimumFractionDigits(2);
        return formatter;
    }

    public static String formatDuration(Context context, long seconds) {
        Intrinsics.checkNotNullParameter(context, "context");
        // 125 seconds gives min 2 and sec 5, so "2 <min> 5 <sec>". Below 60 the minute part is
        // left out: 45 gives "45 <sec>". 60 gives "1 <min> 0 <sec>".
        long min = seconds / 60;
        long sec = seconds % 60;
        StringBuilder minStr = min > 0 ? new StringBuilder().append(min).append(" ").append(context.getString(R.string.time_min)).append(" ") : new StringBuilder();
        return minStr.append(sec).append(" ").append(context.getString(R.string.time_sec)).toString();
    }


    public static void saveAuth(Context context, Auth auth) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(auth, "auth");

            SessionManager.instance.updateSession();

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            SessionStore sessionStore = SessionStore.instance;
            sessionStore.setAccessToken(auth.getAccessToken().getToken());
            // expiresIn is taken as seconds and turned into an absolute time in milliseconds: 3600
            // becomes now + 3,600,000.
            sessionStore.setTokenExpiry(System.currentTimeMillis() + auth.getAccessToken().getExpiresIn() * 1000);
            sessionStore.setRefreshToken(auth.getRefreshToken().getToken());
            // The device token is optional. When it is absent, the device token already held in
            // memory and in preferences is left as it is.
            if (auth.getDeviceToken() != null) {
                sessionStore.setDeviceToken(auth.getDeviceToken().getToken());
            }
            // SessionStore holds the plain tokens set above, while this file only receives the
            // encrypted copies.
            SharedPreferences.Editor editor = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();

            TokenCrypto tokenCrypto = TokenCrypto.instance;
            // Each encryptToken call makes a new IV and saves it under that token type through its
            // own editor. Only the newest stored ciphertext of each type can therefore be
            // decrypted.
            String encryptedAccessToken = tokenCrypto.encryptToken(auth.getAccessToken().getToken(), TokenCrypto.TokenType.ACCESS_TOKEN, context);
            editor.putString("accessToken", encryptedAccessToken);

            String encryptedRefreshToken = tokenCrypto.encryptToken(auth.getRefreshToken().getToken(), TokenCrypto.TokenType.REFRESH_TOKEN, context);
            editor.putString("refreshToken", encryptedRefreshToken);
            // The refresh expiry is stored as plain text, not encrypted.
            editor.putString("refreshToken_expires_in", auth.getRefreshToken().getExpiresIn());

            if (auth.getDeviceToken() != null) {
                String encryptedDeviceToken = tokenCrypto.encryptToken(auth.getDeviceToken().getToken(), TokenCrypto.TokenType.DEVICE_TOKEN, context);
                editor.putString("deviceToken", encryptedDeviceToken);
            }


            // apply writes in the background, but the values are visible to later reads of the
            // same preferences at once.
            editor.apply();
        } catch (Throwable e) {
            throw rethrow(e);
        }


    }

    public static String collectDeviceInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The JSON comes from DeviceInfoCollector. If it returns null, the check below throws a
        // NullPointerException.
        String deviceInfo = DeviceInfoCollector.getInstance().collectInfoJson(context);
        Intrinsics.checkNotNullExpressionValue(deviceInfo, "getInstance().collectInfo(context)");
        return deviceInfo;

    }

    public static DeviceInfo buildDeviceInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DeviceInfo deviceInfo = new DeviceInfo();
        // ANDROID_ID is used as the device id. The push id is always the fixed string "1".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.setId(androidId);
        deviceInfo.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        deviceInfo.setOs("Android " + Build.VERSION.RELEASE);
        deviceInfo.setPushId("1");
        return deviceInfo;
    }

    public static DeviceInfo buildDeviceInfoWithSdkData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DeviceInfo deviceInfo = new DeviceInfo();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.setId(androidId);
        deviceInfo.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        deviceInfo.setOs("Android " + Build.VERSION.RELEASE);
        deviceInfo.setPushId("1");
        // Same fields as buildDeviceInfo, plus the collector JSON as the SDK data.
        deviceInfo.setMobileSdkData(collectDeviceInfo(context));
        return deviceInfo;
    }

    /** The same as buildDeviceInfoWithSdkData (the name the token refresh callers use). */
    public static DeviceInfo buildDeviceInfoWithSdk(Context context) {
        return buildDeviceInfoWithSdkData(context);
    }


    public static int getPinCounter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        String toDecrypt = sharedPreferences.getString("pin_counter", "");

        // без сохранённого счётчика доступны 3 попытки
        if (StringsKt.equals(toDecrypt, "", false)) {
            return 3;
        }

        // Decryption uses the PIN_COUNTER IV held in SessionStore, which savePinCounter set. If
        // the keystore key is missing, decryptPinData logs out and returns null, and checkNotNull
        // then throws a NullPointerException.
        String decrypted = TokenCrypto.instance.decryptPinData(toDecrypt, TokenCrypto.TokenType.PIN_COUNTER, context);
        Intrinsics.checkNotNull(decrypted);
        // A decrypted value that is not an integer throws NumberFormatException.
        return Integer.parseInt(decrypted);
    }

    public static void savePinCounter(Context context, int pinCounter) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences.Editor editor = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
        // Each save makes a new IV, stored under the pin counter vector, so only this latest
        // counter can be decrypted.
        String encryptedPinCounter = TokenCrypto.instance.encryptPinData(String.valueOf(pinCounter), TokenCrypto.TokenType.PIN_COUNTER, context);
        editor.putString("pin_counter", encryptedPinCounter);
        editor.apply();

    }

    public static boolean isDarkTheme(Context context) {
        // проверяем настройки девайса
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static final Calendar toCalendar(Date date) {
        // Uses the default time zone and locale, which yearsBetween depends on.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }


    public static String findDictionaryValue(Dictionary dictionary, String key) {
        Intrinsics.checkNotNullParameter(dictionary, "dictionary");
        Intrinsics.checkNotNullParameter(key, "key");

        // A linear scan where the first row with an equal key wins. No match or no rows returns
        // null.
        for (Row row : dictionary.getRows()) {
            if (Intrinsics.areEqual(row.getKey(), key)) {
                return row.getValue();
            }
        }
        return null;
    }

    public static int yearsBetween(Date first, Date last) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(last, "last");

        Calendar f = toCalendar(first);
        Calendar l = toCalendar(last);
        int diff = l.get(Calendar.YEAR) - f.get(Calendar.YEAR);
        // Counts whole years: first 2000-05-10 and last 2020-05-09 give 20, then the same month
        // with day 10 > 9 drops it to 19. The result is negative when last comes before first.
        if (f.get(Calendar.MONTH) > l.get(Calendar.MONTH) ||
                (f.get(Calendar.MONTH) == l.get(Calendar.MONTH) && f.get(Calendar.DATE) > l.get(Calendar.DATE)))
        {
            --diff;
        }
        return diff;
    }


    public static boolean isNotificationsEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Shows whether the user allowed notifications for the app, not the runtime permission
        // request.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void clearPrefsKeepAntifraud(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences sharedPreferences = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        // Defaults to true when the flag was never written, so after the rewrite it is always
        // stored explicitly.
        boolean antifraudPermission = sharedPreferences.getBoolean("antifraud_permission", true);
        // The clear also removes tokens, IV vectors and the pin counter. Pending apply edits run
        // in order, so the rewrite below survives the clear.
        sharedPreferences.edit().clear().apply();

        SharedPreferences.Editor editor = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("antifraud_permission", antifraudPermission);
        editor.apply();

    }

    public static boolean isValidEmail(CharSequence target) {
        // The pattern is compiled on each call. An empty target returns false.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(target);
        return !TextUtils.isEmpty(target) && matcher.matches();
    }


    public static String maskCard(String pan) {
        // Null and blank input both return an empty string before any masking.
        if (pan == null) return "";
        if (StringsKt.isBlank(pan)) return "";
        // Replaces characters 8 to 15 with eight asterisks, so "1234567812345678" gives
        // "12345678********". In a shorter pan, whatever lies from character 8 onward is replaced.
        return StringsKt.replaceRange(pan, Math.min(8, pan.length()), Math.min(16, pan.length()), "********").toString();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }


}
