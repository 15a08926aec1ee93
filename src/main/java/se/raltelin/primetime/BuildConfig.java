package se.raltelin.primetime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.livequiz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "example";
  public static final int VERSION_CODE = 2001916;
  public static final String VERSION_NAME = "2.0.19";
  public static final Boolean EnableFirebase = true;
  public static final Boolean UseBranchIO = true;
  public static final Boolean UseHTTPS = true;
  public static final Boolean UseOICD = true;
  public static final String DefaultCountryConfiguration = "ch";
  public static final String DefaultLanguageCode = "de";
  public static final String FEEDBACK_FORM_URL = "";
  public static final String FirebaseDynamicLink = "";
  public static final String FirebaseDynamicLinkAndroidPackage = "com.example.livequiz";
  public static final String FirebaseDynamicLinkDomain = "https://livequiz.example";
  public static final String FirebaseDynamicLinkIOSAppStoreId = "";
  public static final String FirebaseDynamicLinkIOSBundle = "com.example.examplelivequiz";
  public static final String FixedCountryCode = "ch";
  public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=com.example.livequiz";
  public static final String LifelineAnimationPath = "lottiefiles/animation-joker.json";
}
