/*
 * Binds DetectTextActivity to its layout for ButterKnife. The constructor finds each view by id,
 * checks its type, stores it in the matching activity field, and gives the flash button, both
 * language flags and the detect button a debounced listener that forwards to the activity's
 * onClick. Those views are also kept here so unbind can detach the listeners. unbind clears the
 * activity's fields and the listeners and can be called only once.
 */
package com.telrenor.translate.screen.detect_text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrenor.translate.R;
import com.otaliastudios.cameraview.CameraView;

public class DetectTextActivity_ViewBinding implements Unbinder {
  private DetectTextActivity target;

  private View viewFlash;

  private View viewCountryResult;

  private View viewCountrySource;

  private View viewDetect;

  @UiThread
  public DetectTextActivity_ViewBinding(DetectTextActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectTextActivity_ViewBinding(final DetectTextActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or one of the wrong class, makes the required lookup throw
    // instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTvLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'mIvFlash' and method 'onClick'");
    target.mIvFlash = Utils.castView(view, R.id.ivFlash, "field 'mIvFlash'", ImageView.class);
    viewFlash = view;
    // Every listener forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCountryResult, "field 'mIvCountryResult' and method 'onClick'");
    target.mIvCountryResult = Utils.castView(view, R.id.ivCountryResult, "field 'mIvCountryResult'", ImageView.class);
    viewCountryResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCountrySource, "field 'mIvCountrySource' and method 'onClick'");
    target.mIvCountrySource = Utils.castView(view, R.id.ivCountrySource, "field 'mIvCountrySource'", ImageView.class);
    viewCountrySource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detect button gets only a listener, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ibDetect, "method 'onClick'");
    viewDetect = view;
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
    DetectTextActivity target = this.target;
    // target is cleared first, so a second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCameraView = null;
    target.mTvLabel = null;
    target.mIvFlash = null;
    target.mTabLayout = null;
    target.mIvCountryResult = null;
    target.mIvCountrySource = null;

    // Removing the listeners drops their references to the activity.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewCountryResult.setOnClickListener(null);
    viewCountryResult = null;
    viewCountrySource.setOnClickListener(null);
    viewCountrySource = null;
    viewDetect.setOnClickListener(null);
    viewDetect = null;
  }
}
