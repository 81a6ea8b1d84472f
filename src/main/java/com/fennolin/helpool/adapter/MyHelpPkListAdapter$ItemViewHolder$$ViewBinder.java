/*
 * Binds and releases the six views of MyHelpPkListAdapter.ItemViewHolder for ButterKnife. The
 * holder's constructor triggers bind through ButterKnife.bind. That call looks up each view by id
 * in source, casts it to the field's type and assigns it to the matching holder field. unbind sets
 * the same six fields back to null so the holder stops referencing the row's views.
 */
package com.fennolin.helpool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class MyHelpPkListAdapter$ItemViewHolder$$ViewBinder<T extends MyHelpPkListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the row layout lacks the id, and the quoted field name is used in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zx_img, "field 'zx_img'");
    target.zx_img = finder.castView(view, R.id.zx_img, "field 'zx_img'");
    view = finder.findRequiredView(source, R.id.main_name, "field 'main_name'");
    target.main_name = finder.castView(view, R.id.main_name, "field 'main_name'");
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
    target.zx_img = null;
    target.main_name = null;
    target.vilage_name = null;
    target.pkh_type = null;
    target.reason = null;
    target.person_count = null;
  }
}
