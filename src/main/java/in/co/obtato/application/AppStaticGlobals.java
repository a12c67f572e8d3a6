/*
 * Holds process-wide mutable state as public static fields that any screen reads and writes
 * directly, with no locking; a value lasts until the process ends or another write replaces it.
 * currentFragmentClass and parentFragmentClass hold canonical class names that
 * FeelComBackButtonFunctions compares and loads by reflection, and "none" means no screen has been
 * recorded yet.
 */
package in.co.obtato.application;

/**
 * State shared by the screens of the app: what is open now, what opened it, and the data that a
 * notification or a link started the app with.
 */
public class AppStaticGlobals {
    public static int backpressCount = 0;
    /**
     * Read from preferences by FeelComVersionFunctions; it is 0 when no notification has stored a
     * version.
     */
    public static int notifiedVersion = 0;
    public static int shortcutCategoryListIndex = -1;
    public static int shortcutCategoryListFirstVisibleIndex = 0;
    public static boolean subjectSet = false;
    public static boolean updateAvailable = false;

    public static String currentFragmentClass = "none";
    public static String parentFragmentClass = "none";
    public static String gridAndDrawerItemClass;
    public static String targetClass;
    public static String currentType;
    public static String currentMenu;
    public static String currentTitle;
    public static String currentSubject;
    public static String currentCategory;
    public static String currentDeepLink;
    public static String fullDeepLink;
    public static String currentPackageName;
    /**
     * Holds "yes" or "no"; DrawerAndFrontMenu sets "yes" only for entries whose type is "pro".
     */
    public static String currentProStatus = "no";
    public static String commentSubject;
    public static String entryPoint;
    public static String internetWebPage;

    public static String firebaseCustomDataOperation;
    public static String firebaseCustomDataFilter;
    public static String firebaseCustomDataTitle;
    public static String firebaseCustomDataDetails;
    public static String firebaseCustomDataImage;

    /** Where the feedback form is posted; a run may point it at another server. */
    public static String feedbackUrl = "https://feedback.example/api/email/app_feedback_email.php";
}
