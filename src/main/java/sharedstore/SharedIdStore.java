/*
 * Keeps one shared id, and per-package related ids, in step across installed packages that export
 * a key-value content provider with the matching authority suffix. Each operation scans installed
 * packages with findProviders, reads through the ContentResolver and writes missing values back
 * with insert. Writes go both to this package's own provider, through the KeyValueContentProvider
 * URIs, and to the other packages' providers. The shared id is taken from any other provider that
 * holds one; otherwise a random UUID is created. Query and insert failures are swallowed: reads
 * yield empty results, and failed writes yield a null URI that is only logged.
 */
package sharedstore;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import ru.mobilesdk.providers.KeyValueContentProvider;
import appinfo.AppContext;

public class SharedIdStore
{
    /**
     * Returns the inserted row's URI. It returns null when the resolver throws, for example for an
     * unknown authority or a permission failure, or when the provider returns null.
     */
    private static Uri insertValue(Context context, Uri dataUri, String dataKey, String dataValue) {
        Uri uri;
        try {
            ContentValues cv = new ContentValues();
            cv.put("d_key", dataKey);
            cv.put("d_value", dataValue);
            uri = context.getContentResolver().insert(dataUri, cv);
        }
        catch (Exception ignored) {
            uri = null;
        }
        return uri;
    }

    private static String queryFirstValue(Context context, Uri dataUri) {
        return queryFirstValue(context, dataUri, null);
    }

    /**
     * Only the first row is used. A null value in that row and an empty result both become "", so
     * callers test with TextUtils.isEmpty rather than against null.
     */
    private static String queryFirstValue(Context context, Uri dataUri, String[] selectionArgs) {
        List<String> values = queryValues(context, dataUri, selectionArgs);

        if (!values.isEmpty()) {
            return Objects.toString(values.get(0), "");
        }
        return "";
    }

    /**
     * Returns one package name per matching provider, so a package that exports two matching
     * providers appears twice.
     */
    public static List<String> findProviderPackages(AppContext appContext) {
        List<ProviderInfo> providers = findProviders(appContext);

        if (!providers.isEmpty()) {
            return SharedIdStore.packageNames(providers);
        }
        return new ArrayList<>(0);
    }

    public static List<String> getRelIds(AppContext appContext) {
        return RelIdStore.readRelIds(appContext);
    }

    private static List<String> packageNames(List<ProviderInfo> providers) {
        List<String> packageNames = new ArrayList<>(providers.size());
        for (ProviderInfo providerInfo : providers) {
            packageNames.add(providerInfo.packageName);
        }
        return packageNames;
    }

    // exported key-value providers of other installed packages
    private static List<ProviderInfo> findProviders(AppContext appContext) {
        List<ProviderInfo> providersInfos = new ArrayList<>();
        for (PackageInfo packageInfo : appContext.getInstalledPackages()) {
            ProviderInfo[] infos = packageInfo.providers;
            // Packages listed without provider data have a null array and are skipped.
            if (infos == null) {
                continue;
            }
            for (ProviderInfo providerInfo : infos) {
                // Skips this package itself, providers that are not exported (other apps cannot
                // reach those), and any authority that lacks the suffix.
                if (!appContext.getContext().getPackageName().equals(packageInfo.packageName) &&
                        providerInfo.exported &&
                        providerInfo.authority != null && providerInfo.authority.endsWith(".ru.mobilesdk.data.keyvalue.provider")) {
                    providersInfos.add(providerInfo);
                }
            }
        }
        return providersInfos;
    }

    public static String getSharedId(AppContext appContext) {
        return SharedIdInit.getOrCreateSharedId(appContext);
    }

