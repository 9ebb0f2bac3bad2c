/*
 * Fills the shared parts of a story step screen from the Step stored in the fragment arguments.
 * Each bind method takes a view that a subclass looked up, returns at once when that view is null,
 * and reads the step again through getStep. The title and description are hidden when there is
 * nothing to show. The buttons start hidden and appear only for buttons present in the step; each
 * is wired to an action that may open another app, an alert, or a dialog of the hosting activity.
 */
package steps;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beltetro.android.api.pojo.response.Button;
import com.beltetro.android.api.pojo.response.ButtonAction;
import com.beltetro.android.api.pojo.response.ButtonType;
import com.beltetro.android.api.pojo.response.Description;
import com.beltetro.android.api.pojo.response.DriveClickColor;
import com.beltetro.android.api.pojo.response.Image;
import com.beltetro.android.api.pojo.response.Step;
import com.beltetro.android.api.pojo.response.Subtitle;
import com.beltetro.android.api.pojo.response.Title;
import com.squareup.picasso.Picasso;

import app.draralio.DraraLioView;
import app.stories.StoryImageUtils;
import kotlin.Unit;

/**
 * Base of the story step screens (discount, proposal, FAQ with image / title / text). The step
 * comes in the arguments under "STEP"; the subclasses look up their views and hand them to the
 * bind methods here, which fill them from the step: image, title (with its coloured part),
 * description lines and up to two buttons (round and text) with their actions.
 */
public abstract class BaseStepFragment extends Fragment {

    public abstract void clearViewCache();

    /**
     * requireArguments throws when the fragment has no arguments; otherwise the "STEP" entry is
     * cast to Step.
     */
    protected final Step getStep() {
        return (Step) requireArguments().getSerializable("STEP");
    }

    protected final void bindImage(ImageView imageView) {
        Image image = getStep().getImage();
        // A step without an image leaves the view as it was; it is neither cleared nor hidden.
        if (imageView == null || image == null) {
            return;
        }
        Picasso.get().load(StoryImageUtils.getImageUri(image, requireContext())).into(imageView);
    }

    protected final void bindTitle(TextView titleView) {
        if (titleView == null) {
            return;
        }
        Title title = getStep().getTitle();
        if (title == null) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        // colored() below applies the tinted part, and a null text value shows as empty text.
        titleView.setText(colored(title.getTextValue(), title.getColoredText(), title.getColor()));
    }

    /** Each subtitle of each description on its own line; list types get numbers or bullets. */
    protected final void bindDescription(TextView descriptionView) {
        if (descriptionView == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Description description : getStep().getDescriptions()) {
            // Numbering restarts at 1 for each description. For example, NUMBER_LIST subtitles A
            // and B followed by UNNUMBER_LIST C give "1. A\n2. B\n• C".
            int number = 1;
            for (Subtitle subtitle : description.getSubtitles()) {
                // A newline goes before every line except the first, so the text has no leading or
                // trailing break.
                if (text.length() > 0) {
                    text.append('\n');
                }
                switch (description.getType()) {
                    case NUMBER_LIST:
                        text.append(number++).append(". ");
                        break;
                    case UNNUMBER_LIST:
                        text.append("\u2022 ");
                        break;
                    case KEY_VALUE:
                        // Key/value lines read "key: value"; when the subtitle has no title, only
                        // the value appears.
                        if (subtitle.getTitle() != null) {
                            text.append(subtitle.getTitle().getTextValue()).append(": ");
                        }
                        break;
                    default:
                        break;
                }
                text.append(subtitle.getTextValue());
            }
        }
        descriptionView.setText(text.toString());
        // Empty text, meaning no descriptions or no subtitles, hides the view.
        descriptionView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    protected final void bindButtons(TextView roundButton, TextView textButton) {
        // Hiding both buttons first keeps a button type that is absent from the step hidden. If
        // the step has two buttons of one type, the later one's title and listener replace the
        // earlier one's.
        if (roundButton != null) roundButton.setVisibility(View.GONE);
        if (textButton != null) textButton.setVisibility(View.GONE);
        for (Button button : getStep().getButtons()) {
            // Any type other than TEXT goes to the round button.
            TextView view = button.getType() == ButtonType.TEXT ? textButton : roundButton;
            if (view == null) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            view.setText(button.getTitle());
            ButtonAction action = button.getAction();
            // Each listener captures its own button's action at bind time.
            view.setOnClickListener(v -> onButtonAction(action));
        }
    }

    private void onButtonAction(ButtonAction action) {
        if (action == null || action.getType() == null) {
            return;
        }
        FragmentActivity activity = requireActivity();
        try {
            // Action types without a case here do nothing.
            switch (action.getType()) {
                case SCREEN:
                    // the only screen a story leads to: the SBP transfer, opened by the stories
                    // screen once the accounts are loaded
                    if (activity instanceof DraraLioView) {
                        ((DraraLioView) activity).showDialog(() -> Unit.INSTANCE);
                    }
                    break;
                case EMAIL:
                    // The action data becomes the address after mailto: here and the number after
                    // tel: below; LINK parses it as a whole URI.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + action.getData())));
                    break;
                case PHONE:
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + action.getData())));
                    break;
                case LINK:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.getData())));
                    break;
                case ALERT:
                    new AlertDialog.Builder(activity)
                            .setMessage(action.getData())
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    break;
            }
        } catch (ActivityNotFoundException e) {
            // no app on the device handles this action
        }
    }

    private static CharSequence colored(String text, String coloredText, DriveClickColor color) {
        if (text == null) {
            return "";
        }
        if (coloredText == null || color == null) {
            return text;
        }
        // Only the first occurrence is tinted. For example, "Get 5% back" with coloured text "5%"
        // gives start 4 and a span from 4 to 6. If the coloured text is not found, the plain text
        // is returned.
        int start = text.indexOf(coloredText);
        if (start < 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color.getArgb()), start, start + coloredText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
