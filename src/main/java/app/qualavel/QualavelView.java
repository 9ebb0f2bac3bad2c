package app.qualavel;

import com.beltetro.android.api.pojo.response.Result;

import java.util.List;

/**
 * hideProgress is called right after showQualavelResults on success.
 */
public interface QualavelView {

    void showProgress();
    void hideProgress();
    void showQualavelResults(List<Result> results);
}
