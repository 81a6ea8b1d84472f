/*
 * Binds and releases the four views of NewsListAdapter.ItemViewHolder for ButterKnife. bind looks
 * up each required view by id, casts it to the field's type and stores it in the holder. unbind
 * nulls the same four fields.
 */
package com.fennolin.helpool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class NewsListAdapter$ItemViewHolder$$ViewBinder<T extends NewsListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id in the row layout makes findRequiredView fail, reporting the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zx_title, "field 'zx_title'");
    target.zx_title = finder.castView(view, R.id.zx_title, "field 'zx_title'");
    view = finder.findRequiredView(source, R.id.zx_dw, "field 'zx_dw'");
    target.zx_dw = finder.castView(view, R.id.zx_dw, "field 'zx_dw'");
    view = finder.findRequiredView(source, R.id.zx_rq, "field 'zx_rq'");
    target.zx_rq = finder.castView(view, R.id.zx_rq, "field 'zx_rq'");
    view = finder.findRequiredView(source, R.id.zx_img, "field 'zx_img'");
    target.zx_img = finder.castView(view, R.id.zx_img, "field 'zx_img'");
  }

  @Override public void unbind(T target) {
    target.zx_title = null;
    target.zx_dw = null;
    target.zx_rq = null;
    target.zx_img = null;
  }
}
