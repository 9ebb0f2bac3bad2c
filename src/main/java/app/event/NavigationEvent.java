/*
 * Holds a mandatory screen number plus optional details (texts, an amount and an active flag) for
 * the next screen. The constructor takes only the screen, so senders fill the other fields through
 * setters before posting. Receivers must expect null for any field that was never set.
 */
package app.event;

import org.jetbrains.annotations.Nullable;

/**
 * EventBus event that tells the activities which screen to open next (screen), with data for it.
 * Every field except screen can be reassigned, and the String and Double fields may be null.
 */
public final class NavigationEvent {
    private String code;
    private String address;
    /**
     * A boxed Double, so null (never set) stays distinct from an explicit 0.0.
     */
    private Double amount;
    /**
     * The only required value and the only final one; it is fixed by the constructor and cannot
     * change.
     */
    private final int screen;
    private String name;
    private String description;
    private String phone;
    private String title;
    private String email;
    /**
     * Defaults to false until setActive is called.
     */
    private boolean active;
    public final String getName(){
        return this.name;
    }
    public final String getDescription(){
        return this.description;
    }
    public final String getCode(){
        return this.code;
    }
    /**
     * Returns null when setAmount was never called. Unboxing the result into a double would then
     * throw.
     */
    public final Double getAmount(){
        return this.amount;
    }
    public final String getAddress(){
        return this.address;
    }
    public final int getScreen(){
        return this.screen;
    }
    public final String getPhone(){
        return this.phone;
    }
    public final String getTitle(){
        return this.title;
    }
    public final String getEmail(){
        return this.email;
    }
    public final boolean isActive(){
        return this.active;
    }
    /**
     * Setters store their argument as given, including null, with no validation.
     */
    public final void setName(@Nullable String name){
        this.name = name;
    }
    public final void setDescription(@Nullable String description){
        this.description = description;
    }
    public final void setCode(@Nullable String code){
        this.code = code;
    }
    public final void setAmount(@Nullable Double amount){
        this.amount = amount;
    }
    public final void setAddress(@Nullable String address){
        this.address = address;
    }
    public final void setPhone(@Nullable String phone){
        this.phone = phone;
    }
    public final void setTitle(@Nullable String title){
        this.title = title;
    }
    public final void setEmail(@Nullable String email){
        this.email = email;
    }
    public final void setActive(boolean active){
        this.active = active;
    }
    public NavigationEvent(int screen){
        this.screen = screen;
    }
}
