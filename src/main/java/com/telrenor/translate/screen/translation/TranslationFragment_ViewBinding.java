/*
 * Binds TranslationFragment's annotated view fields and its click handler to a view hierarchy, and
 * undoes that binding. The constructor looks up each required view by id, casts it to the field's
 * type and stores it in the fragment. The seven clickable views also get a debouncing listener
 * that forwards to the fragment's onClick, and they are kept in fields here so that unbind can
 * remove those listeners. unbind clears the fragment's view fields and the listeners, and it can
 * run only once.
 */
package com.telrenor.translate.screen.translation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrenor.translate.R;

public class TranslationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TranslationFragment target;

  /**
   * These seven fields exist only so unbind can remove the listeners; just the two sound buttons
   * also fill fields in the fragment.
   */
  private View viewIbSoundSource;

  private View viewIbSoundResult;

  private View viewLlLanguageSource;

  private View viewLlLanguageTarget;

  private View viewIbClear;

  private View viewIbCopy;

  private View viewIbReverse;

  @UiThread
  public TranslationFragment_ViewBinding(final TranslationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails the binding, and the
    // quoted text names the field in the error.
    target.mIvCountrySource = Utils.findRequiredViewAsType(source, R.id.ivCountrySource, "field 'mIvCountrySource'", ImageView.class);
    target.mIvCountryResult = Utils.findRequiredViewAsType(source, R.id.ivCountryResult, "field 'mIvCountryResult'", ImageView.class);
    target.mEtTextSource = Utils.findRequiredViewAsType(source, R.id.etTextSource, "field 'mEtTextSource'", EditText.class);
    target.mTvTextResult = Utils.findRequiredViewAsType(source, R.id.tvTextResult, "field 'mTvTextResult'", TextView.class);
    // For a view that is both a field and a click target, one lookup serves both, followed by a
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.ibSoundSource, "field 'mIbSoundSource' and method 'onClick'");
    target.mIbSoundSource = Utils.castView(view, R.id.ibSoundSource, "field 'mIbSoundSource'", ImageButton.class);
    viewIbSoundSource = view;
    // Debouncing suppresses a rapid second click, so a double tap does not call onClick twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so that onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSoundResult, "field 'mIbSoundResult' and method 'onClick'");
    target.mIbSoundResult = Utils.castView(view, R.id.ibSoundResult, "field 'mIbSoundResult'", ImageButton.class);
    viewIbSoundResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The progress bar is a field only and gets no listener.
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", ProgressBar.class);
    // The language containers have no fragment field; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.llLanguageSource, "method 'onClick'");
    viewLlLanguageSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLanguageTarget, "method 'onClick'");
    viewLlLanguageTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibClear, "method 'onClick'");
    viewIbClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibCopy, "method 'onClick'");
    viewIbCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibReverse, "method 'onClick'");
    viewIbReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslationFragment target = this.target;
    // A second call throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here until the next bind, the fragment's view fields are null.
    target.mIvCountrySource = null;
    target.mIvCountryResult = null;
    target.mEtTextSource = null;
    target.mTvTextResult = null;
    target.mIbSoundSource = null;
    target.mIbSoundResult = null;
    target.mPbLoading = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    viewIbSoundSource.setOnClickListener(null);
    viewIbSoundSource = null;
    viewIbSoundResult.setOnClickListener(null);
    viewIbSoundResult = null;
    viewLlLanguageSource.setOnClickListener(null);
    viewLlLanguageSource = null;
    viewLlLanguageTarget.setOnClickListener(null);
    viewLlLanguageTarget = null;
    viewIbClear.setOnClickListener(null);
    viewIbClear = null;
    viewIbCopy.setOnClickListener(null);
    viewIbCopy = null;
    viewIbReverse.setOnClickListener(null);
    viewIbReverse = null;
  }
}
