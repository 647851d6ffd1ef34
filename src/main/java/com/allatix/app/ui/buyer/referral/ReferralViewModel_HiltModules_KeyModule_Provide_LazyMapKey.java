/*
 * Holds the ReferralViewModel class name that serves as the key map's lazy key.
 */
package com.allatix.app.ui.buyer.referral;

public final class ReferralViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReferralViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.allatix.app.ui.buyer.referral.ReferralViewModel";
}
