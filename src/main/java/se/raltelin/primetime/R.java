package se.raltelin.primetime;

public final class R {

  private R() {
  }

  public static final class anim {

    public static int slide_in_background = 0x7f010020;

    public static int slide_in_dialog = 0x7f010021;

    public static int slide_in_right = 0x7f010022;

    public static int slide_in_up = 0x7f010023;

    public static int slide_out_dialog = 0x7f010024;

    public static int slide_out_down = 0x7f010025;

    public static int slide_out_right = 0x7f010026;

    private anim() {
    }
  }

  public static final class array {

    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static int preloaded_fonts = 0x7f030003;

    private array() {
    }
  }

  public static final class color {

    public static int colorAccent = 0x7f060032;

    public static int colorAlertBackdrop = 0x7f060033;

    public static int colorAnswerBackground = 0x7f060034;

    public static int colorAnswerBackgroundGallup = 0x7f060035;

    public static int colorAnswerWrongBackground = 0x7f060036;

    public static int colorBackground = 0x7f060037;

    public static int colorBackgroundRound = 0x7f060038;

    public static int colorBlack = 0x7f060039;

    public static int colorButtonAlert = 0x7f06003a;

    public static int colorButtonAnswerElimination = 0x7f06003b;

    public static int colorButtonDialogPrimary = 0x7f06003c;

    public static int colorButtonDimmed = 0x7f06003d;

    public static int colorButtonDisabled = 0x7f06003e;

    public static int colorButtonDisabledBackground = 0x7f06003f;

    public static int colorButtonLobbyFooter = 0x7f060040;

    public static int colorButtonPrimary = 0x7f060041;

    public static int colorButtonPrimaryTransparent = 0x7f060042;

    public static int colorButtonSecondary = 0x7f060043;

    public static int colorButtonSoftWarning = 0x7f060044;

    public static int colorButtonTertiary = 0x7f060045;

    public static int colorButtonTextDisabled = 0x7f060046;

    public static int colorButtonWarning = 0x7f060047;

    public static int colorCardBackground = 0x7f060048;

    public static int colorChallengeGrey = 0x7f060049;

    public static int colorChallengeResultNegative = 0x7f06004a;

    public static int colorChallengeResultNeutral = 0x7f06004b;

    public static int colorChallengeResultPositive = 0x7f06004c;

    public static int colorChallengeWaiting = 0x7f06004d;

    public static int colorClockIcon = 0x7f06004e;

    public static int colorDailyQuestionBackground = 0x7f06004f;

    public static int colorDialogBackground = 0x7f060050;

    public static int colorEliminationQuestionTimer = 0x7f060051;

    public static int colorFriendBackground = 0x7f060052;

    public static int colorFriendGreyTextColor = 0x7f060053;

    public static int colorFriendTextColor = 0x7f060054;

    public static int colorGallup = 0x7f060055;

    public static int colorGameInfoButtonBackground = 0x7f060056;

    public static int colorGameInfoText = 0x7f060057;

    public static int colorGreyScore = 0x7f060058;

    public static int colorLobby = 0x7f060059;

    public static int colorLobbyBackgroundDark = 0x7f06005a;

    public static int colorLobbyButtonAlternateBackground = 0x7f06005b;

    public static int colorLobbyButtonBackground = 0x7f06005c;

    public static int colorLobbyButtonBackgroundDisabled = 0x7f06005d;

    public static int colorLobbyClockBackground = 0x7f06005e;

    public static int colorLobbyNavbarBackground = 0x7f06005f;

    public static int colorNavBarBackground = 0x7f060060;

    public static int colorNotificationBackground = 0x7f060061;

    public static int colorPrimary = 0x7f060062;

    public static int colorPrimaryDark = 0x7f060063;

    public static int colorProgressIndicator = 0x7f060064;

    public static int colorQuestionButton = 0x7f060065;

    public static int colorQuestionButtonCorrect = 0x7f060066;

    public static int colorQuestionButtonOther = 0x7f060067;

    public static int colorQuestionButtonSelected = 0x7f060068;

    public static int colorQuestionInfoPanel = 0x7f060069;

    public static int colorQuestionResultBackground = 0x7f06006a;

    public static int colorQuestionTextCorrect = 0x7f06006b;

    public static int colorQuestionTextIncorrect = 0x7f06006c;

    public static int colorQuestionTimer = 0x7f06006d;

    public static int colorQuestionTimerBackground = 0x7f06006e;

    public static int colorRewardChartIndicator = 0x7f06006f;

    public static int colorRewardQuestionTimer = 0x7f060070;

    public static int colorRoundAlert = 0x7f060071;

    public static int colorStatusBar = 0x7f060072;

    public static int colorSwipeModuleBackground = 0x7f060073;

    public static int colorText = 0x7f060074;

    public static int colorTextDimmed = 0x7f060075;

    public static int colorTextField = 0x7f060076;

    public static int colorTextFieldBackground = 0x7f060077;

    public static int colorTextFieldDark = 0x7f060078;

    public static int colorTextFieldDecorator = 0x7f060079;

    public static int colorTextLight = 0x7f06007a;

    public static int colorWhite = 0x7f06007b;

    public static int colorWrongAnswer = 0x7f06007c;

    public static int eliminationBackgroundContainer = 0x7f0600b4;

    public static int eliminationNotQualified = 0x7f0600b5;

    public static int eliminationQualified = 0x7f0600b6;

    public static int eliminationRowText = 0x7f0600b7;

    public static int eliminationRowTextLight = 0x7f0600b8;

    public static int eliminationTextColor = 0x7f0600b9;

    public static int eliminationWinnerBackground = 0x7f0600ba;

    public static int eliminationWinnerTextColor = 0x7f0600bb;

    public static int eliminationYourAnswerText = 0x7f0600bc;

    public static int gallupButtonBackground = 0x7f0600c1;

    public static int ic_launcher_background = 0x7f0600c4;

    public static int progressIndicatorBackground = 0x7f0602aa;

    public static int progressIndicatorBackgroundActive = 0x7f0602ab;

    public static int progressIndicatorBackgroundCorrect = 0x7f0602ac;

    public static int progressIndicatorBackgroundWrong = 0x7f0602ad;

    public static int selfRowBackground = 0x7f0602b5;

    public static int separatorBlackTransparent = 0x7f0602b6;

    public static int transparent = 0x7f0602c3;

    private color() {
    }
  }

  public static final class dimen {

    public static int code_size = 0x7f07005a;

    public static int image_large_card_height = 0x7f0700a9;

    public static int image_lobby_button = 0x7f0700aa;

    public static int image_small_card = 0x7f0700ab;

    public static int image_xlarge_card_height = 0x7f0700ac;

    public static int image_xsmall_card = 0x7f0700ad;

    public static int list_item_spacing = 0x7f0700b1;

    public static int list_item_spacing_half = 0x7f0700b2;

    public static int offset_12 = 0x7f07024b;

    public static int offset_16 = 0x7f07024c;

    public static int offset_20 = 0x7f07024d;

    public static int offset_24 = 0x7f07024e;

    public static int offset_32 = 0x7f07024f;

    public static int offset_4 = 0x7f070250;

    public static int offset_40 = 0x7f070251;

    public static int offset_6 = 0x7f070252;

    public static int offset_8 = 0x7f070253;

    public static int text_alert = 0x7f070265;

    public static int text_card = 0x7f070266;

    public static int text_card_clock_title = 0x7f070267;

    public static int text_card_large_title = 0x7f070268;

    public static int text_card_preamble = 0x7f070269;

    public static int text_card_regular_title = 0x7f07026a;

    public static int text_card_small_title = 0x7f07026b;

    public static int text_margin = 0x7f07026c;

    public static int zero = 0x7f070275;

    private dimen() {
    }
  }

  public static final class drawable {

    public static int background_alert = 0x7f080057;

    public static int background_answer_correct_elimination = 0x7f080058;

    public static int background_answer_correct_new = 0x7f080059;

    public static int background_answer_elimination = 0x7f08005a;

    public static int background_answer_neutral = 0x7f08005b;

    public static int background_answer_new = 0x7f08005c;

    public static int background_answer_new_gallup = 0x7f08005d;

    public static int background_answer_other_new = 0x7f08005e;

    public static int background_answer_wrong_new = 0x7f08005f;

    public static int background_answer_wrong_top = 0x7f080060;

    public static int background_black_gradient_round_16dp = 0x7f080061;

    public static int background_black_round = 0x7f080062;

    public static int background_capsule_info = 0x7f080063;

    public static int background_dialog = 0x7f080064;

    public static int background_elimination_container = 0x7f080065;

    public static int background_elimination_round_16dp = 0x7f080066;

    public static int background_elimination_second_cell = 0x7f080067;

    public static int background_elimination_winner_cell = 0x7f080068;

    public static int background_friend_cell = 0x7f080069;

    public static int background_gray_round = 0x7f08006a;

    public static int background_gray_round_high_radius = 0x7f08006b;

    public static int background_green_round = 0x7f08006c;

    public static int background_lightgray_round = 0x7f08006d;

    public static int background_lightgray_round_high_radius = 0x7f08006e;

    public static int background_lightgrey_small_rounded = 0x7f08006f;

    public static int background_lobby_clock_card = 0x7f080070;

    public static int background_lobby_dark = 0x7f080071;

    public static int background_lobby_dark_cards = 0x7f080072;

    public static int background_lobby_default_cards = 0x7f080073;

    public static int background_lobby_navbar = 0x7f080074;

    public static int background_lobby_white_cards = 0x7f080075;

    public static int background_navbar = 0x7f080076;

    public static int background_navbar_alternate_round_16dp = 0x7f080077;

    public static int background_navbar_content_round_16dp = 0x7f080078;

    public static int background_round = 0x7f080079;

    public static int background_rounded_corners_transparent = 0x7f08007a;

    public static int background_screen = 0x7f08007b;

    public static int background_self_row_round_16dp = 0x7f08007c;

    public static int background_viewpager_indicator = 0x7f08007d;

    public static int background_white_round = 0x7f08007e;

    public static int background_white_round_16dp = 0x7f08007f;

