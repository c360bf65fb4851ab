/*
 * Fills PanoramaActivity's toolbar and panorama view fields by id from the given root view, and
 * clears them again in unbind; there are no listeners to detach.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.ww.track.R;

public class PanoramaActivity_ViewBinding implements Unbinder {
  private PanoramaActivity target;

  public PanoramaActivity_ViewBinding(PanoramaActivity target) {
    // With no root given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PanoramaActivity_ViewBinding(PanoramaActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPanoView = Utils.findRequiredViewAsType(source, R.id.panorama, "field 'mPanoView'", PanoramaView.class);
  }

  @Override
  public void unbind() {
    PanoramaActivity target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPanoView = null;
  }
}
