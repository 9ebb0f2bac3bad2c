/*
 * Shows the app's side menu as a RecyclerView list and reacts to EventBus events posted to it. A
 * ViewState event marks the chosen row and turns its position into a NavigationEvent or the logout
 * dialog. An UploadTypeHolder event starts the document-upload flow: the fragment shows the
 * loader, asks the presenter for contracts, shows an accounts bottom sheet from showContracts, and
 * sends the picked account to downloadDocuments. showDocuments then opens either the
 * already-loaded-documents screen or the personal-data screen. The upload type stored by the
 * UploadTypeHolder handler is state that showContracts and showDocuments read, so that event has
 * to arrive before either of them runs.
 */
package app.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Document;
import com.beltetro.android.view.load_documents.already_loaded_documents.AlreadyLoadedDocumentsActivity;
import com.beltetro.android.view.load_documents.personal_data.PersonalDataActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.accounts.ui.AccountsBottomSheet;
import app.binding.MenuFragmentBinding;
import app.dialog.LogoutDialog;
import app.event.AccountForUploadSelectedEvent;
import app.event.NavigationEvent;
import app.event.UploadTypeHolder;
import app.event.ViewState;
import app.presentation.PresentationDialog;
import app.push.MessageRepository;
import app.util.AppUtils;

import drawer.DrawerAdapter;
import drawer.DrawerItem;
import drawer.MenuOption;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.collections.CollectionsKt;

/**
 * Implements ContractView so the presenter created in initPresenter can call back into
 * showLoading, hideLoading, showContracts, showDocuments and showEmptyState.
 */