    public static int background_white_round_bot = 0x7f080080;

    public static int background_white_round_mid = 0x7f080081;

    public static int background_white_round_padding = 0x7f080082;

    public static int background_white_round_top = 0x7f080083;

    public static int black_double_label_shape = 0x7f080084;

    public static int black_text_color = 0x7f080085;

    public static int button_answer_color = 0x7f08008e;

    public static int button_answer_color_new = 0x7f08008f;

    public static int button_answer_elimination = 0x7f080090;

    public static int button_answer_rounded_shape = 0x7f080091;

    public static int button_answer_rounded_shape_daily_question = 0x7f080092;

    public static int button_answer_rounded_shape_daily_question_answer_background = 0x7f080093;

    public static int button_answer_rounded_shape_daily_question_correct = 0x7f080094;

    public static int button_answer_rounded_shape_daily_question_gallup = 0x7f080095;

    public static int button_answer_rounded_shape_daily_question_gallup_answer = 0x7f080096;

    public static int button_answer_rounded_shape_daily_question_neutral = 0x7f080097;

    public static int button_answer_rounded_shape_daily_question_wrong = 0x7f080098;

    public static int button_answer_rounded_shape_new = 0x7f080099;

    public static int button_color = 0x7f08009a;

    public static int button_cta_blue = 0x7f08009b;

    public static int button_cta_done = 0x7f08009c;

    public static int button_cta_green = 0x7f08009d;

    public static int button_cta_green_round = 0x7f08009e;

    public static int button_cta_orange = 0x7f08009f;

    public static int button_cta_red = 0x7f0800a0;

    public static int button_cta_transparent = 0x7f0800a1;

    public static int button_dialog_primary = 0x7f0800a2;

    public static int button_lifeline_color = 0x7f0800a3;

    public static int button_lifeline_rounded_shape = 0x7f0800a4;

    public static int button_medium_green = 0x7f0800a5;

    public static int button_normal_blue = 0x7f0800a6;

    public static int button_normal_green = 0x7f0800a7;

    public static int button_normal_red = 0x7f0800a8;

    public static int button_primary = 0x7f0800a9;

    public static int button_round_add_friends = 0x7f0800aa;

    public static int button_round_terms = 0x7f0800ab;

    public static int button_rounded_my_pages = 0x7f0800ac;

    public static int button_rounded_shape = 0x7f0800ad;

    public static int button_rounded_shape_blue_dark = 0x7f0800ae;

    public static int button_rounded_shape_large_blue = 0x7f0800af;

    public static int button_rounded_shape_medium_green = 0x7f0800b0;

    public static int button_rounded_shape_medium_grey = 0x7f0800b1;

    public static int button_rounded_shape_medium_orange = 0x7f0800b2;

    public static int button_rounded_shape_medium_red = 0x7f0800b3;

    public static int button_rounded_shape_no_background = 0x7f0800b4;

    public static int button_rounded_shape_notqualified = 0x7f0800b5;

    public static int button_rounded_shape_purple = 0x7f0800b6;

    public static int button_rounded_shape_qualified = 0x7f0800b7;

    public static int button_rounded_shape_white_transparent = 0x7f0800b8;

    public static int button_secondary = 0x7f0800b9;

    public static int button_small_green = 0x7f0800ba;

    public static int button_tertiary = 0x7f0800bb;

    public static int button_transparent_shape_new = 0x7f0800bc;

    public static int checkmark = 0x7f0800be;

    public static int circle_white = 0x7f0800bf;

    public static int circle_white_transparent = 0x7f0800c0;

    public static int crossmark = 0x7f0800d4;

    public static int direct_hit = 0x7f0800da;

    public static int dropshadow = 0x7f0800dc;

    public static int edit_text_color = 0x7f0800dd;

    public static int elimination_winner_card_profileimage = 0x7f0800de;

    public static int empty_12dp_divider = 0x7f0800df;

    public static int empty_8dp_divider = 0x7f0800e0;

    public static int fire = 0x7f0800e3;

    public static int gradient = 0x7f0801dd;

    public static int group_705 = 0x7f0801de;

    public static int horizontal_spacing = 0x7f0801df;

    public static int ic_add_photo = 0x7f0801e0;

    public static int ic_arrow_down = 0x7f0801e1;

    public static int ic_arrow_gray = 0x7f0801e2;

    public static int ic_arrow_up = 0x7f0801e3;

    public static int ic_close = 0x7f0801e7;

    public static int ic_icon_close_dark = 0x7f0801e8;

    public static int ic_icon_close_white = 0x7f0801e9;

    public static int ic_launcher = 0x7f0801eb;

    public static int ic_launcher_background = 0x7f0801ec;

    public static int ic_launcher_foreground = 0x7f0801ed;

    public static int ic_lifeline = 0x7f0801ee;

    public static int ic_notification = 0x7f0801f6;

    public static int ic_person_add_white_24dp = 0x7f0801f7;

    public static int ic_search = 0x7f0801f8;

    public static int ic_star = 0x7f0801fa;

    public static int ic_thumbs_up = 0x7f0801fb;

    public static int ic_trophy = 0x7f0801fc;

    public static int icon_arrow_down_2x = 0x7f0801fd;

    public static int icon_bouy_2x = 0x7f0801fe;

    public static int icon_clock = 0x7f0801ff;

    public static int icon_close_chat_2x = 0x7f080200;

    public static int icon_message_toggle = 0x7f080201;

    public static int icon_player_image = 0x7f080202;

    public static int icon_share = 0x7f080203;

    public static int icon_show_chat_2x = 0x7f080204;

    public static int icon_star_white_2x = 0x7f080205;

    public static int icon_x_white_2x = 0x7f080206;

    public static int image_1338 = 0x7f080207;

    public static int image_1339 = 0x7f080208;

    public static int line_divider = 0x7f080209;

    public static int logo = 0x7f08020a;

    public static int progress_indicator_background = 0x7f080234;

    public static int progress_indicator_background_active = 0x7f080235;

    public static int progress_indicator_background_correct = 0x7f080236;

    public static int progress_indicator_background_wrong = 0x7f080237;

    public static int progressbar_circular = 0x7f080238;

    public static int progressbar_elimination_question = 0x7f080239;

    public static int progressbar_question = 0x7f08023a;

    public static int progressbar_reward_question = 0x7f08023b;

    public static int purple_double_label_shape = 0x7f08023c;

    public static int rounded_button_background = 0x7f08023d;

    public static int rounded_imageview = 0x7f08023e;

    public static int rounded_video_background = 0x7f08023f;

    public static int separator = 0x7f080240;

    public static int shelf = 0x7f080241;

    public static int text_field_messages_rounded_shape = 0x7f080246;

    public static int text_field_rounded_shape = 0x7f080247;

    public static int text_view_blue_rounded_shape = 0x7f080248;

    public static int text_view_correct_rounded_shape = 0x7f080249;

    public static int text_view_elimination_rounded_shape = 0x7f08024a;

    public static int text_view_error_rounded_shape = 0x7f08024b;

    public static int text_view_green_rounded_shape = 0x7f08024c;

    public static int text_view_notification_shape = 0x7f08024d;

    public static int text_view_orange_rounded_shape = 0x7f08024e;

    public static int text_view_pink_rounded_shape = 0x7f08024f;

    public static int text_view_red_rounded_shape = 0x7f080250;

    public static int text_view_round_alert = 0x7f080251;

    public static int text_view_wrong_answer = 0x7f080252;

    public static int text_view_wrong_rounded_shape = 0x7f080253;

    public static int turquoise_double_label_shape = 0x7f080256;

    public static int user = 0x7f080257;

    public static int view_country_picker_background = 0x7f080258;

    public static int view_rounded_shape = 0x7f080259;

    public static int white_button_text_color = 0x7f08025a;

    public static int white_text_color = 0x7f08025b;

    private drawable() {
    }
  }

  public static final class font {

    public static int interv_bold = 0x7f090000;

    public static int interv_extrabold = 0x7f090001;

    public static int interv_light = 0x7f090002;

    public static int interv_lightitalic = 0x7f090003;

    public static int interv_medium = 0x7f090004;

    public static int interv_semibold = 0x7f090005;

    public static int interv_semibolditalic = 0x7f090006;

    public static int poppins_bold_font = 0x7f090007;

    public static int poppins_extrabold_font = 0x7f090008;

    public static int poppins_light_font = 0x7f090009;

    public static int poppins_lightitalic_font = 0x7f09000a;

    public static int poppins_medium_font = 0x7f09000b;

    public static int poppins_semibold_font = 0x7f09000c;

    public static int poppins_semibolditalic_font = 0x7f09000d;

    public static int pt_bold = 0x7f09000e;

    public static int pt_extrabold = 0x7f09000f;

    public static int pt_light = 0x7f090010;

    public static int pt_lightitalic = 0x7f090011;

    public static int pt_medium = 0x7f090012;

    public static int pt_semibold = 0x7f090013;

    public static int pt_semibolditalic = 0x7f090014;

    private font() {
    }
  }

  public static final class id {

    public static int IPromiseHelloName1 = 0x7f0a0019;

    public static int IPromiseHelloName2 = 0x7f0a001a;

    public static int ScoreTextDivider = 0x7f0a0045;

    public static int additionalContent = 0x7f0a008c;

    public static int addressContainer = 0x7f0a008d;

    public static int animationView = 0x7f0a0097;

    public static int animation_view = 0x7f0a0098;

    public static int answerLabel = 0x7f0a0099;

    public static int answerView = 0x7f0a009a;

    public static int answers = 0x7f0a009b;

    public static int avatar = 0x7f0a00a6;

    public static int background = 0x7f0a00a7;

    public static int background_view = 0x7f0a00a8;

    public static int bigscreenbgimage = 0x7f0a00ae;

    public static int bottomInset = 0x7f0a00b1;

    public static int bottomLayout = 0x7f0a00b2;

    public static int bottomLayoutContainer = 0x7f0a00b3;

    public static int button = 0x7f0a00ba;

    public static int buttonAnswer = 0x7f0a00bb;

