/*
 * Attaches the four views of a history row, two flag images plus the source and result texts, to
 * LanguageHolder's fields by id, and nulls them on unbind.
 */
package com.telrenor.translate.screen.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrenor.translate.R;

public class TranslationAdapter$LanguageHolder_ViewBinding implements Unbinder {
  private TranslationAdapter.LanguageHolder target;

  @UiThread
  public TranslationAdapter$LanguageHolder_ViewBinding(TranslationAdapter.LanguageHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the row layout lacks the id or the view has another type,
    // naming the field in the error.
    target.mIvCountrySource = Utils.findRequiredViewAsType(source, R.id.ivCountrySource, "field 'mIvCountrySource'", ImageView.class);
    target.mIvCountryResult = Utils.findRequiredViewAsType(source, R.id.ivCountryResult, "field 'mIvCountryResult'", ImageView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'mTvSource'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslationAdapter.LanguageHolder target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCountrySource = null;
    target.mIvCountryResult = null;
    target.mTvSource = null;
    target.mTvResult = null;
  }
}
