/*
 * Ties a LanguageHolder's three view fields to the views with the matching ids inside its item
 * layout. unbind nulls those fields and can succeed only once per binding. The holder's
 * constructor runs this binding through ButterKnife.bind.
 */
package com.telrenor.translate.screen.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrenor.translate.R;

public class LanguageAdapter$LanguageHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.LanguageHolder target;

  @UiThread
  public LanguageAdapter$LanguageHolder_ViewBinding(LanguageAdapter.LanguageHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.mFlCountry = Utils.findRequiredViewAsType(source, R.id.flCountry, "field 'mFlCountry'", FrameLayout.class);
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.ivCountry, "field 'mIvCountry'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.LanguageHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlCountry = null;
    target.mIvCountry = null;
    target.mTvTitle = null;
  }
}