    private static List<String> queryValues(Context context, Uri dataUri, String[] selectionArgs) {
        List<String> values = new ArrayList<>();
        try {
            // The selectionArgs are sent with a null selection, so any filtering by them is done
            // by the provider's own query code.
            Cursor cursor = context.getContentResolver().query(dataUri, null, null, selectionArgs, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Any exception here, including one from a missing column, is caught by
                        // the outer catch after the finally has closed the cursor, so the rows
                        // read so far are still returned.
                        String value = cursor.getString(cursor.getColumnIndex("d_value"));
                        values.add(value);
                    }
                } finally {
                    closeCursor(cursor);
                }
            }
        } catch (Exception ignored) {
        }
        return values;
    }

    /**
     * The shared id is reconciled first. Then this package's related id is pushed to the other
     * providers and their ids are copied locally.
     */
    public static void sync(AppContext appContext) {
        SharedIdInit.initSharedId(appContext);
        RelIdStore.createRelUris(appContext);

    }

    private static void closeCursor(Cursor cursor) {
        if (!cursor.isClosed()) cursor.close();
    }

    public static String getRelId(AppContext appContext) {
        return RelIdStore.getRelId(appContext);
    }

    static class SharedIdInit
    {
        private static void createSharedUri(Context context, String dataValue) {
            Uri createdUri = insertValue(context, KeyValueContentProvider.getSharedIdUri(), DataDbHelper.sharedIdKey, dataValue);
            if (createdUri == null) {
                Log.i("MobileSDK", "uri doesn't created for sharedId " + context.getPackageName());
            }
        }

        private static String readSharedId(Context context) {
            return queryFirstValue(context, KeyValueContentProvider.getSharedIdUri());
        }

        /**
         * If nothing is stored locally, initSharedId runs once and the value is read again. If
         * creation failed, that second read returns "" and no retry is made.
         */
        private static String getOrCreateSharedId(AppContext appContext) {
            String sharedId = readSharedId(appContext.getContext());
            if (TextUtils.isEmpty(sharedId)) {
                initSharedId(appContext);
                return readSharedId(appContext.getContext());
            }
            return sharedId;
        }


        private static void initSharedId(AppContext appContext) {
            Context context = appContext.getContext();

            String sharedIdValue = readSharedId(context);

            List<ProviderInfo> providersWithoutId = new ArrayList<>();
            List<ProviderInfo> providers = findProviders(appContext);


            // With no other providers, a fresh UUID is stored only when no local value exists, so
            // an existing id is never replaced.
            if (providers.isEmpty()) {
                if (TextUtils.isEmpty(sharedIdValue)) {
                    createSharedUri(context, UUID.randomUUID().toString());
                }
            } else {
                String providerSharedId = null;
                for (final ProviderInfo providerInfo : providers) {
                    final Uri dataUri = KeyValueContentProvider.getSharedIdUriFor(providerInfo.authority);
                    // When several providers hold an id, the last non-empty one in scan order
                    // wins. For providers A="x", B="", C="y", providerSharedId ends as "y" and B
                    // is queued to receive an id.
                    String providerValue = queryFirstValue(context, dataUri);
                    if (TextUtils.isEmpty(providerValue)) {
                        providersWithoutId.add(providerInfo);
                    } else {
                        providerSharedId = providerValue;
                    }
                }

                // check own key
                if (TextUtils.isEmpty(sharedIdValue)) {
                    // If every provider is empty, no id exists anywhere, so a new UUID is created;
                    // otherwise the local store takes a provider's id. A local id that is already
                    // present is kept, even if other providers hold a different one.
                    if (providers.size() == providersWithoutId.size()) {
                        sharedIdValue = UUID.randomUUID().toString();
                    } else {
                        sharedIdValue = providerSharedId;
                    }

                    createSharedUri(context, sharedIdValue);
                }

                // Providers without an id receive the local id, whether it is new, taken from a
                // provider or pre-existing. Providers that already hold a different id are left
                // alone.
                for (ProviderInfo provider : providersWithoutId) {
                    final Uri createdUri = insertValue(context, KeyValueContentProvider.getSharedIdUriFor(provider.authority),
                            DataDbHelper.sharedIdKey, sharedIdValue);
                    if (createdUri == null) {
                        Log.i("MobileSDK", "uri doesn't created for sharedId " + provider.packageName);
                    }
                }
            }
        }
    }

    /**
     * Exchanges related ids, keyed by package name, between this package's provider and the other
     * providers.
     */
    static class RelIdStore
    {
        /**
         * Queries the local related-ids URI, passing every other provider's package name as
         * selection arguments. With no other providers it returns an empty list without querying.
         */
        private static List<String> queryRelIds(AppContext appContext) {
            List<ProviderInfo> providers = findProviders(appContext);
            List<String> values = new ArrayList<>();
            if (!providers.isEmpty()) {
                List<String> providersPackages = packageNames(providers);
                values = queryValues(appContext.getContext(), KeyValueContentProvider.getRelIdsUri(),
                        providersPackages.toArray(new String[providers.size()]));
            }
            return values;
        }

        /**
         * An empty local result triggers createRelUris and one more query. The second result is
         * returned even if it is still empty.
         */
        private static List<String> readRelIds(AppContext appContext) {
            List<String> values = queryRelIds(appContext);
            if (values.isEmpty()) {
                createRelUris(appContext);
                return queryRelIds(appContext);
            } else {
                return values;
            }
        }

        private static void createRelUris(AppContext appContext) {
            Context context = appContext.getContext();
            List<ProviderInfo> providers = findProviders(appContext);
            if (providers.isEmpty()) {
                return;
            }

            for (ProviderInfo provider : providers) {
                final Uri dataUri = KeyValueContentProvider.getRelIdUriFor(provider.authority);
                // Asks each provider for the related id it stores under its own package name. If
                // one is found, it is copied into the local store under that package name.
                String providerRelId = queryFirstValue(context, dataUri, new String[]{provider.packageName});
                if (!TextUtils.isEmpty(providerRelId)) {
                    insertValue(context, KeyValueContentProvider.getRelIdUri(), provider.packageName, providerRelId);
                }

                // Whatever the read returned, this package's default related id is written to the
                // provider under this package's name. Whether an existing key is overwritten or
                // rejected depends on that provider.
                Uri createdUri = insertValue(context, KeyValueContentProvider.getRelIdUriFor(provider.authority),
                        appContext.getContext().getPackageName(), appContext.getDefaultRelId());
                if (createdUri == null) {
                    Log.i("MobileSDK", "uri doesn't created for relId " + provider.packageName);
                }
            }
        }

        /**
         * Resolves this package's related id. A value held by another provider (the last non-empty
         * one in scan order) takes precedence over the default from AppContext. Providers that
         * lack a value are given the resolved id, and a local insert under this package's name is
         * always attempted. Returns "" if the resolved value is null.
         */
        public static String getRelId(AppContext appContext) {
            List<ProviderInfo> providers = SharedIdStore.findProviders(appContext);
            String relId = appContext.getDefaultRelId();
            if (!providers.isEmpty()) {
                String providerRelId = null;
                List<ProviderInfo> providersWithoutRelId = new ArrayList<>();

                // check providers
                for (ProviderInfo provider : providers) {
                    final Uri dataUri = KeyValueContentProvider.getRelIdUriFor(provider.authority);
                    // Passing this package's name asks each provider for the id it stores for this
                    // package.
                    String providerValue = queryFirstValue(appContext.getContext(), dataUri, new String[]{appContext.getContext().getPackageName()});
                    if (TextUtils.isEmpty(providerValue)) {
                        providersWithoutRelId.add(provider);
                    } else {
                        providerRelId = providerValue;
                    }
                }

                // For example, a default of "d" with providers holding "" and "p1" yields "p1". If
                // all providers are empty, the result stays "d".
                relId = TextUtils.isEmpty(providerRelId) ? appContext.getDefaultRelId() : providerRelId;

                // fill missing
                if (!providersWithoutRelId.isEmpty()) {
                    for (ProviderInfo provider : providersWithoutRelId) {
                        Uri createdUri = insertValue(appContext.getContext(), KeyValueContentProvider.getRelIdsUriFor(provider.authority),
                                appContext.getContext().getPackageName(), relId);
                        if (createdUri == null) {
                            Log.i("MobileSDK", "uri doesn't created for relId " + provider.packageName);
                        }
                    }
                }
            }

            insertValue(appContext.getContext(), KeyValueContentProvider.getRelIdUri(),
                    appContext.getContext().getPackageName(), relId);

            return Objects.toString(relId, "");
        }
    }
}
