/*
 * Checks an address against Android's built-in email pattern; null gives false instead of
 * throwing.
 */
package in.co.obtato.feelcom.support.validation;

import android.util.Patterns;

public class FeelComValidationFunctions {
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
