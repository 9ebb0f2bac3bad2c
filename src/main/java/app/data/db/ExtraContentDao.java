package app.data.db;

import androidx.lifecycle.LiveData;

import ru.elletra.push.sdk.model.content.ExtraContent;

import reactive.AsyncChain;

/**
 * Access to extra_content rows by message id, in blocking, observable and one-shot reactive forms.
 */
public interface ExtraContentDao {

    ExtraContent getExtraContent(String messageId);

    LiveData<ExtraContent> observeExtraContent(String messageId);

    long insertExtraContent(ExtraContent extraContent);

    AsyncChain<ExtraContent> getExtraContentRx(String messageId);
}
