/*
 * Binds and releases the six views of PkcListAdapter.ItemViewHolder for ButterKnife. bind is
 * reached from ButterKnife.bind in the holder's constructor. It finds each required view by id in
 * source, casts it to the field's type and assigns it to the holder. unbind clears the same six
 * fields to null, ending the holder's references to the row's views.
 */
package com.fennolin.helpool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class PkcListAdapter$ItemViewHolder$$ViewBinder<T extends PkcListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the row layout has no view with the id, naming the quoted field in
   * its error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'country_name'");
    target.country_name = finder.castView(view, R.id.country_name, "field 'country_name'");
    view = finder.findRequiredView(source, R.id.country_persion_cnt, "field 'country_persion_cnt'");
    target.country_persion_cnt = finder.castView(view, R.id.country_persion_cnt, "field 'country_persion_cnt'");
    view = finder.findRequiredView(source, R.id.family_cnt, "field 'family_cnt'");
    target.family_cnt = finder.castView(view, R.id.family_cnt, "field 'family_cnt'");
    view = finder.findRequiredView(source, R.id.poor_pserson_cnt, "field 'poor_pserson_cnt'");
    target.poor_pserson_cnt = finder.castView(view, R.id.poor_pserson_cnt, "field 'poor_pserson_cnt'");
    view = finder.findRequiredView(source, R.id.poor_family_cnt, "field 'poor_family_cnt'");
    target.poor_family_cnt = finder.castView(view, R.id.poor_family_cnt, "field 'poor_family_cnt'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.head_img = null;
    target.country_name = null;
    target.country_persion_cnt = null;
    target.family_cnt = null;
    target.poor_pserson_cnt = null;
    target.poor_family_cnt = null;
  }
}