    public static int buttonAnswer1 = 0x7f0a00bc;

    public static int buttonAnswer1_opponent_avatar = 0x7f0a00bd;

    public static int buttonAnswer1_opponent_emoji = 0x7f0a00be;

    public static int buttonAnswer2 = 0x7f0a00bf;

    public static int buttonAnswer2_opponent_avatar = 0x7f0a00c0;

    public static int buttonAnswer2_opponent_emoji = 0x7f0a00c1;

    public static int buttonAnswer3 = 0x7f0a00c2;

    public static int buttonAnswer3_opponent_avatar = 0x7f0a00c3;

    public static int buttonAnswer3_opponent_emoji = 0x7f0a00c4;

    public static int buttonBack = 0x7f0a00c5;

    public static int buttonBoolAnswer1 = 0x7f0a00c6;

    public static int buttonBoolAnswer1_opponent_avatar = 0x7f0a00c7;

    public static int buttonBoolAnswer1_opponent_emoji = 0x7f0a00c8;

    public static int buttonBoolAnswer2 = 0x7f0a00c9;

    public static int buttonBoolAnswer2_opponent_avatar = 0x7f0a00ca;

    public static int buttonBoolAnswer2_opponent_emoji = 0x7f0a00cb;

    public static int buttonChallenge = 0x7f0a00cc;

    public static int buttonClose = 0x7f0a00cd;

    public static int buttonCloseInactivePopup = 0x7f0a00ce;

    public static int buttonFeedback = 0x7f0a00cf;

    public static int buttonIPromise = 0x7f0a00d0;

    public static int buttonLayout = 0x7f0a00d1;

    public static int buttonLifelines = 0x7f0a00d2;

    public static int buttonMyPages = 0x7f0a00d3;

    public static int buttonNotification = 0x7f0a00d4;

    public static int buttonOverlayLink = 0x7f0a00d5;

    public static int buttonPurchaseLifeline = 0x7f0a00d7;

    public static int buttonShare = 0x7f0a00d8;

    public static int buttonStart = 0x7f0a00d9;

    public static int buttonSubmit = 0x7f0a00da;

    public static int buttonSupportCreate = 0x7f0a00db;

    public static int buttonTerms = 0x7f0a00dc;

    public static int buttons = 0x7f0a00dd;

    public static int cardLayout = 0x7f0a00e1;

    public static int chartContainer = 0x7f0a00ea;

    public static int circularProgressBar = 0x7f0a00f4;

    public static int comparisonValue = 0x7f0a00fb;

    public static int congrats = 0x7f0a00fe;

    public static int congratsTextView = 0x7f0a00ff;

    public static int constraintAnswer1 = 0x7f0a0101;

    public static int constraintAnswer2 = 0x7f0a0102;

    public static int constraintAnswer3 = 0x7f0a0103;

    public static int constraintBoolAnswer1 = 0x7f0a0104;

    public static int constraintBoolAnswer2 = 0x7f0a0105;

    public static int constraintCorrectAnswer = 0x7f0a0106;

    public static int constraintDifference = 0x7f0a0107;

    public static int constraintLayout = 0x7f0a0108;

    public static int constraintLayout2 = 0x7f0a0109;

    public static int constraintLayout3 = 0x7f0a010a;

    public static int constraintLayout4 = 0x7f0a010b;

    public static int constraintLayoutForm = 0x7f0a010c;

    public static int constraintLayoutMessage = 0x7f0a010d;

    public static int container = 0x7f0a010e;

    public static int container2 = 0x7f0a010f;

    public static int containerEliminationQuestion = 0x7f0a0110;

    public static int content = 0x7f0a0111;

    public static int contentLayout = 0x7f0a0112;

    public static int correctAnswer = 0x7f0a0116;

    public static int correctAnswers = 0x7f0a0117;

    public static int countryPicker = 0x7f0a011b;

    public static int dailyQuestionProgressBar = 0x7f0a0120;

    public static int declineReviewButton = 0x7f0a0125;

    public static int deleteAccountButton = 0x7f0a0129;

    public static int description = 0x7f0a012c;

    public static int descriptionLayout = 0x7f0a012d;

    public static int descriptionText = 0x7f0a012e;

    public static int diffLabel = 0x7f0a0135;

    public static int dotsIndicator = 0x7f0a013d;

    public static int dotsIndicatorLayout = 0x7f0a013e;

    public static int editText = 0x7f0a014e;

    public static int editTextAddress = 0x7f0a014f;

    public static int editTextAnswer = 0x7f0a0150;

    public static int editTextCity = 0x7f0a0151;

    public static int editTextClearing = 0x7f0a0152;

    public static int editTextMessage = 0x7f0a0153;

    public static int editTextPhone = 0x7f0a0154;

    public static int editTextPhone1 = 0x7f0a0155;

    public static int editTextPhone2 = 0x7f0a0156;

    public static int editTextPhone3 = 0x7f0a0157;

    public static int editTextPhone4 = 0x7f0a0158;

    public static int editTextPostalCode = 0x7f0a0159;

    public static int editTextRecipient = 0x7f0a015a;

    public static int eliminationRowAnswer = 0x7f0a0160;

    public static int eliminationRowDifference = 0x7f0a0161;

    public static int eliminationRowHeader = 0x7f0a0162;

    public static int eliminationRowImage = 0x7f0a0163;

    public static int eliminationRowMedalImage = 0x7f0a0164;

    public static int eliminationRowName = 0x7f0a0165;

    public static int eliminationRowPlacement = 0x7f0a0166;

    public static int eliminationRowPoints = 0x7f0a0167;

    public static int eliminationRowScore = 0x7f0a0168;

    public static int eliminationViews = 0x7f0a0169;

    public static int eliminationWinnersFragment = 0x7f0a016a;

    public static int emojiTextView = 0x7f0a016b;

    public static int emojiTextViewFO = 0x7f0a016c;

    public static int emphasizedTextview = 0x7f0a016d;

    public static int emptyView = 0x7f0a016e;

    public static int errorView = 0x7f0a0174;

    public static int expandableView = 0x7f0a0177;

    public static int first = 0x7f0a017f;

    public static int floatingTextFragment = 0x7f0a0188;

    public static int fourth = 0x7f0a018a;

    public static int fragmentContainer = 0x7f0a018b;

    public static int fragmentLobby = 0x7f0a018c;

    public static int fragmentMessages = 0x7f0a018d;

    public static int fragmentRound = 0x7f0a018e;

    public static int fragmentRoundQuestionShared = 0x7f0a018f;

    public static int fragmentSupport = 0x7f0a0190;

    public static int fragmentVideo = 0x7f0a0191;

    public static int frameLayout = 0x7f0a0193;

    public static int frameLayout2 = 0x7f0a0194;

    public static int frameLayout3 = 0x7f0a0195;

    public static int frameLayoutBackdrop = 0x7f0a0196;

    public static int friday = 0x7f0a0197;

    public static int friendOnline = 0x7f0a0198;

    public static int gameInfoLayout = 0x7f0a019a;

    public static int gamePrizeIcon = 0x7f0a019b;

    public static int gamePrizeLabel = 0x7f0a019c;

    public static int gamePrizeLayout = 0x7f0a019d;

    public static int gamePrizes = 0x7f0a019e;

    public static int gameResultsFragment = 0x7f0a019f;

    public static int gotoPlayStoreButton = 0x7f0a01a4;

    public static int header = 0x7f0a01ac;

    public static int headerButton = 0x7f0a01ad;

    public static int headerTitleLower = 0x7f0a01ae;

    public static int headerTitleUpper = 0x7f0a01af;

    public static int imageArrow = 0x7f0a01bd;

    public static int imageButton = 0x7f0a01be;

    public static int imageButtonToggleChat = 0x7f0a01bf;

    public static int imageIcon = 0x7f0a01c0;

    public static int imageLifeline = 0x7f0a01c1;

    public static int imagePurchaseLifeline = 0x7f0a01c2;

    public static int imageScore = 0x7f0a01c3;

    public static int imageView = 0x7f0a01c4;

    public static int imageView2 = 0x7f0a01c5;

    public static int imageView3 = 0x7f0a01c6;

    public static int imageView4 = 0x7f0a01c7;

    public static int imageView5 = 0x7f0a01c8;

    public static int imageView6 = 0x7f0a01c9;

    public static int imageViewChallenger = 0x7f0a01ca;

    public static int imageViewLifeline = 0x7f0a01cb;

    public static int imageViewPlayer = 0x7f0a01cc;

    public static int imageViewStar = 0x7f0a01cd;

    public static int imageViewUser = 0x7f0a01ce;

    public static int imageViewX = 0x7f0a01cf;

    public static int imageview = 0x7f0a01d2;

    public static int inactiveBackground = 0x7f0a01d6;

    public static int inactiveLayout = 0x7f0a01d7;

    public static int inactivePopupImage = 0x7f0a01d8;

    public static int inactivePopupText = 0x7f0a01d9;

    public static int inactivePopupTitle = 0x7f0a01da;

    public static int inactiveText = 0x7f0a01db;

    public static int inactiveTitle = 0x7f0a01dc;

    public static int inboxExpanderButton = 0x7f0a01dd;

    public static int inboxMsgContent = 0x7f0a01de;

    public static int inboxMsgDate = 0x7f0a01df;

    public static int inboxMsgIcon = 0x7f0a01e0;

    public static int inboxMsgTitle = 0x7f0a01e1;

    public static int include2 = 0x7f0a01e2;

    public static int indicatorContainerView = 0x7f0a01e4;

    public static int indicatorImage = 0x7f0a01e5;

    public static int indicatorTemplate = 0x7f0a01e6;

    public static int indicatorText = 0x7f0a01e7;

    public static int indicators = 0x7f0a01e8;

    public static int inputs = 0x7f0a01ec;

    public static int labelEliminationQuestion = 0x7f0a01f3;

    public static int layoutChallenger = 0x7f0a01f6;

    public static int layoutInvite = 0x7f0a01f7;

    public static int layoutLifeline = 0x7f0a01f8;

    public static int layoutLogo = 0x7f0a01f9;

