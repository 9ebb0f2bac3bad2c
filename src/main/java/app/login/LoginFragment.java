/*
 * Screen where the user types a login and asks for password recovery. onCreate builds a presenter
 * wired to the API service, onCreateView creates the binding, and onViewCreated installs the
 * listeners, so the binding exists before any listener runs. Submitting goes through the
 * presenter, which calls back into the LoginView methods here to toggle the progress overlay, show
 * a field error, or post a navigation event carrying the confirmation id. Views not reached
 * through the binding are looked up by id and memoised in viewCache, which is emptied when the
 * view is destroyed.
 */
package app.login;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.beltetro.android.R;

import app.api.ApiServiceProvider;
import app.binding.ResetPasswordLoginBinding;
import app.dialog.ActionDialogFragment;
import app.event.NavigationEvent;


import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*  Fragment that lets the user request a password recovery for a login.
*/
public final class LoginFragment extends Fragment implements LoginView {

    public LoginPresenter<LoginView> presenter;

    private ResetPasswordLoginBinding binding;

    public LoginFragment() {
    }

    /**
     * Views found by findCachedView, keyed by resource id; cleared in onDestroyView so views from
     * a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs from onCreate, when the fragment is attached but has no view yet; requireContext needs
     * that attachment to build the service.
     */
    private void initPresenter() {
        presenter = new LoginPresenter<>();
        presenter.attachView(this);
        presenter.setRepository(ApiServiceProvider.instance.createService(requireContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ResetPasswordLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        // Detaching first clears the presenter's pending subscriptions, so no result reaches this
        // fragment after it is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        ((RelativeLayout) findCachedView(R.id.passwordRestoreProgressLayout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ((RelativeLayout) findCachedView(R.id.passwordRestoreProgressLayout)).setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        binding.inputSmsTextInputLayout.setError(error);
    }

    @Override
    public void showConfirmation(String confirmationID) {
        // The typed login travels as the event title and the confirmation id as its name.
        NavigationEvent applicationDraft = new NavigationEvent(10);
        applicationDraft.setName(confirmationID);
        String email = binding.editLoginEditText.getText().toString();
        applicationDraft.setTitle(email);
        EventBus.getDefault().post(applicationDraft);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private static void animateProgress(LoginFragment fragment){
        // Runs once, 300 ms after the listeners are set, filling the bar from 0 to 100 over the
        // animator's default duration; it does not follow the request's progress.
        ObjectAnimator animation = ObjectAnimator.ofInt((ProgressBar) fragment.findCachedView(R.id.passwordRestoreProgressBar), "progress", 0, 100);
        animation.start();
    }

    private static void onSubmitClicked(LoginFragment fragment, View v){

        // Sends the recovery request after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> requestPasswordRecovery(fragment), 300);

    }

    /**
     * This runs 300 ms after the click, so the fragment may have been removed or its view
     * destroyed in the meantime; the guard keeps the binding and requireContext from being touched
     * then.
     */
    private static void requestPasswordRecovery(LoginFragment fragment){

        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.presenter.requestPasswordRecovery(
                fragment.binding.editLoginEditText.getText().toString(), fragment.requireContext()
        );
    }

    private static void onInfoClicked(LoginFragment fragment, View v){

       DialogFragment d = new ActionDialogFragment().newInstance();
       d.show(fragment.getParentFragmentManager(),"loginSentInfoDialog");

    }

    private void setupListeners(){
        LoginFragment fragment = this;
        new Handler(Looper.getMainLooper()).postDelayed(() -> animateProgress(fragment), 300);
        binding.nextLayout.setOnClickListener(v -> onSubmitClicked(fragment, v));

        binding.editLoginEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped as they are typed; setText fires this watcher again, but the
                // second pass finds no space, so it stops after one round.
                if(binding.editLoginEditText.getText().toString().contains(" ")){
                    String text = binding.editLoginEditText.getText().toString().replaceAll(" ", "");
                    binding.editLoginEditText.setText(text);
                }
                refreshSubmitState(fragment);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.closeRestorePasswordLayout.setOnClickListener(v -> onInfoClicked(fragment,v));
        // Sets the starting button state, since the watcher only fires on later edits.
        updateSubmitButton();
    }

    private static void refreshSubmitState(LoginFragment fragment){
        fragment.updateSubmitButton();
    }

    private void updateSubmitButton(){

        // Any non-empty login enables submit; the format is not checked here.
        if(binding.editLoginEditText.getText().toString().length() > 0){
            binding.nextLayout.setBackgroundResource(R.drawable.button_bg_reg_round);
            binding.nextLayout.setEnabled(true);
        }else{
            binding.nextLayout.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
            binding.nextLayout.setEnabled(false);
        }

    }

    public void clearViewCache(){

        viewCache.clear();
    }


    public View findCachedView(int id){
        View view = viewCache.get(id);
        // On a miss the id is searched in the current root view; null is returned without caching
        // when there is no view yet or no such id, so a later call tries again.
        if(view == null){
            View v = getView();
            if(v == null){
                return null;
            }

            view = v.findViewById(id);
            if(view == null){
                return null;
            }

            viewCache.put(id, view);
        }

        return view;
    }

    public LoginPresenter<LoginView> getPresenter() {
        return presenter;
    }

    public void setPresenter(LoginPresenter<LoginView> presenter) {
        this.presenter = presenter;
    }
}
