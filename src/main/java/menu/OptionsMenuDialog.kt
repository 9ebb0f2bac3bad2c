/*
 * A two-button bottom sheet whose only output is an EventBus post on the default bus. It takes no
 * arguments and keeps no state, so a screen must be registered on that bus to react to the choice.
 */
package menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.event.FirstButtonClickEvent
import app.event.SecondButtonClickEvent
import com.beltetro.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus

/**
 * Bottom sheet of the reference PDF screen (PdfViewForReferenceActivity): "Share" posts
 * FirstButtonClickEvent, "Save" posts SecondButtonClickEvent; either closes the sheet.
 */
class OptionsMenuDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.dialog_options_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button posts its event first and then dismisses, so the event is sent even though
        // the sheet closes.
        view.findViewById<Button>(R.id.shareOptionButton).setOnClickListener {
            // A new event carries no data; its type alone tells the receiver which button was
            // pressed.
            EventBus.getDefault().post(FirstButtonClickEvent())
            dismiss()
        }
        view.findViewById<Button>(R.id.saveOptionButton).setOnClickListener {
            EventBus.getDefault().post(SecondButtonClickEvent())
            dismiss()
        }
    }

    companion object {
        /**
         * Factory with no arguments, the same as calling the constructor.
         */
        fun create(): OptionsMenuDialog = OptionsMenuDialog()
    }
}