    public static int layoutNoFriends = 0x7f0a01fa;

    public static int layoutNoResult = 0x7f0a01fb;

    public static int layoutOptions = 0x7f0a01fc;

    public static int layoutPhonebook = 0x7f0a01fd;

    public static int layoutPlayer = 0x7f0a01fe;

    public static int layoutQuestion = 0x7f0a01ff;

    public static int leftBox = 0x7f0a0201;

    public static int leftBoxLowerText = 0x7f0a0202;

    public static int leftBoxMain = 0x7f0a0203;

    public static int leftBoxUpperText = 0x7f0a0204;

    public static int leftButton = 0x7f0a0205;

    public static int leftButtonImage = 0x7f0a0206;

    public static int leftButtonNotification = 0x7f0a0207;

    public static int leftButtonText = 0x7f0a0208;

    public static int lifelineBackground = 0x7f0a020a;

    public static int line = 0x7f0a020c;

    public static int linearLayout = 0x7f0a0210;

    public static int linearLayout2 = 0x7f0a0211;

    public static int linearLayout3 = 0x7f0a0212;

    public static int linearTextWrapper = 0x7f0a0213;

    public static int linkAnimation = 0x7f0a0216;

    public static int linkImage = 0x7f0a0217;

    public static int list = 0x7f0a0218;

    public static int lobbyNavbar = 0x7f0a021b;

    public static int lobbyScrollView = 0x7f0a021c;

    public static int lobbySwipeRefresh = 0x7f0a021d;

    public static int lobbyTableLayout = 0x7f0a021e;

    public static int locked = 0x7f0a021f;

    public static int logoImageView = 0x7f0a0220;

    public static int logoLottieView = 0x7f0a0221;

    public static int logoPrimetime = 0x7f0a0222;

    public static int logoTapLottieView = 0x7f0a0223;

    public static int logoVideo = 0x7f0a0224;

    public static int lottieAnimationView = 0x7f0a0225;

    public static int lowerImageView = 0x7f0a0227;

    public static int lowerLayout = 0x7f0a0228;

    public static int lowerTextview = 0x7f0a0229;

    public static int mainAnimationView = 0x7f0a022a;

    public static int mainContainerView = 0x7f0a022b;

    public static int mainImageView = 0x7f0a022c;

    public static int mainLinearLayout = 0x7f0a022d;

    public static int mainNotification = 0x7f0a022e;

    public static int mainValue = 0x7f0a022f;

    public static int medalTextView = 0x7f0a0247;

    public static int middleLayout = 0x7f0a024b;

    public static int monday = 0x7f0a024d;

    public static int motionEventNotification = 0x7f0a0254;

    public static int multipleWinnersFragment = 0x7f0a026d;

    public static int multipleWinnersTitle = 0x7f0a026e;

    public static int myWeekScore = 0x7f0a0270;

    public static int nameTextView = 0x7f0a0271;

    public static int navbarLeftButton = 0x7f0a0272;

    public static int navbarLogoImageView = 0x7f0a0273;

    public static int navbarProfileImage = 0x7f0a0274;

    public static int navbarRightButton = 0x7f0a0275;

    public static int notQualifiedBackground = 0x7f0a0284;

    public static int notification = 0x7f0a0285;

    public static int notification_bg = 0x7f0a0287;

    public static int numbersLayout = 0x7f0a028a;

    public static int otherAnswers = 0x7f0a028d;

    public static int over18Button = 0x7f0a0290;

    public static int parentwrapper = 0x7f0a0298;

    public static int paymentMethodsList = 0x7f0a029c;

    public static int percentageTextView = 0x7f0a029f;

    public static int playerList = 0x7f0a02a1;

    public static int pointsImageView = 0x7f0a02a2;

    public static int preamble = 0x7f0a02a5;

    public static int preambleTextView = 0x7f0a02a6;

    public static int premiumLayoutOptions = 0x7f0a02a8;

    public static int premiumText = 0x7f0a02a9;

    public static int premiumTitle = 0x7f0a02aa;

    public static int prizeTitles = 0x7f0a02ab;

    public static int profileImage = 0x7f0a02ac;

    public static int progressBar = 0x7f0a02ad;

    public static int progressBarLayout = 0x7f0a02ae;

    public static int progressIndicator = 0x7f0a02af;

    public static int purchaseCrumble = 0x7f0a02b2;

    public static int purchaseHeader = 0x7f0a02b3;

    public static int purchaseOptions = 0x7f0a02b4;

    public static int qualifiedBackground = 0x7f0a02b5;

    public static int qualifyScoreText = 0x7f0a02b6;

    public static int questionLayout = 0x7f0a02b7;

    public static int questionScrollLinearLayout = 0x7f0a02b8;

    public static int questionScrollView = 0x7f0a02b9;

    public static int questionTextView = 0x7f0a02ba;

    public static int questionView = 0x7f0a02bb;

    public static int questionsLinearLayout = 0x7f0a02bc;

    public static int recycler = 0x7f0a02c0;

    public static int recyclerFriends = 0x7f0a02c1;

    public static int recyclerSearchResults = 0x7f0a02c2;

    public static int recyclerViewMessages = 0x7f0a02c3;

    public static int remindMeButton = 0x7f0a02c5;

    public static int remindMeButtonImage = 0x7f0a02c6;

    public static int remindMeButtonText = 0x7f0a02c7;

    public static int resultImage = 0x7f0a02c9;

    public static int rightBox = 0x7f0a02cd;

    public static int rightBoxLowerText = 0x7f0a02ce;

    public static int rightBoxMain = 0x7f0a02cf;

    public static int rightBoxUpperText = 0x7f0a02d0;

    public static int rightButton = 0x7f0a02d1;

    public static int rightButtonImage = 0x7f0a02d2;

    public static int rightButtonText = 0x7f0a02d3;

    public static int roundAlertFragment = 0x7f0a02db;

    public static int roundAnswerFragment = 0x7f0a02dc;

    public static int roundEliminationAnswerFragment = 0x7f0a02dd;

    public static int roundEliminationFragment = 0x7f0a02de;

    public static int roundLifelineFragment = 0x7f0a02df;

    public static int roundQuestionFragment = 0x7f0a02e0;

    public static int rowSelf = 0x7f0a02e2;

    public static int rowSelfWrapper = 0x7f0a02e3;

    public static int saturday = 0x7f0a02e5;

    public static int score = 0x7f0a02ea;

    public static int scoreText = 0x7f0a02eb;

    public static int scrollView = 0x7f0a02f0;

    public static int second = 0x7f0a02fc;

    public static int sectionHeader = 0x7f0a02fd;

    public static int sectionHeaderImageView = 0x7f0a02fe;

    public static int sectionHeaderSecondaryTitle = 0x7f0a02ff;

    public static int sectionHeaderTitle = 0x7f0a0300;

    public static int sectionInformation = 0x7f0a0301;

    public static int sectionInformationLayout = 0x7f0a0302;

    public static int shelfImageView = 0x7f0a0308;

    public static int space = 0x7f0a0317;

    public static int spaceChallengeNotification = 0x7f0a0318;

    public static int spaceChallenger = 0x7f0a0319;

    public static int stateImage = 0x7f0a032a;

    public static int sunday = 0x7f0a0332;

    public static int supportDescriptionContainer = 0x7f0a0333;

    public static int supportDescriptionLabel = 0x7f0a0334;

    public static int supportDescriptionLayout = 0x7f0a0335;

    public static int supportDescriptionText = 0x7f0a0336;

    public static int supportHeader = 0x7f0a0337;

    public static int supportMailContainer = 0x7f0a0338;

    public static int supportMailLabel = 0x7f0a0339;

    public static int supportMailLayout = 0x7f0a033a;

    public static int supportMailText = 0x7f0a033b;

    public static int supportMomentContainer = 0x7f0a033c;

    public static int supportMomentLabel = 0x7f0a033d;

    public static int supportMomentLayout = 0x7f0a033e;

    public static int supportMomentText = 0x7f0a033f;

    public static int supportReasonContainer = 0x7f0a0340;

    public static int supportReasonText = 0x7f0a0341;

    public static int tableRow = 0x7f0a0343;

    public static int text = 0x7f0a0355;

    public static int textButtonToggleMessageInput = 0x7f0a0357;

    public static int textChallengeNotification = 0x7f0a0358;

    public static int textEmoji = 0x7f0a0359;

    public static int textLower = 0x7f0a035b;

    public static int textName = 0x7f0a035c;

    public static int textTitle = 0x7f0a0360;

    public static int textTotal = 0x7f0a0362;

    public static int textTotalChallenger = 0x7f0a0363;

    public static int textTotalUser = 0x7f0a0364;

    public static int textUpper = 0x7f0a0365;

    public static int textView = 0x7f0a0366;

    public static int textView10 = 0x7f0a0367;

    public static int textView15 = 0x7f0a0368;

    public static int textView17 = 0x7f0a0369;

    public static int textView18 = 0x7f0a036a;

    public static int textView2 = 0x7f0a036b;

    public static int textView3 = 0x7f0a036c;

    public static int textView4 = 0x7f0a036d;

    public static int textView5 = 0x7f0a036e;

    public static int textView6 = 0x7f0a036f;

    public static int textView9 = 0x7f0a0370;

    public static int textViewAddress = 0x7f0a0371;

    public static int textViewAlert = 0x7f0a0372;

    public static int textViewAmount = 0x7f0a0373;

    public static int textViewAnswer1 = 0x7f0a0374;

    public static int textViewAnswer2 = 0x7f0a0375;

    public static int textViewAnswer3 = 0x7f0a0376;

    public static int textViewAnswerChallenger = 0x7f0a0377;

    public static int textViewAnswerCount1 = 0x7f0a0378;

    public static int textViewAnswerCount2 = 0x7f0a0379;

    public static int textViewAnswerCount3 = 0x7f0a037a;

    public static int textViewAnswerPlayer = 0x7f0a037b;

    public static int textViewBoolAnswer1 = 0x7f0a037c;

    public static int textViewBoolAnswer2 = 0x7f0a037d;

