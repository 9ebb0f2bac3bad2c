/*
 * Stand-in for androidx.room:room-rxjava2 (RxRoom), which Maven Central does not serve at the Room
 * version of this build (2.2.5). Only the two factories the push database's DAOs call are here:
 * a Single that runs a query once, and a Flowable that re-runs it whenever one of the observed
 * tables changes (through Room's InvalidationTracker).
 */
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;

public class RxRoom {
    /** Item the table-change stream emits; the query result itself is produced by the callable. */
    public static final Object NOTHING = new Object();

    /**
     * A Single that runs the callable on subscription; a null result ends it with
     * EmptyResultSetException, as Room's generated code expects.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                T result = callable.call();
                if (result == null) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                emitter.onSuccess(result);
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Emits once on subscription and again after every change of one of tableNames (view names
     * are resolved to their tables by the tracker), running the callable each time on the
     * subscribing thread. inTransaction is accepted for signature compatibility.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        return createFlowable(database, tableNames).map(ignored -> {
            T result = callable.call();
            if (result == null) {
                throw new EmptyResultSetException("Query returned empty result set");
            }
            return result;
        });
    }

    public static Flowable<Object> createFlowable(final RoomDatabase database, final String... tableNames) {
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(
                        () -> database.getInvalidationTracker().removeObserver(observer)));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST);
    }
}
