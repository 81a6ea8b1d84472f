/*
 * Connects PkhListActivity's three search-criteria labels and title to their views and makes
 * R.id.left call target.left() through a debounced click listener. bind resolves, casts and
 * assigns each view in turn; unbind nulls the four fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class PkhListActivity$$ViewBinder<T extends PkhListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.town_text, "field 'townText'");
    target.townText = finder.castView(view, R.id.town_text, "field 'townText'");
    view = finder.findRequiredView(source, R.id.village_text, "field 'villageText'");
    target.villageText = finder.castView(view, R.id.village_text, "field 'villageText'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.left();
      }
    });
  }

  /**
   * Only the bound fields are cleared; the click listener set in bind stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.townText = null;
    target.villageText = null;
    target.nameText = null;
    target.topbar_title = null;
  }
}
