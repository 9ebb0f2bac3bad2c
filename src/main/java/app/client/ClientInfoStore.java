/*
 * Holds the client profile response in a static field and offers shortcuts into it: the actual
 * address, the current employment and the employer address. setClientInfo must run before any
 * reader. Each getter goes through getClientInfo, which throws while nothing has been stored. The
 * enabled flag is a separate static boolean that starts as true.
 */
package app.client;

import app.event.AddressDraft;
import app.event.AddressForm;

import com.beltetro.android.api.pojo.response.ActualAddress;
import com.beltetro.android.api.pojo.response.ClientInfoResponse;
import com.beltetro.android.api.pojo.response.CurrentEmployment;
import com.beltetro.android.api.pojo.response.Employer;
import com.beltetro.android.api.pojo.response.EmployerAddress;

import kotlin.jvm.internal.Intrinsics;

public final class ClientInfoStore {

    public static final ClientInfoStore instance = new ClientInfoStore();
    /**
     * Public and static, so any code can write it directly and skip the non-null check in
     * setClientInfo.
     */
    public static ClientInfoResponse clientInfo;
    private static boolean enabled = true;

    private ClientInfoStore() {
    }

    public final ClientInfoResponse getClientInfo() {
        ClientInfoResponse clientInfoResponse = clientInfo;

        if (clientInfoResponse == null) {
            // Throws UninitializedPropertyAccessException naming clientInfo instead of returning
            // null.
            Intrinsics.throwUninitializedPropertyAccessException("clientInfo");
        }

        return clientInfoResponse;
    }

    public final void setClientInfo(ClientInfoResponse clientInfoResponse) {
        Intrinsics.checkNotNullParameter(clientInfoResponse, "<set-?>");
        clientInfo = clientInfoResponse;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        ClientInfoStore.enabled = enabled;
    }

    public final AddressForm getActualAddressEvent() {
        ActualAddress actualAddress = getClientInfo().getClientData().getContactInformation().getActualAddress();
        // Throws if the contact information has no actual address.
        Intrinsics.checkNotNull(actualAddress);
        return actualAddress.getActualAddressEvent();
    }

    public final CurrentEmployment getCurrentEmployment() {
        return getClientInfo().getClientData().getEmployment().getCurrentEmployment();
    }

    /**
     * Returns null when there is no current employment or when the employer has no address. Throws
     * if a current employment exists but its employer is null.
     */
    public final AddressDraft getSelectEmployerAddressEvent() {
        AddressDraft event = null;
        if (hasCurrentEmployment()) {
            CurrentEmployment currentEmployment = getClientInfo().getClientData().getEmployment().getCurrentEmployment();
            Intrinsics.checkNotNull(currentEmployment);
            Employer employer = currentEmployment.getEmployer();
            Intrinsics.checkNotNull(employer);

            if (employer.getEmployerAddress() != null) {
                // The chain is walked again from the stored response, so these checks repeat the
                // ones above on the same objects.
                CurrentEmployment employmentForAddress = getClientInfo().getClientData().getEmployment().getCurrentEmployment();
                Intrinsics.checkNotNull(employmentForAddress);
                Employer employerForAddress = employmentForAddress.getEmployer();
                Intrinsics.checkNotNull(employerForAddress);
                EmployerAddress employerAddress = employerForAddress.getEmployerAddress();
                Intrinsics.checkNotNull(employerAddress);
                event = employerAddress.getSelectEmployerAddressEvent();

            }
        }

        return event;
    }

    /**
     * Like every getter here, this throws instead of returning false when no client info has been
     * stored.
     */
    public final boolean hasCurrentEmployment() {
        return getClientInfo().getClientData().getEmployment().getCurrentEmployment() != null;
    }
}
