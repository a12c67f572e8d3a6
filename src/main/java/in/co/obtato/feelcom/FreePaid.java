/*
 * Static app-wide flags; when proVersion is true, FeelComAdaptiveAdmobFunctions skips all ad
 * setup.
 */
package in.co.obtato.feelcom;

public class FreePaid {
    public static boolean proVersion = false;
    public static String packageName = "in.co.obtato.autocadshortcuts";
}
