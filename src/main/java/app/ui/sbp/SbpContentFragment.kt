package app.ui.sbp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.event.SbpInfoRequestEvent
import app.event.UploadTypeHolder
import app.event.UploadTypeRequest
import com.beltetro.android.R
import org.greenrobot.eventbus.EventBus

/**
 * Body of SbpBottomSheetFragment, opened from the Operations tab's "attach file" button: one row
 * per transfer, which posts SbpInfoRequestEvent with its type (CreditDetailFragment starts it), and
 * one row per document kind. A tap posts UploadTypeRequest, which app.creditdetail.fragment
 * .CreditDetailFragment handles (loads the contract's documents for that step), and closes the
 * sheet.
 */
class SbpContentFragment : Fragment() {

    companion object {
        fun create(): SbpContentFragment {
            return SbpContentFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sbp_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sbp_transfer_row).setOnClickListener { onTransferSelected("sbp") }
        view.findViewById<View>(R.id.between_accounts_row).setOnClickListener { onTransferSelected("transferBetweenAcc") }
        view.findViewById<View>(R.id.me_to_me_row).setOnClickListener { onTransferSelected("mineRel") }
        view.findViewById<View>(R.id.kasco_upload_row).setOnClickListener {
            onTypeSelected(UploadTypeHolder.UploadType.KASCO_UPLOAD)
        }
        view.findViewById<View>(R.id.pts_upload_row).setOnClickListener {
            onTypeSelected(UploadTypeHolder.UploadType.PTS_UPLOAD)
        }
        view.findViewById<View>(R.id.pledge_agreement_upload_row).setOnClickListener {
            onTypeSelected(UploadTypeHolder.UploadType.PLEDGE_AGREEMENT_UPLOAD)
        }
    }

    private fun onTransferSelected(type: String) {
        EventBus.getDefault().post(SbpInfoRequestEvent(type))
        (parentFragment as? DialogFragment)?.dismiss()
    }

    private fun onTypeSelected(type: UploadTypeHolder.UploadType) {
        EventBus.getDefault().post(UploadTypeRequest(type))
        (parentFragment as? DialogFragment)?.dismiss()
    }
}
