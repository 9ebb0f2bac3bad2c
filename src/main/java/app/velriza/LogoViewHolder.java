/*
 * Holds the trailing logo row of BankAdapter; it carries no data.
 */
package app.velriza;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoViewHolder extends RecyclerView.ViewHolder {

    public LogoViewHolder(View view) {
        super(view);
    }
}
