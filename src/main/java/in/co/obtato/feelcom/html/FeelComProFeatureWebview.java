package in.co.obtato.feelcom.html;

/** The page about a pro-only feature, shown in the free edition. */
public class FeelComProFeatureWebview extends FeelComWebViewInternet {
}