    public static int textViewBoolAnswerCount1 = 0x7f0a037e;

    public static int textViewBoolAnswerCount2 = 0x7f0a037f;

    public static int textViewButton = 0x7f0a0380;

    public static int textViewCancel = 0x7f0a0381;

    public static int textViewChallenge = 0x7f0a0382;

    public static int textViewChallengerName = 0x7f0a0383;

    public static int textViewCity = 0x7f0a0384;

    public static int textViewClearing = 0x7f0a0385;

    public static int textViewCorrectAnswer = 0x7f0a0386;

    public static int textViewDifference = 0x7f0a0387;

    public static int textViewEmoji = 0x7f0a0388;

    public static int textViewEmojiChallenger = 0x7f0a0389;

    public static int textViewEmojiPlayer = 0x7f0a038a;

    public static int textViewError = 0x7f0a038b;

    public static int textViewErrorMessage = 0x7f0a038c;

    public static int textViewExpand = 0x7f0a038d;

    public static int textViewHeader = 0x7f0a038e;

    public static int textViewLifeline = 0x7f0a038f;

    public static int textViewLifelines = 0x7f0a0390;

    public static int textViewMessageContent = 0x7f0a0391;

    public static int textViewName = 0x7f0a0392;

    public static int textViewNameChallenger = 0x7f0a0393;

    public static int textViewNo = 0x7f0a0394;

    public static int textViewNoResult = 0x7f0a0395;

    public static int textViewOk = 0x7f0a0396;

    public static int textViewPaymentInfo = 0x7f0a0397;

    public static int textViewPlayer = 0x7f0a0398;

    public static int textViewPlayerName = 0x7f0a0399;

    public static int textViewPlayersOnline = 0x7f0a039a;

    public static int textViewPoints = 0x7f0a039b;

    public static int textViewPostalCode = 0x7f0a039c;

    public static int textViewPreamble = 0x7f0a039d;

    public static int textViewQuestion = 0x7f0a039e;

    public static int textViewQuestionNumber = 0x7f0a039f;

    public static int textViewRanking = 0x7f0a03a0;

    public static int textViewRecipient = 0x7f0a03a1;

    public static int textViewResult = 0x7f0a03a2;

    public static int textViewScore = 0x7f0a03a3;

    public static int textViewSearch = 0x7f0a03a4;

    public static int textViewSearchEmpty = 0x7f0a03a5;

    public static int textViewTerms = 0x7f0a03a6;

    public static int textViewTitle = 0x7f0a03a7;

    public static int textViewTitleUsername = 0x7f0a03a8;

    public static int textViewTrophies = 0x7f0a03a9;

    public static int textViewUsername = 0x7f0a03aa;

    public static int textViewVersion = 0x7f0a03ab;

    public static int textViewYes = 0x7f0a03ac;

    public static int textureViewVideo = 0x7f0a03bb;

    public static int thanksLabel = 0x7f0a03bc;

    public static int theme = 0x7f0a03bd;

    public static int third = 0x7f0a03be;

    public static int threeAnswers = 0x7f0a03bf;

    public static int threeQuestions = 0x7f0a03c0;

    public static int thumbsUpImageView = 0x7f0a03c1;

    public static int thursday = 0x7f0a03c2;

    public static int title = 0x7f0a03c4;

    public static int titleTextView = 0x7f0a03c6;

    public static int topLayout = 0x7f0a03ca;

    public static int topList = 0x7f0a03cb;

    public static int topListWrapper = 0x7f0a03cc;

    public static int totalQuestions = 0x7f0a03ce;

    public static int trophy = 0x7f0a03d8;

    public static int trophyLinearLayout = 0x7f0a03d9;

    public static int tuesday = 0x7f0a03da;

    public static int twoAnswers = 0x7f0a03db;

    public static int twoQuestions = 0x7f0a03dc;

    public static int under18Button = 0x7f0a03de;

    public static int upperLayout = 0x7f0a03e2;

    public static int upperTextview = 0x7f0a03e3;

    public static int userPoints = 0x7f0a03e5;

    public static int value = 0x7f0a03e6;

    public static int videoView = 0x7f0a03e8;

    public static int videoViewPhenix = 0x7f0a03e9;

    public static int view = 0x7f0a03ea;

    public static int view2 = 0x7f0a03eb;

    public static int view3 = 0x7f0a03ec;

    public static int viewBorderLeft = 0x7f0a03ed;

    public static int viewBorderRight = 0x7f0a03ee;

    public static int viewCppBackground = 0x7f0a03ef;

    public static int viewEliminationPoints = 0x7f0a03f0;

    public static int viewIPromise = 0x7f0a03f1;

    public static int viewLevelAnswer1 = 0x7f0a03f2;

    public static int viewLevelAnswer2 = 0x7f0a03f3;

    public static int viewLevelAnswer3 = 0x7f0a03f4;

    public static int viewLevelBoolAnswer1 = 0x7f0a03f5;

    public static int viewLevelBoolAnswer2 = 0x7f0a03f6;

    public static int viewMedal = 0x7f0a03f7;

    public static int viewPager = 0x7f0a03f8;

    public static int viewTextViewBackground = 0x7f0a03f9;

    public static int wednesday = 0x7f0a0402;

    public static int weekNo = 0x7f0a0403;

    public static int weekScoreDivider = 0x7f0a0404;

    public static int weekScoreQualifyTextView = 0x7f0a0405;

    public static int weekScoreTextView = 0x7f0a0406;

    public static int weekday = 0x7f0a0407;

    public static int winnerCard = 0x7f0a040a;

    public static int winnerLabel = 0x7f0a040b;

    public static int winnerWrapper = 0x7f0a040c;

    public static int winnersTopList = 0x7f0a040d;

    public static int wrapperLayout = 0x7f0a0414;

    private id() {
    }
  }

  public static final class integer {

    public static int transition_slide_delay = 0x7f0b0036;

    public static int transition_slide_duration = 0x7f0b0037;

    private integer() {
    }
  }

  public static final class layout {

    public static int activity_auth0_login = 0x7f0d001c;

    public static int activity_game = 0x7f0d001d;

    public static int activity_main = 0x7f0d001e;

    public static int activity_my_pages = 0x7f0d001f;

    public static int activity_register_phone = 0x7f0d0020;

    public static int activity_sign_in_new = 0x7f0d0021;

    public static int activity_terms = 0x7f0d0022;

    public static int activity_username_new = 0x7f0d0023;

    public static int button_lobby = 0x7f0d0026;

    public static int clock_card = 0x7f0d0027;

    public static int dialog_error = 0x7f0d0038;

    public static int dialog_generic = 0x7f0d0039;

    public static int fragment_age_check = 0x7f0d003c;

    public static int fragment_challenge_phone_results = 0x7f0d003d;

    public static int fragment_challenge_search = 0x7f0d003e;

    public static int fragment_charity = 0x7f0d003f;

    public static int fragment_circular_progress = 0x7f0d0040;

    public static int fragment_contacts_result = 0x7f0d0041;

    public static int fragment_elimination_top_list = 0x7f0d0042;

    public static int fragment_elimination_winner_card = 0x7f0d0043;

    public static int fragment_elimination_winner_card_container = 0x7f0d0044;

    public static int fragment_elimination_winners = 0x7f0d0045;

    public static int fragment_exchange_trophies = 0x7f0d0046;

    public static int fragment_friends = 0x7f0d0047;

    public static int fragment_game_results = 0x7f0d0048;

    public static int fragment_invite_friend = 0x7f0d0049;

    public static int fragment_item_list_dialog = 0x7f0d004a;

    public static int fragment_item_list_dialog_item = 0x7f0d004b;

    public static int fragment_lifeline = 0x7f0d004c;

    public static int fragment_lobby = 0x7f0d004d;

    public static int fragment_messages = 0x7f0d004e;

    public static int fragment_messages_list_item = 0x7f0d004f;

    public static int fragment_modal_list = 0x7f0d0050;

    public static int fragment_model_list_image_header = 0x7f0d0051;

    public static int fragment_multiple_winners = 0x7f0d0052;

    public static int fragment_my_pages_support = 0x7f0d0053;

    public static int fragment_my_winnings = 0x7f0d0054;

    public static int fragment_payment_confirmation = 0x7f0d0055;

    public static int fragment_payment_details = 0x7f0d0056;

    public static int fragment_payment_methods = 0x7f0d0057;

    public static int fragment_payment_methods_list_item = 0x7f0d0058;

    public static int fragment_pick_country = 0x7f0d0059;

    public static int fragment_player_list = 0x7f0d005a;

    public static int fragment_player_list_item = 0x7f0d005b;

    public static int fragment_premium = 0x7f0d005c;

    public static int fragment_progress_indicator = 0x7f0d005d;

    public static int fragment_purchase = 0x7f0d005e;

    public static int fragment_purchase_single_page = 0x7f0d005f;

    public static int fragment_question_progress_indicator = 0x7f0d0060;

    public static int fragment_review_game = 0x7f0d0061;

    public static int fragment_rewards_chart = 0x7f0d0062;

    public static int fragment_rewards_friends = 0x7f0d0063;

    public static int fragment_rewards_general = 0x7f0d0064;

    public static int fragment_rewards_question = 0x7f0d0065;

    public static int fragment_rewards_quiz_of_the_day = 0x7f0d0066;

    public static int fragment_rewards_streak = 0x7f0d0067;

    public static int fragment_round_answer = 0x7f0d0068;

    public static int fragment_round_elimination = 0x7f0d0069;

    public static int fragment_round_elimination_answer = 0x7f0d006a;

    public static int fragment_round_lifeline = 0x7f0d006b;

    public static int fragment_round_modal = 0x7f0d006c;

    public static int fragment_round_new = 0x7f0d006d;

    public static int fragment_round_question = 0x7f0d006e;

    public static int fragment_round_question_shared = 0x7f0d006f;

    public static int fragment_round_video = 0x7f0d0070;

    public static int fragment_stat_main_page = 0x7f0d0071;

    public static int fragment_swipe_modal = 0x7f0d0072;

    public static int fragment_text_view = 0x7f0d0073;

