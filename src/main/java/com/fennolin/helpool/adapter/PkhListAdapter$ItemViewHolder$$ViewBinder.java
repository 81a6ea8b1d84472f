/*
 * Binds the six views of a PkhListAdapter row holder and releases them again. bind looks up each
 * id in the source view through the ButterKnife finder and casts it into the matching target
 * field. unbind nulls the same six fields so the holder no longer keeps those views.
 */
package com.fennolin.helpool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class PkhListAdapter$ItemViewHolder$$ViewBinder<T extends PkhListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here at bind time
   * rather than later in onBindViewHolder. castView converts each view to its field's declared
   * type, TextView or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_name, "field 'main_name'");
    target.main_name = finder.castView(view, R.id.main_name, "field 'main_name'");
    view = finder.findRequiredView(source, R.id.zx_img, "field 'zx_img'");
    target.zx_img = finder.castView(view, R.id.zx_img, "field 'zx_img'");
    view = finder.findRequiredView(source, R.id.vilage_name, "field 'vilage_name'");
    target.vilage_name = finder.castView(view, R.id.vilage_name, "field 'vilage_name'");
    view = finder.findRequiredView(source, R.id.pkh_type, "field 'pkh_type'");
    target.pkh_type = finder.castView(view, R.id.pkh_type, "field 'pkh_type'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.person_count, "field 'person_count'");
    target.person_count = finder.castView(view, R.id.person_count, "field 'person_count'");
  }

  @Override public void unbind(T target) {
    target.main_name = null;
    target.zx_img = null;
    target.vilage_name = null;
    target.pkh_type = null;
    target.reason = null;
    target.person_count = null;
  }
}
