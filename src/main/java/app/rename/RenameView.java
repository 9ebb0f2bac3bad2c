package app.rename;

/** The rename-a-credit screen (RenameCreditActivity). */
public interface RenameView {
    void showLoading();

    void hideLoading();

    void onContractRenamed(String newName);
}
