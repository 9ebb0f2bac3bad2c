package app.registration3;

/**
 * The four success outcomes: a ПЕР or ФЕР registered or canceled. There are no failure values.
 */
public enum QualariaOutcome {

    // Успешная регистрация ПЕР
    SUCCESS_PER_REGISTERED,

    // Успешная регистрация ФЕР
    SUCCESS_FER_REGISTERED,

    // Успешная отмена ПЕР
    SUCCESS_PER_CANCELED,

    // Успешная отмена ФЕР
    SUCCESS_FER_CANCELED
}
