/*
 * Supplies ButterKnife with the binder for NewsDialogActivity, delegating each bind call to
 * NewsDialogViewBinding, whose returned Unbinder releases the views.
 */
package com.brivanix.weather.weatherproject.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.fragment.NewsDialogViewBinding;

public final class NewsDialogActivity_ViewBinder implements ViewBinder<NewsDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsDialogActivity target, Object source) {
    return new NewsDialogViewBinding<>(target, finder, source);
  }
}
