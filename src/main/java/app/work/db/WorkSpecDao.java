/*
 * Declares data access operations over WorkSpec records, most of them taking a String work id.
 * They return WorkSpec lists, id and state pairs, WorkInfo.State values, Data lists, id strings, a
 * boolean or int results. Only signatures are declared here, so all behaviour comes from the
 * implementing class.
 */
package app.work.db;

import android.annotation.SuppressLint;

import androidx.work.impl.model.WorkSpec;

import java.util.List;

@SuppressLint("UnknownNullness")
public interface WorkSpecDao {
    void a(String id);

    void b(String id);

    int c(String id, long value);

    List<WorkSpec.IdAndState> d(String id);

    List<WorkSpec> e(long value);

    List<WorkSpec> f(int value);

    int g(androidx.work.WorkInfo.State state, String id);

    List<WorkSpec> h();

    void i(String id, androidx.work.Data data);

    List<WorkSpec> j();

    boolean k();

    void l(WorkSpec workSpec);

    List<String> m(String id);

    androidx.work.WorkInfo.State n(String id);

    WorkSpec o(String id);

    int p(String id);

    void q(String id, long value);

    List<String> r(String id);

    List<androidx.work.Data> s(String id);

    int t(String id);

    List<WorkSpec> u(int value);

    int v();
}
