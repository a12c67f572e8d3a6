/*
 * Static helpers that turn text into numbers, search string arrays and reshape text. They cover
 * parsing with a fallback to zero, reading a double from an EditText with a toast on bad input, a
 * first-match array search, three newline rewrites and a table-suffix-to-label conversion. None of
 * the methods keeps any state.
 */
package in.co.obtato.feelcom.support.string;

import android.widget.EditText;
import android.widget.Toast;

import in.co.obtato.feelcom.mainframe.MainActivity;

import java.util.StringTokenizer;

public class FeelComStringFunctions {

   public static double fcParseDouble(String input_str) {
        // Parses String into Double. Return 0 in case of an exception.
        // Equivalent to  Double.parseDouble(), but does not throw exceptions.
        try {
            // Because the catch takes any Exception, not only NumberFormatException, a null
            // argument also yields 0 instead of throwing.
            return Double.parseDouble(input_str);
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Only the empty string, a lone dot and a lone comma are rejected. Any other text, such as
     * "abc", returns true, so this is not a full numeric check.
     */
    public static boolean numberOk(String input_value) {
        if (input_value.equals("") || input_value.equals(".") || input_value.equals(",")) {
            return false;
        } else {

            return true;
        }
    }
    public static ParseDouble fcGetDoubleInput(MainActivity mainActivity, EditText editText, String fieldmessage) {
        ParseDouble parseDouble = new ParseDouble();
        String input = editText.getText().toString();
        // Rejects the same three inputs as numberOk, and any other text that is not a number. On
        // rejection it shows a toast naming the field and returns success false with value 0.
        if (!input.equals("") && !input.equals(".") && !input.equals(",")) {
            try {
                parseDouble.value = Double.parseDouble(input);
                parseDouble.success = true;
            } catch (NumberFormatException e) {
                Toast.makeText(mainActivity, "Please enter " + fieldmessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mainActivity, "Please enter " + fieldmessage, Toast.LENGTH_SHORT).show();
            parseDouble.success = false;
            parseDouble.value = 0;
        }
        return parseDouble;
    }
    /**
     * A linear scan that returns the first matching index, so for {"a","b","a"} and "a" the result
     * is 0. A result of -1 means no element is equal.
     */
    public static int fcGetStringIndex(String[] stringArray, String string) {
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equals(string)) {
                return i;
            }
        }
        return -1;
    }
    public static String unEscapeNewLine(String inputString) {
        // The pattern matches the two typed characters backslash and n. In the replacement, the
        // escaped newline becomes a real line break.
        return inputString.replaceAll("\\\\n", "\\\n");
    }
    public static String removeNewLine(String inputString) {
        // Uses the same pattern as unEscapeNewLine, but each typed backslash-n becomes a single
        // space.
        return inputString.replaceAll("\\\\n", " ");
    }
    public static String clearNewLine(String inputString) {
        // Unlike removeNewLine, this pattern matches an actual newline character, which is
        // replaced by a space.
        return inputString.replaceAll("\\\n", " ");
    }
    /**
     * StringTokenizer skips empty tokens, so at least three non-empty underscore-separated parts
     * are needed. For example, "ab_cd_ef" gives "AB-CD", while "ab_cd" gives "None".
     */
    public static String getStandardNameFromTableNameSuffix(String tableNameSuffix) {
        StringTokenizer token = new StringTokenizer(tableNameSuffix, "_");
        if (token.countTokens() > 2) {
            String displayTableName = token.nextToken() + "-" + token.nextToken();
            return displayTableName.toUpperCase();
        } else {
            return "None";
        }
    }
}
