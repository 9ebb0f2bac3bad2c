/*
 * Mutable state of a view that callers fill through setters. After construction it is not visible,
 * the position is 0, and the item and view are null.
 */
package app.event;

import android.view.View;
import drawer.MenuOption;
import org.jetbrains.annotations.Nullable;

public final class ViewState {
    private boolean visible;
    private int position;
    /**
     * Stays null until setItem is called; getItem can return null.
     */
    @Nullable
    private MenuOption item;
    @Nullable
    private View view;

    public final boolean isVisible(){
        return this.visible;
    }
    public final int getPosition(){
        return this.position;
    }
    @Nullable
    public final MenuOption getItem(){
        return this.item;
    }
    public final void setVisible(boolean visible){
        this.visible = visible;
    }
    public final void setPosition(int position){
        this.position = position;
    }
    public final void setItem(@Nullable MenuOption item){
        this.item = item;
    }
    /**
     * Stores the View reference as given, including null.
     */
    public final void setView(@Nullable View view){
        this.view = view;
    }
}