    public static int fragment_vecko_toppen = 0x7f0d0074;

    public static int item_answer_alternative = 0x7f0d0076;

    public static int item_challenge_friend = 0x7f0d0077;

    public static int item_challenge_invite_friends = 0x7f0d0078;

    public static int item_challenge_phonebook = 0x7f0d0079;

    public static int item_challenge_player = 0x7f0d007a;

    public static int item_challenge_title = 0x7f0d007b;

    public static int item_double_title_header = 0x7f0d007c;

    public static int item_double_title_header_description = 0x7f0d007d;

    public static int item_expandable_cell = 0x7f0d007e;

    public static int item_expandable_section = 0x7f0d007f;

    public static int item_header_large_image = 0x7f0d0080;

    public static int item_header_title_image = 0x7f0d0081;

    public static int item_highscore = 0x7f0d0082;

    public static int item_inactive_reward = 0x7f0d0083;

    public static int item_inbox_message = 0x7f0d0084;

    public static int item_information_text = 0x7f0d0085;

    public static int item_lifeline = 0x7f0d0086;

    public static int item_main_page_stats_box = 0x7f0d0087;

    public static int item_no_friends = 0x7f0d0088;

    public static int item_notification_button = 0x7f0d0089;

    public static int item_prize = 0x7f0d008a;

    public static int item_stats_main_page_text = 0x7f0d008b;

    public static int item_title_description = 0x7f0d008c;

    public static int item_trophy = 0x7f0d008d;

    public static int item_trophy_button = 0x7f0d008e;

    public static int item_trophy_shelf = 0x7f0d008f;

    public static int item_wrong_answer_popup = 0x7f0d0090;

    public static int large_card = 0x7f0d0091;

    public static int layout_black_double_label = 0x7f0d0092;

    public static int layout_elimination_points = 0x7f0d0094;

    public static int layout_elimination_question = 0x7f0d0095;

    public static int layout_elimination_second_cell = 0x7f0d0096;

    public static int layout_elimination_self_row = 0x7f0d0097;

    public static int layout_elimination_sticky_row = 0x7f0d0098;

    public static int layout_elimination_toplist_row = 0x7f0d0099;

    public static int layout_elimination_user_row = 0x7f0d009a;

    public static int layout_elimination_winner_cell = 0x7f0d009b;

    public static int layout_elimination_winner_row = 0x7f0d009c;

    public static int layout_event_notification = 0x7f0d009d;

    public static int layout_event_notification_lifeline_reward = 0x7f0d009e;

    public static int layout_event_notification_rewards = 0x7f0d009f;

    public static int layout_event_notification_streak = 0x7f0d00a0;

    public static int layout_event_notification_with_shadow = 0x7f0d00a1;

    public static int layout_friend_online = 0x7f0d00a2;

    public static int layout_game_info = 0x7f0d00a4;

    public static int layout_logo = 0x7f0d00a5;

    public static int layout_purchase_option = 0x7f0d00a7;

    public static int layout_purple_double_label = 0x7f0d00a8;

    public static int layout_question_info = 0x7f0d00a9;

    public static int layout_reward_question = 0x7f0d00ab;

    public static int layout_weekday = 0x7f0d00ac;

    public static int lobby_footer = 0x7f0d00ad;

    public static int lobby_footer_button = 0x7f0d00ae;

    public static int lobby_footer_my_pages = 0x7f0d00af;

    public static int lobby_tablerow = 0x7f0d00b0;

    public static int medium_card = 0x7f0d00c3;

    public static int question_progress_single_indicator = 0x7f0d00f1;

    public static int small_card = 0x7f0d00f5;

    public static int view_button = 0x7f0d0108;

    public static int view_challenge_opponent = 0x7f0d0109;

    public static int view_challenge_result = 0x7f0d010a;

    public static int view_game_prize = 0x7f0d010b;

    public static int view_game_result = 0x7f0d010c;

    public static int view_gameresults_reward_lifeline = 0x7f0d010d;

    public static int view_lifeline_bubble = 0x7f0d010e;

    public static int view_purchase_lifeline = 0x7f0d010f;

    public static int view_reward_lifeline = 0x7f0d0110;

    public static int view_text = 0x7f0d0111;

    public static int view_winner = 0x7f0d0112;

    public static int view_winners_bottom = 0x7f0d0113;

    public static int view_winners_header = 0x7f0d0114;

    public static int view_winners_row = 0x7f0d0115;

    public static int xlarge_card = 0x7f0d0117;

    public static int xsmall_card = 0x7f0d0118;

    private layout() {
    }
  }

  public static final class mipmap {

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_background = 0x7f0e0001;

    public static int ic_launcher_foreground = 0x7f0e0002;

    public static int ic_launcher_round = 0x7f0e0003;

    public static int ic_lifeline = 0x7f0e0004;

    private mipmap() {
    }
  }

  public static final class raw {

    public static int sound_button_clicked = 0x7f100029;

    public static int sound_elastic_rise = 0x7f10002a;

    public static int sound_lifeline = 0x7f10002b;

    public static int sound_opponent_answer = 0x7f10002c;

    public static int sound_result_correct = 0x7f10002d;

    public static int sound_result_meter = 0x7f10002e;

    public static int sound_result_wrong = 0x7f10002f;

    public static int sound_times_up = 0x7f100030;

    public static int sound_whoosh = 0x7f100031;

    public static int style = 0x7f100032;

    private raw() {
    }
  }

  public static final class string {

    public static int account_issues = 0x7f11001b;

    public static int advertise_issues = 0x7f11001c;

    public static int alert_age_consent_button_title_no = 0x7f11001d;

    public static int alert_age_consent_button_title_yes = 0x7f11001e;

    public static int alert_age_consent_header = 0x7f11001f;

    public static int alert_age_consent_preamble = 0x7f110020;

    public static int alert_game_already_begun_header = 0x7f110021;

    public static int alert_game_already_begun_participated_header = 0x7f110022;

    public static int alert_game_already_begun_participated_preamble = 0x7f110023;

    public static int alert_game_already_begun_preamble = 0x7f110024;

    public static int alert_game_button_close = 0x7f110025;

    public static int alert_game_ended_challenge_header = 0x7f110026;

    public static int alert_game_ended_challenge_preamble = 0x7f110027;

    public static int alert_game_ended_challenge_result_equal_header = 0x7f110028;

    public static int alert_game_ended_challenge_result_equal_pending_header = 0x7f110029;

    public static int alert_game_ended_challenge_result_lost_header = 0x7f11002a;

    public static int alert_game_ended_challenge_result_won_header = 0x7f11002b;

    public static int alert_game_ended_header = 0x7f11002c;

    public static int alert_game_ended_lifeline_available_alert = 0x7f11002d;

    public static int alert_game_ended_lifeline_available_button = 0x7f11002e;

    public static int alert_game_ended_lifeline_available_cancel_button = 0x7f11002f;

    public static int alert_game_ended_lifeline_available_header = 0x7f110030;

    public static int alert_game_ended_lifeline_available_preamble = 0x7f110031;

    public static int alert_game_ended_lifeline_available_value_title = 0x7f110032;

    public static int alert_game_ended_no_lifeline_button = 0x7f110033;

    public static int alert_game_ended_no_lifeline_header = 0x7f110034;

    public static int alert_game_ended_no_lifeline_preamble = 0x7f110035;

    public static int alert_game_ended_preamble = 0x7f110036;

    public static int alert_game_ended_winner_header = 0x7f110037;

    public static int alert_game_ended_winner_header_score = 0x7f110038;

    public static int alert_game_ended_winners_header = 0x7f110039;

    public static int alert_game_ended_winners_value_label = 0x7f11003a;

    public static int alert_generic_error_button = 0x7f11003b;

    public static int alert_generic_error_header = 0x7f11003c;

    public static int alert_generic_error_preamble = 0x7f11003d;

    public static int alert_google_play_store_rating_button_title_no = 0x7f11003e;

    public static int alert_google_play_store_rating_button_title_yes = 0x7f11003f;

    public static int alert_google_play_store_rating_header = 0x7f110040;

    public static int alert_google_play_store_rating_preamble = 0x7f110041;

    public static int alert_purchase_failed_button = 0x7f110042;

    public static int alert_purchase_failed_header = 0x7f110043;

    public static int alert_purchase_failed_preamble = 0x7f110044;

    public static int alert_purchase_failed_retryable_button = 0x7f110045;

    public static int alert_purchase_failed_retryable_button_secondary = 0x7f110046;

    public static int alert_purchase_failed_retryable_header = 0x7f110047;

    public static int alert_purchase_failed_retryable_preamble = 0x7f110048;

    public static int alert_update_button = 0x7f110049;

    public static int alert_update_button_ios = 0x7f11004a;

    public static int alert_update_header = 0x7f11004b;

    public static int alert_update_needed_description = 0x7f11004c;

    public static int alert_update_preamble = 0x7f11004d;

    public static int alert_video_error_button = 0x7f11004e;

    public static int alert_video_error_header = 0x7f11004f;

    public static int alert_video_error_preamble = 0x7f110050;

    public static int answer = 0x7f110052;

    public static int answer_button_text = 0x7f110053;

    public static int answer_issues = 0x7f110054;

    public static int app_name = 0x7f110055;

    public static int case_sent = 0x7f110059;

    public static int challenge_button_title_accept = 0x7f11005a;

    public static int challenge_button_title_challenge = 0x7f11005b;

    public static int challenge_button_title_decline = 0x7f11005c;

    public static int challenge_button_title_declined = 0x7f11005d;

    public static int challenge_button_title_rematch = 0x7f11005e;

    public static int challenge_button_title_waiting = 0x7f11005f;

    public static int challenge_contacts_list_footer_no_results = 0x7f110060;

    public static int challenge_contacts_list_header = 0x7f110061;

    public static int challenge_lobby_button_challenge = 0x7f110062;

    public static int challenge_lobby_button_challenge_playing = 0x7f110063;

    public static int challenge_lobby_button_challenge_sent = 0x7f110064;

    public static int challenge_lobby_search_placeholder = 0x7f110065;