public final class MenuFragment extends Fragment implements ContractView {
    /**
     * The companion has nothing beyond its two constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView. Every read goes through a null check that throws, so any method here
     * that touches the views fails if it runs before the view is created.
     */
    private MenuFragmentBinding binding;
    /**
     * Set by showContracts and dismissed by the AccountForUploadSelectedEvent handler. That
     * handler throws if no sheet has been shown yet.
     */
    private AccountsBottomSheet accountsDialog;
    /**
     * Built in setupMenu from the fixed eight-item list. selectMenuItemEvent uses it to mark the
     * chosen row.
     */
    private DrawerAdapter adapter;
    private ContractPresenter<ContractView> presenter;
    /**
     * Written only by the UploadTypeHolder handler. showContracts and showDocuments throw while it
     * is still null.
     */
    private UploadTypeHolder.UploadType uploadType;
    /**
     * Emptied by clearViewCache in onDestroyView; nothing in this class puts entries into it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores the marker argument and delegates to the private constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Needs the binding created in onCreateView, so it runs from onViewCreated after inflation.
     */
    private final void setupMenu() {
        MenuFragmentBinding menuFragmentBinding = this.binding;
        if (menuFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBinding = null;
        }
        // Item animations are off, so the selection changes pushed later by notifyItemRangeChanged
        // redraw without animating.
        menuFragmentBinding.recyclerView.setItemAnimator(null);
        // Holds seven menu rows plus one footer. Index 6 holds the exit text, and position 6 in
        // selectMenuItemEvent is the one that opens the logout dialog.
        DrawerItem[] menuItemArr = new DrawerItem[8];
        // Each MenuOption gets two drawables, a plain one and a selected or green variant, and
        // then its text.
        MenuOption menuOption = new MenuOption().setIds(R.drawable.ic_menu_load_acttach, R.drawable.ic_menu_load_acttach_green);
        String text = getString(R.string.menu_load_documents);
        Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.menu_load_documents)");
        menuItemArr[0] = menuOption.setText(text);
        MenuOption menuOption2 = new MenuOption().setIds(R.drawable.ic_order_reference, R.drawable.ic_order_reference_selected);
        String text2 = getString(R.string.order_reference_menu_button);
        Intrinsics.checkNotNullExpressionValue(text2, "getString(R.string.order_reference_menu_button)");
        menuItemArr[1] = menuOption2.setText(text2);
        MenuOption menuOption3 = new MenuOption().setIds(R.drawable.ic_menu_email_icon_normal, R.drawable.ic_menu_email_icon_selected);
        String text3 = getString(R.string.menu_my_appeals);
        Intrinsics.checkNotNullExpressionValue(text3, "getString(R.string.menu_my_appeals)");
        menuItemArr[2] = menuOption3.setText(text3);
        MenuOption menuOption4 = new MenuOption().setIds(R.drawable.ic_menu_contact_icon_normal, R.drawable.ic_menu_contact_icon_selected);
        String text4 = getString(R.string.menu_bank_contact);
        Intrinsics.checkNotNullExpressionValue(text4, "getString(R.string.menu_bank_contact)");
        menuItemArr[3] = menuOption4.setText(text4);
        MenuOption menuOption5 = new MenuOption().setIds(R.drawable.ic_menu_insurance_icon_normal, R.drawable.ic_menu_insurance_icon_selected);
        String text5 = getString(R.string.menu_online_insurance);
        Intrinsics.checkNotNullExpressionValue(text5, "getString(R.string.menu_online_insurance)");
        menuItemArr[4] = menuOption5.setText(text5);
        MenuOption menuOption6 = new MenuOption().setIds(R.drawable.ic_menu_settings_icon_normal, R.drawable.ic_menu_settings_icon_selected);
        String text6 = getString(R.string.menu_settings);
        Intrinsics.checkNotNullExpressionValue(text6, "getString(R.string.menu_settings)");
        menuItemArr[5] = menuOption6.setText(text6);
        MenuOption menuOption7 = new MenuOption().setIds(R.drawable.ic_logout, R.drawable.ic_logout_selected);
        String text7 = getString(R.string.menu_exit);
        Intrinsics.checkNotNullExpressionValue(text7, "getString(R.string.menu_exit)");
        menuItemArr[6] = menuOption7.setText(text7);
        // The footer is a bare DrawerItem of type FOOTER, with no icons or text.
        menuItemArr[7] = new DrawerItem(DrawerItem.MenuItemType.FOOTER);
        List<? extends DrawerItem> list = CollectionsKt.listOf(menuItemArr);
        MenuFragmentBinding menuFragmentBinding2 = this.binding;
        if (menuFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBinding2 = null;
        }
        // The list is laid out vertically, using the host activity as the context.
        menuFragmentBinding2.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        this.adapter = new DrawerAdapter(list);
        MenuFragmentBinding menuFragmentBinding3 = this.binding;
        if (menuFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBinding3 = null;
        }
        RecyclerView recyclerView = menuFragmentBinding3.recyclerView;
        DrawerAdapter drawerAdapter = this.adapter;
        if (drawerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            drawerAdapter = null;
        }
        recyclerView.setAdapter(drawerAdapter);
        MenuFragmentBinding menuFragmentBinding4 = this.binding;
        if (menuFragmentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBinding4 = null;
        }
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on item updates.
        menuFragmentBinding4.recyclerView.setHasFixedSize(true);
        // The loader is hidden once the menu is built. showLoading makes it visible again when an
        // upload flow starts.
        hideLoading();
    }

    /**
     * Created in onCreate, and the presenter is attached to this fragment as its ContractView.
     */
    private final void initPresenter() {
        ContractPresenter<ContractView> contractPresenter = new ContractPresenter<>();
        this.presenter = contractPresenter;
        contractPresenter.attachView(this);
    }

    /**
     * Gson serialises the documents list to one JSON string, so the whole list travels as a single
     * String extra next to the dossier number and step type.
     */
    private final void openAlreadyLoadedDocuments(String dossierNumber, String stepType, ArrayList<Document> documents) {
        String documentsJson = new Gson().toJson(documents);
        Intent intent = new Intent(getActivity(), AlreadyLoadedDocumentsActivity.class);
        intent.putExtra("dossierNumber", dossierNumber);
        intent.putExtra("stepType", stepType);
        intent.putExtra("documents", documentsJson);
        startActivity(intent);
    }

    /**
     * The dossier number travels under the extra key LEGAL_CONTRACT_NUMBER, together with the step
     * type.
     */
    private final void openPersonalData(String contractNumber, String stepType) {
        Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
        intent.putExtra("LEGAL_CONTRACT_NUMBER", contractNumber);
        intent.putExtra("stepType", stepType);
        startActivity(intent);
    }

    /**
     * Runs the logout sequence in this order: presenter logout, pin counter reset, an optional
     * wipe of stored messages and preferences, then the authorization screen, and finally the host
     * activity is finished.
     */
    private static final void logout(MenuFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ContractPresenter<ContractView> contractPresenter = this$0.presenter;
        if (contractPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            contractPresenter = null;
        }
        androidx.fragment.app.FragmentActivity activity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        contractPresenter.logout(activity);
        androidx.fragment.app.FragmentActivity activity2 = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
        // Stores 3 as the pin counter through AppUtils.savePinCounter.
        AppUtils.savePinCounter(activity2, 3);
        // Stored push messages are deleted and preferences cleared through clearPrefsKeepAntifraud
        // only when the private flag enterLogin is true. An absent flag reads as false, so both
        // are kept.
        if (this$0.requireActivity().getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).getBoolean("enterLogin", false)) {
            MessageRepository messageRepository = MessageRepository.instance;
            androidx.fragment.app.FragmentActivity activity3 = this$0.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity3, "requireActivity()");
            messageRepository.getStorage(activity3).removeAllMessages();
            androidx.fragment.app.FragmentActivity activity4 = this$0.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity4, "requireActivity()");
            AppUtils.clearPrefsKeepAntifraud(activity4);
        }
        this$0.startActivity(new Intent(this$0.requireActivity(), AuthorizationActivity.class));
        // Finishing the host after starting the authorization screen removes the menu's activity
        // from the back stack.
        this$0.requireActivity().finish();
    }

    /**
     * Handler for the positive button of the empty-state dialog. It does nothing, so the click
     * only closes the dialog.
     */
    private static final void onAccountsDialogOk(DialogInterface dialog, int which) {
    }

    /**
     * Posts logout to the main looper instead of running it inside the click callback, so it runs
     * after the current click handling returns.
     */
    private static final void onMenuButtonClick(MenuFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        new Handler(Looper.getMainLooper()).post(() -> {
            logout(this$0);
        });
    }

    private final void setupStatusBar() {
        Window window = requireActivity().getWindow();
        // Drop the translucent status bar and let the window draw the status bar background
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flag cleared, which is why the two flag calls come first.
        window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.color9));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Creating the presenter here means it exists before any view callback or event handler
        // reads it.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own getLayoutInflater rather than the inflater argument.
        // attachToParent is false because the fragment manager adds the returned root itself.
        MenuFragmentBinding menuFragmentBindingInflate = MenuFragmentBinding.inflate(getLayoutInflater(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(menuFragmentBindingInflate, "inflate(layoutInflater, container, false)");
        this.binding = menuFragmentBindingInflate;
        if (menuFragmentBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBindingInflate = null;
        }
        RelativeLayout root = menuFragmentBindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration made in onStart or onResume lasts until here, so the subscribers below can
        // receive events at any time while the fragment exists, not only while it is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache when the view is torn down.
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onStart and onResume register. This check prevents a second register call, which
        // EventBus rejects with an exception for a subscriber that is already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same guard as in onResume; whichever of the two runs first does the registration.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setupMenu must run here, after onCreateView has set the binding; it ends by hiding the
        // loader.
        setupStatusBar();
        setupMenu();
    }

    @Override
    public void hideLoading() {
        MenuFragmentBinding menuFragmentBinding = this.binding;
        if (menuFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBinding = null;
        }
        // GONE: the hidden loader takes no layout space.
        menuFragmentBinding.loader.layout.setVisibility(View.GONE);
    }

    @Override
    public void showContracts(List<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        AccountsBottomSheet.Factory factory = AccountsBottomSheet.FACTORY;
        UploadTypeHolder.UploadType uploadType = this.uploadType;
        if (uploadType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedLoadDocumentsMenuType");
            uploadType = null;
        }
        // The sheet is kept in accountsDialog so the AccountForUploadSelectedEvent handler can
        // dismiss it once an account is picked.
        AccountsBottomSheet accountsBottomSheet = factory.newInstance(accounts, uploadType, true, false);
        this.accountsDialog = accountsBottomSheet;
        if (accountsBottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
            accountsBottomSheet = null;
        }
        // Shown on the activity's fragment manager rather than the child one, with the tag "TAG".
        accountsBottomSheet.show(requireActivity().getSupportFragmentManager(), "TAG");
    }

    @Override
    public void showDocuments(ArrayList<Document> documents, String dossierNumber) {
        Intrinsics.checkNotNullParameter(documents, "documents");
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        UploadTypeHolder.UploadType uploadType = this.uploadType;
        if (uploadType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedLoadDocumentsMenuType");
            uploadType = null;
        }
        // For each of the three upload types, a non-empty list opens the already-loaded screen and
        // an empty one opens personal data. For example, PTS_UPLOAD with two documents goes to
        // AlreadyLoadedDocumentsActivity with step type PTS_UPLOAD. Any other type opens nothing.
        switch (uploadType) {
            case KASCO_UPLOAD:
                if (documents.size() > 0) {
                    // KASCO_UPLOAD is passed on as step type KASCO_RECEIPT, not under its own
                    // name.
                    openAlreadyLoadedDocuments(dossierNumber, "KASCO_RECEIPT", documents);
                    break;
                }
                openPersonalData(dossierNumber, "KASCO_RECEIPT");
                break;
            case PTS_UPLOAD:
                if (documents.size() > 0) {
                    openAlreadyLoadedDocuments(dossierNumber, "PTS_UPLOAD", documents);
                    break;
                } else {
                    openPersonalData(dossierNumber, "PTS_UPLOAD");
                    break;
                }
            case PLEDGE_AGREEMENT_UPLOAD:
                if (documents.size() > 0) {
                    // Pledge uploads use step type PLEDGE_AGREEMENT_UPLOAD_DKP here, while
                    // downloadDocuments in the AccountForUploadSelectedEvent handler receives
                    // PLEDGE_AGREEMENT_UPLOAD.
                    openAlreadyLoadedDocuments(dossierNumber, "PLEDGE_AGREEMENT_UPLOAD_DKP", documents);
                    break;
                } else {
                    openPersonalData(dossierNumber, "PLEDGE_AGREEMENT_UPLOAD_DKP");
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void showEmptyState() {
        // Tells the user there is no account to upload for. The button's listener calls the empty
        // onAccountsDialogOk.
        new androidx.appcompat.app.AlertDialog.Builder(requireActivity()).setMessage(getString(R.string.accounts_for_upload_empty)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                MenuFragment.onAccountsDialogOk(dialogInterface, which);
            }
        }).show();
    }

    @Override
    public void showLoading() {
        MenuFragmentBinding menuFragmentBinding = this.binding;
        if (menuFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuFragmentBinding = null;
        }
        // VISIBLE restores the loader overlay that hideLoading removed from the layout.
        menuFragmentBinding.loader.layout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public final void openFragmentEvent(NavigationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only screen 30 opens PresentationDialog. Other screens are ignored here.
        if (event.getScreen() == 30) {
            PresentationDialog.Companion.newInstance().show(requireActivity().getSupportFragmentManager(), "");
        }
    }

    @Subscribe
    public final void openFragmentEvent(AccountForUploadSelectedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        AccountsBottomSheet accountsBottomSheet = this.accountsDialog;
        // Starts as null and is replaced by the presenter in each case branch. When the presenter
        // field is null, the throw comes first.
        ContractPresenter<ContractView> contractPresenter = null;
        if (accountsBottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
            accountsBottomSheet = null;
        }
        // Throws if no sheet was ever shown, so this event has to follow showContracts.
        accountsBottomSheet.dismiss();
        String legalContractNumber = event.getAccount().getLegalContractNumber();
        // Each of the three types sends its own name as the string. Any other type only dismisses
        // the sheet and stops.
        switch (event.getUploadType()) {
            case KASCO_UPLOAD:
                ContractPresenter<ContractView> contractPresenter2 = this.presenter;
                if (contractPresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                } else {
                    contractPresenter = contractPresenter2;
                }
                androidx.fragment.app.FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                contractPresenter.downloadDocuments(activity, legalContractNumber, "KASCO_UPLOAD");
                return;
            case PTS_UPLOAD:
                ContractPresenter<ContractView> contractPresenter3 = this.presenter;
                if (contractPresenter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                } else {
                    contractPresenter = contractPresenter3;
                }
                androidx.fragment.app.FragmentActivity activity2 = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                contractPresenter.downloadDocuments(activity2, legalContractNumber, "PTS_UPLOAD");
                return;
            case PLEDGE_AGREEMENT_UPLOAD:
                ContractPresenter<ContractView> contractPresenter4 = this.presenter;
                if (contractPresenter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                } else {
                    contractPresenter = contractPresenter4;
                }
                androidx.fragment.app.FragmentActivity activity3 = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity3, "requireActivity()");
                contractPresenter.downloadDocuments(activity3, legalContractNumber, "PLEDGE_AGREEMENT_UPLOAD");
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void openFragmentEvent(UploadTypeHolder event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The loader is shown before the request; setupMenu hid it earlier.
        showLoading();
        this.uploadType = event.getType();
        ContractPresenter<ContractView> contractPresenter = this.presenter;
        if (contractPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            contractPresenter = null;
        }
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        contractPresenter.loadContracts(activity);
    }

    /**
     * The adapter selection is updated first, and then an NavigationEvent is posted depending on
     * the position.
     */
    @Subscribe
    public final void selectMenuItemEvent(ViewState event) {
        Intrinsics.checkNotNullParameter(event, "event");
        DrawerAdapter drawerAdapter = this.adapter;
        if (drawerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            drawerAdapter = null;
        }
        MenuOption item = event.getItem();
        // Throws when the event carries no item, before the adapter is changed.
        Intrinsics.checkNotNull(item);
        drawerAdapter.setSelectedItem(item);
        DrawerAdapter drawerAdapter2 = this.adapter;
        if (drawerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            drawerAdapter2 = null;
        }
        // Asks the adapter to rebind 11 rows starting at position 1 so they redraw with the new
        // selection. Row 0 is not in that range.
        drawerAdapter2.notifyItemRangeChanged(1, 11);
        // With isVisible set, only position 71 posts anything (NavigationEvent 32). The position
        // switch below runs only when the flag is clear.
        if (event.isVisible()) {
            if (event.getPosition() != 71) {
                return;
            }
            EventBus.getDefault().post(new NavigationEvent(32));
            return;
        }
        // Positions 1, 2, 4 and 5 each post one NavigationEvent, and position 6 opens the logout
        // confirmation. Positions 3, 0 and any others do nothing. For example, position 5 posts
        // NavigationEvent(17).
        switch (event.getPosition()) {
            case 1:
                EventBus.getDefault().post(new NavigationEvent(38));
                return;
            case 2:
                EventBus.getDefault().post(new NavigationEvent(33));
                return;
            case 3:
            default:
                return;
            case 4:
                EventBus.getDefault().post(new NavigationEvent(31));
                return;
            case 5:
                EventBus.getDefault().post(new NavigationEvent(17));
                return;
            case 6:
                // Confirming in the dialog calls onMenuButtonClick, which posts logout to the main
                // thread. The dialog is shown on the parent fragment manager.
                new LogoutDialog().newInstance(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        MenuFragment.onMenuButtonClick(MenuFragment.this, view);
                    }
                }).show(getParentFragmentManager(), "MenuFragment");
                return;
        }
    }
}
