/*
 * Shows one selected file's name in a list row and, when the row is tapped, posts a LoadFileSource
 * event carrying that file on the default EventBus. bind must run before any tap, because onClick
 * requires the file stored by bind to be non-null.
 */
package app.fileupload;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.LoadFileSource;
import com.beltetro.android.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class FileItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private SelectedFile selectedFile;
    private final TextView fileNameView;

    public FileItemViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        View findViewById = view.findViewById(R.id.fileName);
        // Fails at construction if the inflated row layout has no fileName view.
        Objects.requireNonNull(findViewById);
        this.fileNameView = (TextView) findViewById;
    }

    public final void bind(SelectedFile selectedFile, Context context) {
        this.selectedFile = selectedFile;
        this.fileNameView.setText(selectedFile.getFileName());
    }

    @Override
    public void onClick(View view) {
        SelectedFile loadFile = this.selectedFile;
        Objects.requireNonNull(loadFile);
        EventBus.getDefault().post(new LoadFileSource(loadFile));
    }
}
