/*
 * Maps attribute names to int ids through public static final fields, one field per name, so other
 * code can pass an id by name instead of as a bare number. The fields come in two kinds: most get
 * their value in the declaration and are compile-time constants, while 41 are blank finals that
 * receive their value in the static initializer at the end of the class. Callers read both kinds
 * the same way, yet only the constants may appear in switch case labels or annotation values, and
 * among field reads only reads of the blank finals cause this class to be initialized.
 */
package app.attrs;

/**
 * The class has no methods and no instance state; everything it holds is these static values,
 * fixed once class initialization has finished, so no caller can change an id at run time.
 */
public final class AttrIds {
  /**
   * A constant variable: javac copies 2130903044 into the bytecode of every class that reads
   * actionBarDivider, so after editing this number each of those classes must be recompiled, or it
   * keeps using the old value.
   */
  public static final int actionBarDivider = 2130903044;
  /**
   * Consecutive declarations often hold consecutive numbers, as 2130903044 and 2130903045 here,
   * but only in stretches; the jumps noted further down mean that deriving an id from its
   * neighbour gives wrong ids.
   */
  public static final int actionBarItemBackground = 2130903045;
  /**
   * A blank final with no value here; its one assignment is at the top of the static block. Java
   * demands exactly one definite assignment before the initializer ends, so dropping that line or
   * adding a second one is a compile error rather than a silent zero.
   */
  public static final int actionBarPopupTheme;
  public static final int actionBarSize;
  /**
   * Lies between two blank finals whose values come from the static block, actionBarSize with
   * 2130903047 and actionBarStyle with 2130903049, so checking which numbers are already taken
   * means reading both the declarations and the static block.
   */
  public static final int actionBarSplitStyle = 2130903048;
  public static final int actionBarStyle;
  public static final int actionBarTabBarStyle = 2130903050;
  public static final int actionBarTabStyle;
  public static final int actionBarTabTextStyle;
  public static final int actionBarTheme;
  public static final int actionBarWidgetTheme;
  /**
   * Read as AttrIds.actionButtonStyle this compiles to the literal 2130903055, while reading the
   * neighbouring actionDropDownStyle compiles to a field load that first runs the static block if
   * it has not run yet.
   */
  public static final int actionButtonStyle = 2130903055;
  public static final int actionDropDownStyle;
  public static final int actionLayout = 2130903057;
  public static final int actionMenuTextAppearance = 2130903058;
  public static final int actionMenuTextColor = 2130903059;
  public static final int actionModeBackground = 2130903060;
  public static final int actionModeCloseButtonStyle = 2130903061;
  public static final int actionModeCloseDrawable = 2130903062;
  public static final int actionModeCopyDrawable = 2130903063;
  public static final int actionModeCutDrawable = 2130903064;
  public static final int actionModeFindDrawable = 2130903065;
  public static final int actionModePasteDrawable = 2130903066;
  public static final int actionModePopupWindowStyle;
  public static final int actionModeSelectAllDrawable = 2130903068;
  public static final int actionModeShareDrawable = 2130903069;
  public static final int actionModeSplitBackground = 2130903070;
  public static final int actionModeStyle;
  public static final int actionModeWebSearchDrawable = 2130903072;
  public static final int actionOverflowButtonStyle;
  public static final int actionOverflowMenuStyle;
  public static final int actionProviderClass = 2130903075;
  public static final int actionViewClass = 2130903076;
  public static final int activityChooserViewStyle = 2130903077;
  /**
   * The numbering jumps here: the field above holds 2130903077 and this one 2130903081, so no id
   * in the class can be found by adding a fixed offset to another one.
   */
  public static final int alertDialogButtonGroupStyle = 2130903081;
  public static final int alertDialogCenterButtons;
  public static final int alertDialogStyle;
  public static final int alertDialogTheme;
  public static final int allowStacking = 2130903085;
  public static final int alpha = 2130903086;
  public static final int alphabeticModifiers = 2130903087;
  public static final int arrowHeadLength = 2130903089;
  public static final int arrowShaftLength = 2130903090;
  public static final int autoCompleteTextViewStyle;
  public static final int autoSizeMaxTextSize = 2130903092;
  public static final int autoSizeMinTextSize = 2130903093;
  public static final int autoSizePresetSizes = 2130903094;
  public static final int autoSizeStepGranularity = 2130903095;
  public static final int autoSizeTextType = 2130903096;
  public static final int background = 2130903097;
  /**
   * Another jump of two: background is 2130903097 and backgroundSplit is 2130903099, with no field
   * here holding 2130903098.
   */
  public static final int backgroundSplit = 2130903099;
  public static final int backgroundStacked = 2130903100;
  public static final int backgroundTint = 2130903101;
  public static final int backgroundTintMode = 2130903102;
  public static final int barLength = 2130903103;
  /**
   * A gap of ten follows barLength: 2130903103 there, 2130903113 here.
   */
  public static final int borderlessButtonStyle = 2130903113;
  public static final int buttonBarButtonStyle = 2130903127;
  public static final int buttonBarNegativeButtonStyle = 2130903128;
  public static final int buttonBarNeutralButtonStyle = 2130903129;
  public static final int buttonBarPositiveButtonStyle = 2130903130;
  public static final int buttonBarStyle = 2130903131;
  public static final int buttonGravity = 2130903132;
  public static final int buttonIconDimen = 2130903133;
  public static final int buttonPanelSideLayout = 2130903134;
  /**
   * Blank final whose static-block value 2130903135 falls exactly between buttonPanelSideLayout
   * (2130903134) and buttonStyleSmall (2130903136), so here the ascending order runs across both
   * kinds of field.
   */
  public static final int buttonStyle;
  public static final int buttonStyleSmall = 2130903136;
  public static final int buttonTint = 2130903137;
  public static final int buttonTintMode = 2130903138;
  public static final int checkboxStyle;
  public static final int checkedTextViewStyle = 2130903152;
  public static final int closeIcon = 2130903171;
  public static final int closeItemLayout = 2130903178;
  public static final int collapseContentDescription = 2130903179;
  public static final int collapseIcon = 2130903180;
  public static final int color = 2130903183;
  /**
   * Of the eleven fields from color to colorSwitchThumbNormal only four are constants: color,
   * colorBackgroundFloating, colorError and colorPrimaryDark. The other seven, this one first, get
   * values from 2130903184 to 2130903194 in the static block, so a switch over this group can only
   * use the four constants as case labels.
   */
  public static final int colorAccent;
  public static final int colorBackgroundFloating = 2130903185;
  public static final int colorButtonNormal;
  public static final int colorControlActivated;
  public static final int colorControlHighlight;
  public static final int colorControlNormal;
  public static final int colorError = 2130903190;
  public static final int colorPrimary;
  public static final int colorPrimaryDark = 2130903192;
  public static final int colorSwitchThumbNormal;
  public static final int commitIcon = 2130903195;
  public static final int contentDescription = 2130903199;
  public static final int contentInsetEnd = 2130903200;
  public static final int contentInsetEndWithActions = 2130903201;
  public static final int contentInsetLeft = 2130903202;
  public static final int contentInsetRight = 2130903203;
  public static final int contentInsetStart = 2130903204;
  public static final int contentInsetStartWithNavigation = 2130903205;
  public static final int controlBackground = 2130903212;
  public static final int coordinatorLayoutStyle = 2130903213;
  public static final int customNavigationLayout = 2130903219;
  public static final int defaultQueryHint = 2130903223;
  public static final int dialogCornerRadius = 2130903225;
  public static final int dialogPreferredPadding = 2130903226;
  /**
   * Gets 2130903227 in the static block, one above dialogPreferredPadding's 2130903226 and one
   * below displayOptions' 2130903228.
   */
  public static final int dialogTheme;
  public static final int displayOptions = 2130903228;
  public static final int divider = 2130903229;
  public static final int dividerHorizontal = 2130903230;
  public static final int dividerPadding = 2130903231;
  public static final int dividerVertical = 2130903232;
  public static final int drawableSize = 2130903233;
  public static final int drawerArrowStyle;
  public static final int dropDownListViewStyle;
  public static final int dropdownListPreferredItemHeight = 2130903236;
  public static final int editTextBackground = 2130903237;
  public static final int editTextColor = 2130903238;
  public static final int editTextStyle;
  public static final int elevation = 2130903240;
  public static final int expandActivityOverflowButtonDrawable = 2130903248;
  public static final int firstBaselineToTopHeight = 2130903271;
  public static final int font = 2130903273;
  public static final int fontFamily = 2130903274;
  public static final int fontProviderAuthority = 2130903275;
  public static final int fontProviderCerts = 2130903276;
  public static final int fontProviderFetchStrategy = 2130903277;
  public static final int fontProviderFetchTimeout = 2130903278;
  public static final int fontProviderPackage = 2130903279;
  public static final int fontProviderQuery = 2130903280;
  public static final int fontStyle = 2130903281;
  public static final int fontVariationSettings = 2130903282;
  public static final int fontWeight = 2130903283;
  public static final int gapBetweenBars = 2130903285;
  public static final int goIcon = 2130903286;
  public static final int height = 2130903289;
  public static final int hideOnContentScroll = 2130903294;
  public static final int homeAsUpIndicator;
  public static final int homeLayout = 2130903300;
  public static final int icon = 2130903302;
  public static final int iconTint = 2130903308;
  public static final int iconTintMode = 2130903309;
  public static final int iconifiedByDefault = 2130903310;
  public static final int imageButtonStyle;
  public static final int indeterminateProgressStyle = 2130903312;
  public static final int initialActivityCount = 2130903313;
  public static final int isLightTheme = 2130903315;
  public static final int itemPadding = 2130903322;
  public static final int keylines = 2130903328;
  public static final int lastBaselineToBottomHeight = 2130903330;
  public static final int layout = 2130903332;
  public static final int layout_anchor = 2130903334;
  public static final int layout_anchorGravity = 2130903335;
  public static final int layout_behavior = 2130903336;
  /**
   * The largest jump among the layout_ fields: layout_behavior holds 2130903336 and
   * layout_dodgeInsetEdges 2130903380, a difference of 44.
   */
  public static final int layout_dodgeInsetEdges = 2130903380;
  public static final int layout_insetEdge = 2130903389;
  public static final int layout_keyline = 2130903390;
  public static final int lineHeight = 2130903395;
  public static final int listChoiceBackgroundIndicator = 2130903397;
  public static final int listDividerAlertDialog = 2130903398;
  public static final int listItemLayout = 2130903399;
  public static final int listLayout = 2130903400;
  public static final int listMenuViewStyle;
  public static final int listPopupWindowStyle = 2130903402;
  public static final int listPreferredItemHeight = 2130903403;
  public static final int listPreferredItemHeightLarge = 2130903404;
  public static final int listPreferredItemHeightSmall = 2130903405;
  public static final int listPreferredItemPaddingLeft = 2130903406;
  public static final int listPreferredItemPaddingRight = 2130903407;
  public static final int logo = 2130903408;
  public static final int logoDescription = 2130903409;
  public static final int maxButtonHeight = 2130903413;
  public static final int measureWithLargestChild = 2130903415;
  public static final int multiChoiceItemLayout = 2130903417;
  public static final int navigationContentDescription = 2130903419;
  public static final int navigationIcon = 2130903420;
  public static final int navigationMode = 2130903421;
  public static final int numericModifiers = 2130903424;
  public static final int overlapAnchor = 2130903425;
  public static final int paddingBottomNoButtons = 2130903427;
  public static final int paddingEnd = 2130903428;
  public static final int paddingStart = 2130903429;
  public static final int paddingTopNoTitle = 2130903430;
  public static final int panelBackground = 2130903431;
  public static final int panelMenuListTheme;
  public static final int panelMenuListWidth = 2130903433;
  public static final int popupMenuStyle = 2130903445;
  public static final int popupTheme = 2130903446;
  public static final int popupWindowStyle = 2130903447;
  public static final int preserveIconSpacing = 2130903448;
  public static final int progressBarPadding = 2130903454;
  public static final int progressBarStyle = 2130903455;
  public static final int queryBackground = 2130903456;
  public static final int queryHint = 2130903457;
  public static final int radioButtonStyle;
  public static final int ratingBarStyle;
  public static final int ratingBarStyleIndicator = 2130903460;
  public static final int ratingBarStyleSmall = 2130903461;
  public static final int searchHintIcon = 2130903483;
  public static final int searchIcon = 2130903484;
  public static final int searchViewStyle;
  public static final int seekBarStyle;
  public static final int selectableItemBackground = 2130903487;
  public static final int selectableItemBackgroundBorderless = 2130903488;
  public static final int showAsAction = 2130903489;
  public static final int showDividers = 2130903490;
  public static final int showText = 2130903492;
  public static final int showTitle = 2130903493;
  public static final int singleChoiceItemLayout = 2130903494;
  public static final int spinBars = 2130903500;
  public static final int spinnerDropDownItemStyle = 2130903501;
  public static final int spinnerStyle;
  public static final int splitTrack = 2130903503;
  public static final int srcCompat = 2130903504;
  public static final int state_above_anchor = 2130903507;
  public static final int statusBarBackground = 2130903512;
  public static final int subMenuArrow = 2130903516;
  public static final int submitBackground = 2130903517;
  public static final int subtitle = 2130903518;
  public static final int subtitleTextAppearance = 2130903519;
  public static final int subtitleTextColor = 2130903520;
  public static final int subtitleTextStyle = 2130903521;
  public static final int suggestionRowLayout = 2130903522;
  public static final int switchMinWidth = 2130903523;
  public static final int switchPadding = 2130903524;
  public static final int switchStyle = 2130903525;
  public static final int switchTextAppearance = 2130903526;
  /**
   * Another wide jump: switchTextAppearance holds 2130903526, textAllCaps 2130903553.
   */
  public static final int textAllCaps = 2130903553;
  public static final int textAppearanceLargePopupMenu = 2130903564;
  public static final int textAppearanceListItem = 2130903565;
  public static final int textAppearanceListItemSecondary = 2130903566;
  public static final int textAppearanceListItemSmall = 2130903567;
  public static final int textAppearancePopupMenuHeader = 2130903569;
  public static final int textAppearanceSearchResultSubtitle = 2130903570;
  public static final int textAppearanceSearchResultTitle = 2130903571;
  public static final int textAppearanceSmallPopupMenu = 2130903572;
  public static final int textColorAlertDialogListItem = 2130903575;
  /**
   * Blank final; the static block gives it 2130903576, one above textColorAlertDialogListItem's
   * 2130903575 on the previous line.
   */
  public static final int textColorSearchUrl;
  public static final int theme = 2130903580;
  public static final int thickness = 2130903581;
  public static final int thumbTextPadding = 2130903582;
  public static final int thumbTint = 2130903583;
  public static final int thumbTintMode = 2130903584;
  public static final int tickMark = 2130903585;
  public static final int tickMarkTint = 2130903586;
  public static final int tickMarkTintMode = 2130903587;
  public static final int tint = 2130903588;
  public static final int tintMode = 2130903589;
  public static final int title = 2130903590;
  public static final int titleMargin = 2130903592;
  public static final int titleMarginBottom = 2130903593;
  public static final int titleMarginEnd = 2130903594;
  public static final int titleMarginStart = 2130903595;
  public static final int titleMarginTop = 2130903596;
  public static final int titleMargins = 2130903597;
  public static final int titleTextAppearance = 2130903598;
  public static final int titleTextColor = 2130903599;
  public static final int titleTextStyle = 2130903600;
  /**
   * This and toolbarStyle are the last two blank finals; their values, 2130903602 and 2130903603,
   * sit just below tooltipForegroundColor's 2130903604.
   */
  public static final int toolbarNavigationButtonStyle;
  public static final int toolbarStyle;
  public static final int tooltipForegroundColor = 2130903604;
  public static final int tooltipFrameBackground = 2130903605;
  public static final int tooltipText = 2130903606;
  public static final int track = 2130903607;
  public static final int trackTint = 2130903608;
  public static final int trackTintMode = 2130903609;
  public static final int ttcIndex = 2130903610;
  public static final int viewInflaterClass = 2130903614;
  public static final int voiceIcon = 2130903615;
  public static final int windowActionBar = 2130903616;
  public static final int windowActionBarOverlay = 2130903617;
  public static final int windowActionModeOverlay = 2130903618;
  public static final int windowFixedHeightMajor = 2130903619;
  public static final int windowFixedHeightMinor = 2130903620;
  public static final int windowFixedWidthMajor = 2130903621;
  public static final int windowFixedWidthMinor = 2130903622;
  public static final int windowMinWidthMajor = 2130903623;
  public static final int windowMinWidthMinor = 2130903624;
  /**
   * The last declaration and the highest value in the class, 2130903625; the lowest is
   * actionBarDivider's 2130903044.
   */
  public static final int windowNoTitle = 2130903625;

