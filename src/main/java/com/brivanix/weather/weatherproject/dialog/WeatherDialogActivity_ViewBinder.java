/*
 * Supplies ButterKnife with the binder for WeatherDialogActivity, delegating each bind call to
 * WeatherDialogViewBinding, whose returned Unbinder releases the views.
 */
package com.brivanix.weather.weatherproject.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.fragment.WeatherDialogViewBinding;

public final class WeatherDialogActivity_ViewBinder implements ViewBinder<WeatherDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, WeatherDialogActivity target, Object source) {
    return new WeatherDialogViewBinding<>(target, finder, source);
  }
}
