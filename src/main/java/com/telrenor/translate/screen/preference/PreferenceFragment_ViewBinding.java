/*
 * Attaches click listeners from four settings rows to PreferenceFragment.onClick, and keeps each
 * row so unbind can detach it again.
 */
package com.telrenor.translate.screen.preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrenor.translate.R;

public class PreferenceFragment_ViewBinding implements Unbinder {
  private PreferenceFragment target;

  /**
   * Each of these view fields holds one bound row so its listener can be removed in unbind.
   */
  private View view2131296424;

  private View view2131296422;

  private View view2131296419;

  private View view2131296423;

  @UiThread
  public PreferenceFragment_ViewBinding(final PreferenceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onClick'");
    view2131296424 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before passing a
    // click to the fragment, which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'onClick'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEmail, "method 'onClick'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRemoveAll, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is checked and cleared first, so a second unbind throws before touching the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
