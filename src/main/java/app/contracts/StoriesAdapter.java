/*
 * Shows a row of story previews in a RecyclerView and opens the full story screen on tap. The
 * constructor reads the set of viewed ids from StoryPrefs once. It uses that set both for the sort
 * order and for each row's ring background, so a story viewed after construction keeps its
 * unviewed look until a new adapter is built. Every row is a StoryViewHolder, an inner class that
 * reads the adapter's viewed set and story list. A tap passes the tapped id and a copy of the
 * sorted list to StoriesActivity.
 */
package app.contracts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.api.pojo.response.Image;
import com.beltetro.android.api.pojo.response.Story;
import com.beltetro.android.view.stories.StoriesActivity;
import com.squareup.picasso.Picasso;


import app.stories.StoryImageUtils;
import app.stories.StoryPrefs;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import ui.stories.ViewVisibilityKt;

public final class StoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private Set<String> viewedStoryIds;

    @NotNull
    private List<Story> stories;
    
    public StoriesAdapter(final Context context,
                          final List<Story> stories) {
        super();
        this.context = context;
        this.stories = stories;
        // load viewed list
        viewedStoryIds = StoryPrefs.Companion.getViewedIds(context);

        // viewed stories go last, each group ordered by id
        this.stories = CollectionsKt.sortedWith(this.stories, (a, b) -> {
            boolean aViewed = viewedStoryIds.contains(a.getId());
            boolean bViewed = viewedStoryIds.contains(b.getId());
            // Equal viewed flags fall back to id order; otherwise the viewed story sorts after.
            // Example with a viewed and b, c unviewed: the result is b, c, a, and sortedWith
            // returns it as a new list, leaving the caller's list in its original order.
            return aViewed == bViewed ? a.getId().compareTo(b.getId()) : aViewed ? 1 : -1;
        });
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder viewHolder, final int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The cast holds because onCreateViewHolder builds a StoryViewHolder whatever the view
        // type.
        StoryViewHolder holder = (StoryViewHolder) viewHolder;
        Story story = this.stories.get(i);
        holder.bind(story, this.context);
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_story, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(context).inflate(R.…tem_story, parent, false)");
        return new StoryViewHolder(itemView);
    }

    public final List<Story> getStories() {
        return this.stories;
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView backgroundView;
        private final ImageView imageView;
        private final TextView titleView;
        

        private Context context;
        /**
         * Set by bind so that onClick ignores taps on placeholder rows.
         */
        private boolean isPlaceholder = false;
        private Story story;

        public StoryViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            view.setOnClickListener(this);
            this.titleView = view.findViewById(R.id.storyTitle);
            this.imageView = view.findViewById(R.id.storyPreview);
            this.backgroundView = view.findViewById(R.id.storyBackground);
            Intrinsics.checkNotNull(titleView);
            Intrinsics.checkNotNull(imageView);
            Intrinsics.checkNotNull(backgroundView);
        }

        public final void bind(Story story, final Context context) {
            Intrinsics.checkNotNullParameter(story, "current");
            Intrinsics.checkNotNullParameter(context, "context");

            this.context = context;
            this.story = story;

            // A story titled exactly "test" is drawn as a placeholder, with the work-in-progress
            // background and no preview or title.
            isPlaceholder = "test".equals(story.getTitle());
            if (isPlaceholder) {
                backgroundView.setImageResource(R.drawable.story_bg_wip);
                ViewVisibilityKt.hide(imageView);
                ViewVisibilityKt.hide(titleView);
                return;
            }

            // A recycled row may have been hidden by the placeholder branch, so visibility is
            // restored on every regular bind.
            imageView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(story.getTitle());

            // viewed ring/bg
            backgroundView.setBackgroundResource(
                    viewedStoryIds.contains(story.getId())
                            ? R.drawable.story_item_bg
                            : R.drawable.story_item_background_border);

            final Image previewImage = story.getPreviewImage();
            if (previewImage != null) {
                // Clears any placeholder image that an earlier bind left on the background view of
                // this recycled row.
                backgroundView.setImageDrawable(null);
                Uri imageUri = StoryImageUtils.getImageUri(previewImage, context);
                Picasso.get().load(imageUri).into(imageView);
            }
            else {
                // Cancelling first stops an earlier Picasso load for this recycled row from
                // filling the image after it has been cleared.
                Picasso.get().cancelRequest(imageView);
                imageView.setImageDrawable(null);
                backgroundView.setImageResource(R.drawable.story_bg_wip);
            }
        }

        @Override
        public void onClick(final View v) {
            if (isPlaceholder) return;

            Intent intent = new Intent(this.context, StoriesActivity.class);
            intent.putExtra("STORY_ID", story.getId());

            // The adapter's sorted list is copied into an ArrayList for the intent, so the story
            // screen gets the same order as the row.
            ArrayList<Story> list = new ArrayList(getStories());
            intent.putExtra("STORIES", list);

            // The context must be a MainScreenActivity: after starting StoriesActivity it is cast
            // to set the slide-up transition, and any other context throws ClassCastException.
            ContextCompat.startActivity(this.context, intent, null);
            ((MainScreenActivity) this.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
