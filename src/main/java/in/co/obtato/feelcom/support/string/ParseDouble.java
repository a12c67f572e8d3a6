/*
 * Plain holder whose success flag says whether value holds a parsed number.
 */
package in.co.obtato.feelcom.support.string;

/** The result of reading a number from an input field. */
public class ParseDouble {
    public boolean success;
    public double value;
}