  static {
    // Runs once, when the JVM initializes AttrIds, which the first read of any field assigned here
    // sets off; reads of the inline constants compile to literal numbers and do not set it off.
    // Until it finishes, code running inside this initializer would read 0 through AttrIds.name
    // for fields not yet assigned.
    actionBarPopupTheme = 2130903046;
    // The 41 assignments follow the same order in which the blank finals are declared; since none
    // of them reads another field, reordering them changes no value.
    actionBarSize = 2130903047;
    actionBarStyle = 2130903049;
    actionBarTabStyle = 2130903051;
    actionBarTabTextStyle = 2130903052;
    actionBarTheme = 2130903053;
    actionBarWidgetTheme = 2130903054;
    actionDropDownStyle = 2130903056;
    actionModePopupWindowStyle = 2130903067;
    actionModeStyle = 2130903071;
    actionOverflowButtonStyle = 2130903073;
    actionOverflowMenuStyle = 2130903074;
    // The three alertDialog blank finals take 2130903082 to 2130903084, directly after
    // alertDialogButtonGroupStyle's inline 2130903081.
    alertDialogCenterButtons = 2130903082;
    alertDialogStyle = 2130903083;
    alertDialogTheme = 2130903084;
    autoCompleteTextViewStyle = 2130903091;
    buttonStyle = 2130903135;
    checkboxStyle = 2130903147;
    // 2130903184 fills the slot between color (2130903183) and colorBackgroundFloating
    // (2130903185), both declared inline.
    colorAccent = 2130903184;
    colorButtonNormal = 2130903186;
    colorControlActivated = 2130903187;
    colorControlHighlight = 2130903188;
    colorControlNormal = 2130903189;
    colorPrimary = 2130903191;
    // Skips 2130903193: colorPrimaryDark holds 2130903192 and this takes 2130903194.
    colorSwitchThumbNormal = 2130903194;
    dialogTheme = 2130903227;
    drawerArrowStyle = 2130903234;
    dropDownListViewStyle = 2130903235;
    editTextStyle = 2130903239;
    // Takes 2130903299, the value just below homeLayout's inline 2130903300.
    homeAsUpIndicator = 2130903299;
    imageButtonStyle = 2130903311;
    listMenuViewStyle = 2130903401;
    panelMenuListTheme = 2130903432;
    radioButtonStyle = 2130903458;
    ratingBarStyle = 2130903459;
    searchViewStyle = 2130903485;
    seekBarStyle = 2130903486;
    spinnerStyle = 2130903502;
    textColorSearchUrl = 2130903576;
    toolbarNavigationButtonStyle = 2130903602;
    // Last assignment; after it every field in the class holds its final value.
    toolbarStyle = 2130903603;
  }
}