    public static int challenge_lobby_search_placeholder_no_results = 0x7f110066;

    public static int challenge_modal_challenge_button_cancel = 0x7f110067;

    public static int challenge_modal_challenge_button_ok = 0x7f110068;

    public static int challenge_modal_challenge_header = 0x7f110069;

    public static int challenge_modal_challenge_preamble = 0x7f11006a;

    public static int challenge_search_opponents_button_cancel = 0x7f11006b;

    public static int challenge_search_opponents_placeholder = 0x7f11006c;

    public static int challenge_view_list_header_accepted = 0x7f11006d;

    public static int challenge_view_list_header_challenges = 0x7f11006e;

    public static int challenge_view_list_header_opponents = 0x7f11006f;

    public static int challenge_view_list_invite = 0x7f110070;

    public static int challenge_view_list_no_results = 0x7f110071;

    public static int challenge_view_list_search_in_phonebook = 0x7f110072;

    public static int channel_description = 0x7f110073;

    public static int channel_name = 0x7f110074;

    public static int characters = 0x7f110078;

    public static int chat_i_promise_button = 0x7f110079;

    public static int chat_i_promise_header = 0x7f11007a;

    public static int chat_i_promise_preamble = 0x7f11007b;

    public static int chat_i_promise_text = 0x7f11007c;

    public static int chat_issues = 0x7f11007d;

    public static int claim_not_succeded_alert = 0x7f11007f;

    public static int close = 0x7f110081;

    public static int com_auth0_client_id = 0x7f110083;

    public static int com_auth0_domain = 0x7f110084;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110082;

    public static int coming_soon = 0x7f110087;

    public static int completing_case = 0x7f11009a;

    public static int correct = 0x7f11009c;

    public static int daily_question_button_text = 0x7f11009d;

    public static int daily_question_show_results = 0x7f11009e;

    public static int daily_question_wrong_answer_popup_text = 0x7f11009f;

    public static int daily_question_wrong_answer_popup_title = 0x7f1100a0;

    public static int daily_quiz_button_text = 0x7f1100a1;

    public static int daily_quiz_start_text = 0x7f1100a2;

    public static int day = 0x7f1100a3;

    public static int days = 0x7f1100a4;

    public static int default_notification_channel_id = 0x7f1100a5;

    public static int delete = 0x7f1100a6;

    public static int delete_account_button_title = 0x7f1100a7;

    public static int delete_account_error = 0x7f1100a8;

    public static int delete_account_popup_text = 0x7f1100a9;

    public static int delete_account_popup_title = 0x7f1100aa;

    public static int difference = 0x7f1100ab;

    public static int digits = 0x7f1100ac;

    public static int done = 0x7f1100ad;

    public static int elimination_highscore = 0x7f1100ae;

    public static int elimination_my_placement = 0x7f1100af;

    public static int elimination_not_qualified_text_lower = 0x7f1100b0;

    public static int elimination_not_qualified_text_upper = 0x7f1100b1;

    public static int elimination_qualified_text_lower = 0x7f1100b2;

    public static int elimination_qualified_text_upper = 0x7f1100b3;

    public static int elimination_question = 0x7f1100b4;

    public static int elimination_results = 0x7f1100b5;

    public static int elimination_winner_first = 0x7f1100b6;

    public static int elimination_winner_second = 0x7f1100b7;

    public static int elimination_winner_third = 0x7f1100b8;

    public static int email = 0x7f1100b9;

    public static int email_error_format = 0x7f1100ba;

    public static int exchange_not_succeded_alert = 0x7f1100bc;

    public static int feedback_issues = 0x7f1100c5;

    public static int gallup = 0x7f1100c6;

    public static int game_results_cell_challenge_button_toggle = 0x7f1100c7;

    public static int game_results_cell_challenge_question_number = 0x7f1100c8;

    public static int game_results_cell_challenge_user = 0x7f1100c9;

    public static int game_results_cell_loading_error_button = 0x7f1100ca;

    public static int game_results_cell_loading_error_header = 0x7f1100cb;

    public static int game_results_cell_loading_error_preamble = 0x7f1100cc;

    public static int game_results_cell_loading_progress_indicator_message = 0x7f1100cd;

    public static int gcm_defaultSenderId = 0x7f1100ce;

    public static int google_api_key = 0x7f1100cf;

    public static int google_app_id = 0x7f1100d0;

    public static int google_crash_reporting_api_key = 0x7f1100d1;

    public static int google_storage_bucket = 0x7f1100d2;

    public static int hello_blank_fragment = 0x7f1100d3;

    public static int inactive_reward_collected_trophy_text = 0x7f1100d6;

    public static int inactive_reward_text = 0x7f1100d7;

    public static int inactive_reward_title = 0x7f1100d8;

    public static int intro_video_cancel_button = 0x7f1100d9;

    public static int intro_video_header = 0x7f1100da;

    public static int intro_video_ok_button = 0x7f1100db;

    public static int intro_video_preamble = 0x7f1100dc;

    public static int letters = 0x7f1100df;

    public static int lifeline_issues = 0x7f1100e0;

    public static int lifelines = 0x7f1100e1;

    public static int lobby_activate_contacts_header = 0x7f1100e2;

    public static int lobby_activate_contacts_preamble = 0x7f1100e3;

    public static int lobby_activate_contacts_view_settings = 0x7f1100e4;

    public static int lobby_activate_notifications_button = 0x7f1100e5;

    public static int lobby_activate_notifications_header = 0x7f1100e6;

    public static int lobby_activate_notifications_preamble = 0x7f1100e7;

    public static int lobby_activate_notifications_view_settings = 0x7f1100e8;

    public static int lobby_alert_close = 0x7f1100e9;

    public static int lobby_alert_disable_challenges = 0x7f1100ea;

    public static int lobby_alert_enable_challenges = 0x7f1100eb;

    public static int lobby_alert_error_upload_image = 0x7f1100ec;

    public static int lobby_alert_pick_photo_from_gallery = 0x7f1100ed;

    public static int lobby_alert_sign_out = 0x7f1100ee;

    public static int lobby_alert_take_photo = 0x7f1100ef;

    public static int lobby_button_inbox = 0x7f1100f0;

    public static int lobby_button_invite = 0x7f1100f1;

    public static int lobby_button_lifelines = 0x7f1100f2;

    public static int lobby_button_prizes = 0x7f1100f3;

    public static int lobby_button_rounds = 0x7f1100f4;

    public static int lobby_card_game_highscore_durated_header = 0x7f1100f5;

    public static int lobby_card_game_highscore_header = 0x7f1100f6;

    public static int lobby_card_inbox_header = 0x7f1100f7;

    public static int lobby_card_invite_friend_button = 0x7f1100f8;

    public static int lobby_card_invite_friend_header = 0x7f1100f9;

    public static int lobby_card_invite_friend_preamble = 0x7f1100fa;

    public static int lobby_card_lifeline_highscore_durated_header = 0x7f1100fb;

    public static int lobby_card_lifeline_highscore_header = 0x7f1100fc;

    public static int lobby_card_lifeline_overview_button_buy = 0x7f1100fd;

    public static int lobby_card_lifeline_overview_button_invite = 0x7f1100fe;

    public static int lobby_card_lifeline_overview_header = 0x7f1100ff;

    public static int lobby_card_lifeline_overview_info = 0x7f110100;

    public static int lobby_card_lifeline_overview_preamble = 0x7f110101;

    public static int lobby_card_prize_charity_header = 0x7f110102;

    public static int lobby_card_prize_charity_info = 0x7f110103;

    public static int lobby_card_prize_charity_preamble = 0x7f110104;

    public static int lobby_card_prize_highscore_charity_header = 0x7f110105;

    public static int lobby_card_prize_highscore_durated_header = 0x7f110106;

    public static int lobby_card_prize_highscore_header = 0x7f110107;

    public static int lobby_card_prize_payout_header = 0x7f110108;

    public static int lobby_card_prize_payout_info = 0x7f110109;

    public static int lobby_card_prize_payout_info_preamble = 0x7f11010a;

    public static int lobby_card_prize_payout_preamble = 0x7f11010b;

    public static int lobby_card_purchase_header = 0x7f11010c;

    public static int lobby_card_purchase_preamble = 0x7f11010d;

    public static int lobby_game_start_header = 0x7f11010e;

    public static int lobby_game_start_today = 0x7f11010f;

    public static int lobby_game_start_tomorrow = 0x7f110110;

    public static int lobby_invite_link_text = 0x7f110111;

    public static int lobby_issues = 0x7f110112;

    public static int money = 0x7f110138;

    public static int next_question = 0x7f11015d;

    public static int notification_challenge_status_accepted = 0x7f110160;

    public static int notification_challenge_status_challenged = 0x7f110161;

    public static int notification_challenge_status_challenged_generic = 0x7f110162;

    public static int notification_challenge_status_declined = 0x7f110163;

    public static int notification_challenge_status_declined_generic = 0x7f110164;

    public static int notification_challenge_status_playing_with_another = 0x7f110165;

    public static int notifications_issues = 0x7f110166;

    public static int offer_issues = 0x7f110167;

    public static int onelog_signin_button = 0x7f110168;

    public static int onelog_signin_header = 0x7f110169;

    public static int online_activity_status = 0x7f11016a;

    public static int other_issues = 0x7f11016b;

    public static int payment_details_error_generic = 0x7f110171;

    public static int payment_details_error_incorrect_payment_info = 0x7f110172;

    public static int payment_details_error_no_amount = 0x7f110173;

    public static int payment_details_validation_error_character = 0x7f110174;

    public static int payment_details_validation_error_length = 0x7f110175;

    public static int payment_details_validation_error_message = 0x7f110176;

    public static int payment_details_validation_error_number = 0x7f110177;

    public static int payment_error_message_confirmation = 0x7f110178;

    public static int payment_error_message_generic = 0x7f110179;

    public static int payment_repeat_information = 0x7f11017a;

    public static int payment_repeat_information_text = 0x7f11017b;

    public static int pick_country_header = 0x7f11017c;

    public static int pick_country_header_no_country_match = 0x7f11017d;

