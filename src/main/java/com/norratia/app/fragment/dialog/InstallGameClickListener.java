/*
 * Forwards debounced taps from a view wired by GameActionsDialogFragment$$ViewBinder to
 * installGame on the fragment, dropping repeat taps that come in quick succession.
 */
package com.norratia.app.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InstallGameClickListener extends DebouncingOnClickListener {
    final GameActionsDialogFragment$$ViewBinder binder;
    final GameActionsDialogFragment target;

    InstallGameClickListener(GameActionsDialogFragment$$ViewBinder binder, GameActionsDialogFragment dialogFragment) {
      super();
      this.binder = binder;
      target = dialogFragment;
    }

  @Override
  public void doClick(View view) {
    target.installGame();
  }
}
