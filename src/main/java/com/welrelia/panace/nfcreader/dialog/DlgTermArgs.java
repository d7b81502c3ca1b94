/*
 * Argument holder for DlgTerm. The builder side creates the fragment with an arguments bundle. The
 * static inject copies the optional isCancelable flag from that bundle into the fragment and
 * throws when no bundle was set at all.
 */
package com.welrelia.panace.nfcreader.dialog;

import android.os.Bundle;

public final class DlgTermArgs {
  private final Bundle mArguments;

  public static final void inject(DlgTerm fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // When the key is absent, cancelable keeps its default of true.
    if (args != null && args.containsKey("isCancelable")) {
      fragment.cancelable = args.getBoolean("isCancelable");
    }
  }

  /**
   * Nothing in this class puts keys into the bundle, so a fragment built from it keeps the default
   * cancelable value.
   */
  public DlgTermArgs() {
    mArguments = new Bundle();
  }

  public DlgTerm build() {
    DlgTerm fragment = new DlgTerm();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
