/*
 * Maps view names to int IDs, read statically through this abstract class. Values rise with the
 * ASCII order of the names. That is why applockOnBelowView (0x7f0a0062) comes before
 * applock_overlay (0x7f0a0063): uppercase letters sort before the underscore.
 */
package com.zoho.applock;

public abstract class R$id {
  public static final int appicon_overlay = 0x7f0a0061;

  public static final int applockOnBelowView = 0x7f0a0062;

  public static final int applock_overlay = 0x7f0a0063;

  public static final int backSpace = 0x7f0a0079;

  public static final int cancelBtn = 0x7f0a0096;

  public static final int changePasscode = 0x7f0a00a5;

  public static final int changePasscodeLayout = 0x7f0a00a6;

  /**
   * code1 through code4 are consecutive and in digit order, 0x7f0a0110 to 0x7f0a0113, and
   * codeLayout follows at 0x7f0a0114.
   */
  public static final int code1 = 0x7f0a0110;

  public static final int code2 = 0x7f0a0111;

  public static final int code3 = 0x7f0a0112;

  public static final int code4 = 0x7f0a0113;

  public static final int codeLayout = 0x7f0a0114;

  public static final int content_card = 0x7f0a0122;

  public static final int crmapp_icon = 0x7f0a012f;

  public static final int fingerPrintUnlockText = 0x7f0a0188;

  public static final int fingerprint_checkbox_container = 0x7f0a0189;

  public static final int fingerprintaboveView = 0x7f0a0190;

  public static final int fingerprintbelowView = 0x7f0a0191;

  public static final int fingerprintcheckBox = 0x7f0a0192;

  public static final int fingerprintsettingView = 0x7f0a0193;

  public static final int forgotKey = 0x7f0a01a0;

  public static final int forgotText = 0x7f0a01a1;

  public static final int hideFromRecentsBelow = 0x7f0a01b2;

  public static final int hideFromRecentsLayout = 0x7f0a01b3;

  public static final int hideRecentsCheckBox = 0x7f0a01b4;

  public static final int hideRecentsLabel = 0x7f0a01b6;

  public static final int hideRecentsWarningMessage = 0x7f0a01b7;

  /**
   * The key group is in alphabetical order, not numeric order. keyEight is 0x7f0a01f1 and keyNine
   * is 0x7f0a01f4, so a digit's ID cannot be found by adding an offset to keyZero (0x7f0a01fa).
   */
  public static final int keyBackspace = 0x7f0a01f0;

  public static final int keyEight = 0x7f0a01f1;

  public static final int keyFive = 0x7f0a01f2;

  public static final int keyFour = 0x7f0a01f3;

  public static final int keyNine = 0x7f0a01f4;

  public static final int keyOne = 0x7f0a01f5;

  public static final int keySeven = 0x7f0a01f6;

  public static final int keySix = 0x7f0a01f7;

  public static final int keyThree = 0x7f0a01f8;

  public static final int keyTwo = 0x7f0a01f9;

  public static final int keyZero = 0x7f0a01fa;

  public static final int lockInformation = 0x7f0a0221;

  public static final int lockInformationMessage = 0x7f0a0222;

  public static final int lockInformationText = 0x7f0a0223;

  public static final int lockScreenRootLayout = 0x7f0a0224;

  /**
   * lockinformatioBelowView comes after lockScreenRootLayout because lowercase i sorts after
   * uppercase S.
   */
  public static final int lockinformatioBelowView = 0x7f0a0225;

  public static final int messageArea = 0x7f0a0251;

  /**
   * The num group has the same alphabetical layout, one apart each, from numEight at 0x7f0a028a to
   * numZero at 0x7f0a0293.
   */
  public static final int numEight = 0x7f0a028a;

  public static final int numFive = 0x7f0a028b;

  public static final int numFour = 0x7f0a028c;

  public static final int numNine = 0x7f0a028d;

  public static final int numOne = 0x7f0a028e;

  public static final int numSeven = 0x7f0a028f;

  public static final int numSix = 0x7f0a0290;

  public static final int numThree = 0x7f0a0291;

  public static final int numTwo = 0x7f0a0292;

  public static final int numZero = 0x7f0a0293;

  public static final int okBtn = 0x7f0a0296;

  public static final int passcodeMessageString = 0x7f0a02b6;

  public static final int rootView = 0x7f0a02ea;

  public static final int settingsScrollview = 0x7f0a030f;

  /**
   * The text group is also in alphabetical order, but its values are not one apart: textEight is
   * 0x7f0a0367 and textFive is 0x7f0a0369.
   */
  public static final int textEight = 0x7f0a0367;

  public static final int textFive = 0x7f0a0369;

  public static final int textFour = 0x7f0a036a;

  public static final int textNine = 0x7f0a036c;

  public static final int textOne = 0x7f0a036d;

  public static final int textSeven = 0x7f0a036e;

  public static final int textSix = 0x7f0a036f;

  public static final int textThree = 0x7f0a0373;

  public static final int textTwo = 0x7f0a0375;

  public static final int titleText = 0x7f0a0383;

  public static final int toolbar = 0x7f0a0386;

  /**
   * trunOnPasscodeLayout and turnOnPasscode are two separate names with adjacent values,
   * 0x7f0a03a0 and 0x7f0a03a1.
   */
  public static final int trunOnPasscodeLayout = 0x7f0a03a0;

  public static final int turnOnPasscode = 0x7f0a03a1;

  public static final int unlockUsingFPMessage = 0x7f0a03c2;

  public static final int warningMessage = 0x7f0a03dd;
}
