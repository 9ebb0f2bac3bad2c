/*
 * A section of a sectioned list for one document type. The header shows the type and each content
 * item shows one file's name. Both use one small holder that finds its TextView by an id passed
 * in. The item count is the size of the file list, and the position given to item binding indexes
 * that list.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.File;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

/**
 * One already uploaded document in AlreadyLoadedDocumentsActivity: a header with the document type
 * and one row per uploaded file.
 */
public final class DocumentListItem extends StatelessSection {
    private final String documentType;
    private final List<File> files;
    private final Context context;

    public DocumentListItem(SectionParameters parameters, String documentType, List<File> files, Context context) {
        super(parameters);
        this.documentType = documentType;
        this.files = files;
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        // An empty file list gives no item rows under the header.
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The header layout comes from the SectionParameters, so documentTypeTextView must exist
        // in it or textView is null and binding throws.
        return new TextHolder(view, R.id.documentTypeTextView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextHolder) holder).textView.setText(documentType);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new TextHolder(view, R.id.fileNameTextView);
    }

    /**
     * The position counts from this section's first item, so it indexes files directly.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextHolder) holder).textView.setText(files.get(position).getFileName());
    }

    static final class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        /**
         * The lookup runs once per holder and each bind reuses the stored view.
         */
        TextHolder(View itemView, int textViewId) {
            super(itemView);
            textView = itemView.findViewById(textViewId);
        }
    }
}
