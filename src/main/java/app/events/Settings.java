/*
 * Holds a snapshot of a SettingsBuilder: the constructor copies eleven values once, and later
 * reassignments of builder fields do not reach it.
 */
package app.events;

public final class Settings {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final SettingsEntry entry;
    public final String fifthText;
    /**
     * Boxed Boolean and Integer fields are null whenever the builder's field was null, so readers
     * must handle null as well as false or 0.
     */
    public final Boolean firstFlag;
    public final Boolean secondFlag;
    public final Boolean thirdFlag;
    public final Integer firstNumber;
    public final Integer secondNumber;

    /**
     * Applies no defaults or checks, so each value is taken as is; a null builder throws
     * NullPointerException.
     */
    public Settings(SettingsBuilder builder) {
        this.firstText = builder.firstText;
        this.secondText = builder.secondText;
        this.thirdText = builder.thirdText;
        this.fourthText = builder.fourthText;
        this.entry = builder.entry;
        this.fifthText = builder.fifthText;
        this.firstFlag = builder.firstFlag;
        this.secondFlag = builder.secondFlag;
        this.thirdFlag = builder.thirdFlag;
        this.firstNumber = builder.firstNumber;
        this.secondNumber = builder.secondNumber;
    }
}