    public static int pick_country_preamble = 0x7f11017e;

    public static int pick_country_preamble_no_country_match = 0x7f11017f;

    public static int player_list_highscore_header = 0x7f110180;

    public static int player_list_highscore_preamble = 0x7f110181;

    public static int player_list_lifelines_header = 0x7f110182;

    public static int player_list_lifelines_preamble = 0x7f110183;

    public static int player_list_prizes_header = 0x7f110184;

    public static int player_list_prizes_preamble = 0x7f110185;

    public static int player_list_winners_header = 0x7f110186;

    public static int points = 0x7f110187;

    public static int points_lowercase = 0x7f110188;

    public static int potential_winners_title = 0x7f110189;

    public static int progress_indicator_video_error = 0x7f11018a;

    public static int progress_indicator_video_loading = 0x7f11018b;

    public static int project_id = 0x7f11018c;

    public static int question_answer_correct = 0x7f11018d;

    public static int question_answer_correct_emoji = 0x7f11018e;

    public static int question_answer_wrong = 0x7f11018f;

    public static int question_answer_wrong_emoji = 0x7f110190;

    public static int question_elimination_average = 0x7f110191;

    public static int question_elimination_correct = 0x7f110192;

    public static int question_elimination_diff = 0x7f110193;

    public static int question_elimination_winner = 0x7f110194;

    public static int question_elimination_your_answer = 0x7f110195;

    public static int question_error_failed_to_save = 0x7f110196;

    public static int question_lifeline = 0x7f110197;

    public static int question_times_up = 0x7f110198;

    public static int read_contacts_description = 0x7f110199;

    public static int read_contacts_title = 0x7f11019a;

    public static int register_phone_button = 0x7f11019b;

    public static int register_phone_country_picker_cancel = 0x7f11019c;

    public static int register_phone_country_picker_choose = 0x7f11019d;

    public static int register_phone_country_picker_header = 0x7f11019e;

    public static int register_phone_error_blocked = 0x7f11019f;

    public static int register_phone_error_empty = 0x7f1101a0;

    public static int register_phone_error_failed_to_send = 0x7f1101a1;

    public static int register_phone_error_generic = 0x7f1101a2;

    public static int register_phone_error_invalid = 0x7f1101a3;

    public static int register_phone_header = 0x7f1101a4;

    public static int register_phone_preamble = 0x7f1101a5;

    public static int required = 0x7f1101a6;

    public static int retention_reward_card_header = 0x7f1101a7;

    public static int retention_reward_card_notification_header = 0x7f1101a8;

    public static int retention_reward_card_notification_header_highlighted = 0x7f1101a9;

    public static int retention_reward_days_plural = 0x7f1101aa;

    public static int retention_reward_days_reqired_singular = 0x7f1101ab;

    public static int retention_reward_days_singular = 0x7f1101ac;

    public static int retention_reward_reward_singular = 0x7f1101ad;

    public static int retention_reward_reward_unit_plural = 0x7f1101ae;

    public static int retention_reward_reward_unit_singular = 0x7f1101af;

    public static int round_card_friends_online_empty_preamble = 0x7f1101b0;

    public static int round_card_friends_online_header = 0x7f1101b1;

    public static int round_card_friends_online_opponent_preamble = 0x7f1101b2;

    public static int round_card_friends_online_out_of_game_preamble = 0x7f1101b3;

    public static int round_card_friends_online_playing_preamble = 0x7f1101b4;

    public static int round_overlay_button_purchase = 0x7f1101b5;

    public static int round_players_count = 0x7f1101b6;

    public static int round_question_number = 0x7f1101b7;

    public static int sign_in_button = 0x7f1101bb;

    public static int sign_in_error_empty = 0x7f1101bc;

    public static int sign_in_error_generic = 0x7f1101bd;

    public static int sign_in_error_wrong_code = 0x7f1101be;

    public static int sign_in_header = 0x7f1101bf;

    public static int sign_in_preamble = 0x7f1101c0;

    public static int social_media_issues = 0x7f1101c1;

    public static int soon_there = 0x7f1101c2;

    public static int start_button = 0x7f1101c3;

    public static int start_preamble = 0x7f1101c4;

    public static int state_loading_message = 0x7f1101c5;

    public static int statistics_issues = 0x7f1101c6;

    public static int streak = 0x7f1101c8;

    public static int support_case_created = 0x7f1101c9;

    public static int support_case_creation_error = 0x7f1101ca;

    public static int support_create_case = 0x7f1101cb;

    public static int support_description_title = 0x7f1101cc;

    public static int support_moment_title = 0x7f1101cd;

    public static int support_reason_title = 0x7f1101ce;

    public static int terms_and_rules = 0x7f1101cf;

    public static int terms_and_rules_content = 0x7f1101d0;

    public static int terms_and_rules_feedback_button = 0x7f1101d1;

    public static int thanksForYourAnswer = 0x7f1101d2;

    public static int tipsonthemes_issues = 0x7f1101d3;

    public static int total_streak = 0x7f1101d4;

    public static int trophies = 0x7f1101d5;

    public static int trophy_hunt = 0x7f1101d6;

    public static int trophy_hunt_issues = 0x7f1101d7;

    public static int username_button = 0x7f1101d9;

    public static int username_error_generic = 0x7f1101da;

    public static int username_error_username_empty = 0x7f1101db;

    public static int username_error_username_not_available = 0x7f1101dc;

    public static int username_error_username_not_valid = 0x7f1101dd;

    public static int username_header = 0x7f1101de;

    public static int username_preamble = 0x7f1101df;

    public static int video_audio_issues = 0x7f1101e0;

    public static int winnings_and_deposits_issues = 0x7f1101e1;

    private string() {
    }
  }

  public static final class style {

    public static int AlertButtonStyle = 0x7f120000;

    public static int AppTheme = 0x7f120009;

    public static int AppTheme_AlertLabel = 0x7f12000a;

    public static int AppTheme_AlertLabel_New = 0x7f12000b;

    public static int AppTheme_AlertLabel_NewLobbyCard = 0x7f12000c;

    public static int AppTheme_AlertLabel_TrophyCard = 0x7f12000d;

    public static int AppTheme_AppBarOverlay = 0x7f12000e;

    public static int AppTheme_Button = 0x7f12000f;

    public static int AppTheme_ButtonAnswer = 0x7f120014;

    public static int AppTheme_ButtonAnswer_Elimination = 0x7f120015;

    public static int AppTheme_ButtonAnswer_New = 0x7f120016;

    public static int AppTheme_ButtonAnswer_NewDailyQuestion = 0x7f120017;

    public static int AppTheme_ButtonSmall = 0x7f120018;

    public static int AppTheme_Button_New = 0x7f120010;

    public static int AppTheme_Button_New_Blue = 0x7f120011;

    public static int AppTheme_Button_New_Green = 0x7f120012;

    public static int AppTheme_Button_New_Orange = 0x7f120013;

    public static int AppTheme_ErrorMessage = 0x7f120019;

    public static int AppTheme_ErrorMessage_New = 0x7f12001a;

    public static int AppTheme_PopupOverlay = 0x7f12001b;

    public static int AppTheme_PreambleText = 0x7f12001c;

    public static int AppTheme_TextField = 0x7f12001d;

    public static int AppTheme_TitleText = 0x7f12001e;

    public static int Button = 0x7f120124;

    public static int ButtonCTALobby = 0x7f120137;

    public static int ButtonLobbyNavbar = 0x7f120138;

    public static int Button_CTA = 0x7f120125;

    public static int Button_CTA_Blue = 0x7f120126;

    public static int Button_CTA_Green = 0x7f120127;

    public static int Button_CTA_Green_Rounded = 0x7f120128;

    public static int Button_CTA_Orange = 0x7f120129;

    public static int Button_CTA_Red = 0x7f12012a;

    public static int Button_CTA_Transparent = 0x7f12012b;

    public static int Button_Medium = 0x7f12012c;

    public static int Button_Medium_Green = 0x7f12012d;

    public static int Button_Normal = 0x7f12012e;

    public static int Button_Normal_Blue = 0x7f12012f;

    public static int Button_Normal_Green = 0x7f120130;

    public static int Button_Normal_Red = 0x7f120131;

    public static int Button_Primary = 0x7f120132;

    public static int Button_Secondary = 0x7f120133;

    public static int Button_Small = 0x7f120134;

    public static int Button_Small_Green = 0x7f120135;

    public static int Button_Tertiary = 0x7f120136;

    public static int ClockButtonText = 0x7f12013c;

    public static int DialogAnimation = 0x7f12013d;

    public static int GameInfoBubble = 0x7f12013f;

    public static int LobbyNavbarLogo = 0x7f120140;

    public static int LobbyNavbarProfilePicture = 0x7f120141;

    public static int LobbyRoundedTopCornersImageView = 0x7f120142;

    public static int Preable = 0x7f120164;

    public static int RoundedCornersImage = 0x7f120165;

    public static int SplashTheme = 0x7f1201a9;

    public static int TextGift = 0x7f120232;

    public static int TextLargeDark = 0x7f120233;

    public static int TextLargeDarkLobby = 0x7f120234;

    public static int TextLargeLobby = 0x7f120235;

    public static int TextLargeWhiteLobby = 0x7f120236;

    public static int TextSmallDark = 0x7f120237;

    public static int TextSmallDarkLobby = 0x7f120238;

    public static int TextSmallLobby = 0x7f120239;

    public static int TextSmallWhiteClockCard = 0x7f12023a;

    public static int TextSmallWhiteLobby = 0x7f12023b;

    public static int Title = 0x7f120305;

    public static int fontForRoundWinnersHeader = 0x7f120462;

    public static int fontForRoundWinnersPreamble = 0x7f120463;

    private style() {
    }
  }

  public static final class transition {

    public static int default_window_fade = 0x7f140000;

    public static int slide_in_from_left = 0x7f140001;

    public static int slide_out_to_left = 0x7f140002;

    private transition() {
    }
  }

  public static final class xml {

    public static int network_security_config = 0x7f150004;

    private xml() {
    }
  }
}
