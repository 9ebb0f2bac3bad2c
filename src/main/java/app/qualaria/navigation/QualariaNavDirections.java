/*
 * Builds the NavDirections for the action from the qualaria details fragment to the answer
 * fragment, carrying a FAQ item, a title and a dossier number. Callers go through the shared
 * Factory in companion, which wraps the three values in a private class with final fields. When
 * navigation asks for arguments, that class packs them into a Bundle under the keys data, title
 * and dossierNumber. It stores the item as Parcelable or Serializable according to its class.
 * Equality and hashing cover all three values.
 */
package app.qualaria.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.QualariaFaqItemData;

import java.io.Serializable;
import java.util.Objects;

/**
 * Navigation from the qualaria details screen to the answer screen, with its arguments. Instances
 * come from companion.
 */
public final class QualariaNavDirections {

    /**
     * The only way to obtain directions, since both Factory's constructor and the directions class
     * are private.
     */
    public static final QualariaNavDirections.Factory companion = new QualariaNavDirections.Factory();

    public static final class Factory {

        private Factory() {
        }

        public NavDirections actionQualariaDetailsFragmentToQualariaAnswerFragment(QualariaFaqItemData data, String title, String dossierNumber) {
            return new ActionQualariaDetailsFragmentToQualariaAnswerFragment(data, title, dossierNumber);
        }
    }

    private static final class ActionQualariaDetailsFragmentToQualariaAnswerFragment implements NavDirections {

        private final QualariaFaqItemData data;
        private final String title;
        private final String dossierNumber;

        public ActionQualariaDetailsFragmentToQualariaAnswerFragment(QualariaFaqItemData data, String title, String dossierNumber) {
            this.data = data;
            this.title = title;
            this.dossierNumber = dossierNumber;
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The check uses the declared class, not the runtime object. Parcelable wins when both
            // apply, and a class implementing neither makes every call throw.
            if (Parcelable.class.isAssignableFrom(QualariaFaqItemData.class)) {
                result.putParcelable("data", this.data);
            } else {
                if (!Serializable.class.isAssignableFrom(QualariaFaqItemData.class)) {
                    throw new UnsupportedOperationException(QualariaFaqItemData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                // Casting through Object compiles for any declared type; the guard above ensures
                // the cast holds at run time.
                result.putSerializable("data", (Serializable) (Object) this.data);
            }

            result.putString("title", this.title);
            result.putString("dossierNumber", this.dossierNumber);
            return result;
        }

        @Override
        public int getActionId() {
            // Ties these directions to the action declared in the navigation graph resource.
            return R.id.action_qualariaDetailsFragment_to_qualariaAnswerFragment;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof QualariaNavDirections.ActionQualariaDetailsFragmentToQualariaAnswerFragment)) {
                return false;
            } else {
                QualariaNavDirections.ActionQualariaDetailsFragmentToQualariaAnswerFragment that = (QualariaNavDirections.ActionQualariaDetailsFragmentToQualariaAnswerFragment) other;
                if (!Objects.equals(this.data, that.data)) {
                    return false;
                } else if (!Objects.equals(this.title, that.title)) {
                    return false;
                } else {
                    return Objects.equals(this.dossierNumber, that.dossierNumber);
                }
            }
        }

        @Override
        public int hashCode() {
            // Combines data, title and dossierNumber with multiplier 31 in that order, the same
            // fields equals compares.
            int result = this.data.hashCode();
            result = result * 31 + this.title.hashCode();
            result = result * 31 + this.dossierNumber.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ActionQualariaDetailsFragmentToQualariaAnswerFragment(data=" + this.data + ", title=" + this.title + ", dossierNumber=" + this.dossierNumber + ')';
        }
    }
}
