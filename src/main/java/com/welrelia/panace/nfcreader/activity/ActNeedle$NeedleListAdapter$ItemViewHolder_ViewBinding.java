/*
 * Looks up the needle image inside one grid item view and stores it in the holder's field when
 * that holder is bound by ButterKnife.
 */
package com.welrelia.panace.nfcreader.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.panace.nfcreader.R;

public class ActNeedle$NeedleListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ActNeedle$NeedleListAdapter$ItemViewHolder_ViewBinding(final ActNeedle.NeedleListAdapter.ItemViewHolder target,
      View source) {

    // Fails at bind time if the item layout lacks this id or the view is not an ImageView.
    target.v_needle_img = Utils.findRequiredViewAsType(source, R.id.v_needle_img, "field 'v_needle_img'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
