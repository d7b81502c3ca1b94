/*
 * Finds the grid's RecyclerView in the activity's content view and stores it in needle_grid when
 * ActNeedle calls ButterKnife.bind.
 */
package com.welrelia.panace.nfcreader.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.panace.nfcreader.R;

public class ActNeedle_ViewBinding implements Unbinder {
  public ActNeedle_ViewBinding(final ActNeedle target, View source) {

    target.needle_grid = Utils.findRequiredViewAsType(source, R.id.needle_grid, "field 'needle_grid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
