/*
 * ButterKnife binding for ActIntro: the constructor looks up the version TextView by id and throws
 * if it is missing or not a TextView; unbind releases nothing.
 */
package com.welrelia.panace.nfcreader.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.panace.nfcreader.R;

public class ActIntro_ViewBinding implements Unbinder {
  public ActIntro_ViewBinding(ActIntro target, View source) {
    target.act_intro_version_tv = Utils.findRequiredViewAsType(source, R.id.act_intro_version_tv, "field 'act_intro_version_tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
